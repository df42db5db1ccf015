/*
 * WriteAction writes bytes to a BLE characteristic and reports the outcome as a flow of BleResult,
 * optionally waiting for an acknowledgement notification first. The private write flow emits true
 * once the connection's write succeeds, and false on a write error or an unknown characteristic
 * key. writeCharacteristic collects that flow and then, depending on the acknowledgement type,
 * polls the shared acknowledgement timestamp, listens for a matching notification, or succeeds at
 * once. The collector started in init keeps lastAcknowledgement and its timestamp current, and
 * both ANY_ACKNOWLEDGEMENT and NO_ACKNOWLEDGEMENT read that shared state.
 */
package com.ixreno.actions.ble

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object WriteAction {

    /**
     * Bytes of the most recent acknowledgement. It starts empty, so NO_ACKNOWLEDGEMENT before any
     * acknowledgement returns an empty array.
     */
    private var lastAcknowledgement: ByteArray = byteArrayOf()

    /**
     * Epoch millis of the last acknowledgement. The initial 0 is below any real request time, so
     * polling reports nothing until one arrives.
     */
    var lastAcknowledgementReceivedTimestamp = 0L

    init {
        // The collector is started when the object is first accessed and runs in GlobalScope, so
        // acknowledgements emitted before that first access are never recorded.
        GlobalScope.launch {
            NotificationAction.acknowledgementObservable.collect {
                lastAcknowledgementReceivedTimestamp = Calendar.getInstance().timeInMillis
                lastAcknowledgement = it.bytes
                // The hook runs only after the timestamp and bytes are updated, so it sees the new
                // state.
                onAcknowledgement?.invoke(it)
            }
        }
    }

    var onAcknowledgement: ((NotificationResponseDetail) -> Unit)? = null

    suspend fun writeCharacteristic(writeRequest: WriteActionRequest) =
        callbackFlow {

            // The request time is taken before the write, so an acknowledgement that arrives while
            // the write is still in progress still counts.
            val requestTimeStemp = Calendar.getInstance().timeInMillis

            write(writeRequest).collect { isWritten ->
                if (!isWritten) trySendAndClose(
                    BleResult.Error("Problems", WriteActionResponse(false))
                )
                else {
                    when (writeRequest.acknowledgementType) {

                        WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT -> {
                            delay(50)
                            // Polls timeout/10 + 1 times at 10 ms each. For example, a 500 ms
                            // timeout gives 51 checks, about 560 ms in total with the initial 50
                            // ms delay.
                            for (i in 0L..(writeRequest.acknowledgementTimeout / 10)) {

                                if (isAnyAcknowledgementReceivedRecently(requestTimeStemp)) {
                                    debugBleLog("avt clossed flow")
                                    trySendAndClose(
                                        BleResult.Success(
                                            WriteActionResponse(
                                                true,
                                                lastAcknowledgement.copyOf()
                                            )
                                        )
                                    )
                                    // Returns only from this collect lambda, which skips the
                                    // timeout error below.
                                    return@collect
                                } else {
                                    debugBleLog("avt delayed flow")
                                    delay(10)
                                }
                            }

                            // No acknowledgement arrived within the timeout
                            debugBleLog("avt error flow")
                            trySendAndClose(
                                BleResult.Error(
                                    "Problems",
                                    WriteActionResponse(false)
                                )
                            )
                        }

                        WriteActionRequest.AcknowledgementType.SPECIFIC_ACKNOWLEDGEMENT -> {
                            // Child coroutine of the flow's producer scope. Only notifications
                            // stamped later than the request reach the listener, and only a result
                            // of exactly true counts as a match.
                            val job = launch {
                                NotificationAction.acknowledgementObservable.collect {

                                    if (it.timeStemp > requestTimeStemp) {
                                        var isExpectedAck = writeRequest.onAckReceivedListener.invoke(it)

                                        if (isExpectedAck == true) {
                                            debugBleLog("avt waiting success for specific Ack.")
                                            trySendAndClose(
                                                BleResult.Success(
                                                    WriteActionResponse(
                                                        true,
                                                        it.bytes.copyOf()
                                                    )
                                                )
                                            )
                                            // Cancels the launched collector itself, so no further
                                            // notifications are checked.
                                            cancel()
                                        }
                                    }
                                }
                            }

                            debugBleLog("avt waiting for specific Ack")
                            // Always waits the full timeout, even after a match has already been
                            // sent.
                            delay(writeRequest.acknowledgementTimeout)
                            job.cancel()
                            debugBleLog("avt waiting over for specific Ack. no response received")
                            trySendAndClose(BleResult.Error("Problems", WriteActionResponse(false)))
                        } // End SPECIFIC_ACKNOWLEDGEMENT

                        // Does not wait. The bytes returned are whatever acknowledgement was
                        // recorded last, which may belong to an earlier request.
                        WriteActionRequest.AcknowledgementType.NO_ACKNOWLEDGEMENT -> {
                            trySendAndClose(
                                BleResult.Success(
                                    WriteActionResponse(
                                        true,
                                        lastAcknowledgement.copyOf()
                                    )
                                )
                            )
                        }


                    } // End when

                } // End else
            } // End collect.

        }

    /**
     * Strict comparison, so an acknowledgement recorded in the same millisecond as the request is
     * not counted.
     */
    internal fun isAnyAcknowledgementReceivedRecently(requestTimeStemp: Long) =
        requestTimeStemp < lastAcknowledgementReceivedTimestamp


    private suspend fun write(writeRequest: WriteActionRequest) = callbackFlow {

        // A null anywhere in this chain, or no characteristic with a matching key, leads to
        // emitting false.
        val writeCharaDetails = writeRequest.connectionDetails
            ?.connectedDeviceDetails
            ?.deviceServices
            ?.write_UUID_chara
            ?.find { it.key == writeRequest.writeCharacteristicKey }

        if (writeCharaDetails != null) {

            // connectionDetails is known non-null from the lookup above, but the second !! throws
            // if bleConnection is null.
            writeRequest.connectionDetails!!
                .bleConnection!!
                .writeCharacteristic(writeCharaDetails.uuid, writeRequest.sendByte)
                .subscribe(
                    {
                        debugBleLog("avt Bytes sent = ${RecoveryAirUtils.toStringRep(writeRequest.sendByte)}")
                        trySendAndClose(true)
                    },
                    {
                        it?.printStackTrace()
                        trySendAndClose(false)
                    })
        } else trySendAndClose(false)

        // Keeps the producer open until a subscribe callback closes the channel.
        awaitClose()
    }

}
