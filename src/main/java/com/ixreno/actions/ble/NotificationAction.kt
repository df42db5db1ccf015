/*
 * Enables BLE notifications on a characteristic chosen by key and publishes each incoming packet,
 * tagged with that key, to one state flow shared by every instance. setUpNotification returns a
 * callback flow that reports one boolean result: success once the notification stream is
 * subscribed, or an error when no characteristic matches, setup fails or the stream fails. Along
 * the way it tells the given ConnectAction about connection success or error. Consumers read
 * packets from acknowledgementObservable rather than from the returned flow, and
 * disconnectNotification resets that state to an empty key and payload.
 */
package com.ixreno.actions.ble

import com.ixreno.model.BleResult
import com.ixreno.model.UUIDDetails
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import com.polidea.rxandroidble2.RxBleConnection
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.update

internal class NotificationAction {

    companion object {
        /**
         * A StateFlow keeps only the latest value, so a packet not yet seen by a collector is
         * replaced by the next one.
         */
        val acknowledgementObservable = MutableStateFlow(NotificationResponseDetail())
    }

    fun setUpNotification(
        bleConnection: RxBleConnection,
       notificationCharKey : String = "therawave_notify_char",
        connectAction : ConnectAction
    ): Flow<BleResult<Boolean>> {
        return callbackFlow {

            // The notify characteristic is picked by its configured key, so the channel can be switched by key.
            val notificationCharacteristicUUID: UUIDDetails? =
                connectAction.connectedDeviceDetails.deviceServices?.notify_UUID_chara?.find { it.key == notificationCharKey }

            // If no notify characteristic matches the key, an error is sent and the flow closes.
            notificationCharacteristicUUID?.let {

                bleConnection.setupNotification(
                    notificationCharacteristicUUID.uuid
                )
                    .subscribe(
                        {

                            "Notification setup done".debugBleLog()
                            connectAction.notifyConnectionSuccess()


                            // The inner observable emits one byte array per notification, and
                            // subscribing to it keeps packets flowing into the shared state.
                            it.subscribe(
                                { bytes ->

                                    "jdx received bytes: ${RecoveryAirUtils.toStringRep(bytes)} key = $notificationCharKey".debugBleLog()

                                    acknowledgementObservable.update {
                                        NotificationResponseDetail(
                                            notificationCharKey,
                                            bytes
                                        )
                                    }
                                },
                                {

                                    it?.printStackTrace()
                                    connectAction.notifyConnectionError()
                                    disconnectNotification()
                                    trySendAndClose(BleResult.Error("Notification setup issue", false))
                                },

                                )

                            // Success is reported right after subscribing to the inner stream,
                            // before any packet has arrived.
                            trySendAndClose(BleResult.Success(true))
                        },
                        {

                            it?.printStackTrace()
                            trySendAndClose(BleResult.Error("Notification setup issue", false))
                            connectAction.notifyConnectionError()
                            disconnectNotification()

                        },


                        )
            } ?: trySendAndClose(BleResult.Error("Notification setup issue", false))



            awaitClose {

            }
        }
    }

    fun disconnectNotification() {
        // An empty key with a zero-length payload marks that no notification is active.
        acknowledgementObservable.update {
            NotificationResponseDetail(
                "", ByteArray(0)
            )
        }
    }
}
