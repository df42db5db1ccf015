/*
 * Turns notifications from the device's notify characteristic into app state. setUpNotification
 * subscribes once through the RxBleConnection and caches the stream, so later calls only report
 * success. Each incoming packet goes first to parseBytes, which updates the shared deviceState and
 * posts it through the LiveData observer. The same packet is then forwarded raw to
 * acknowledgementObservable. Any failure, or a call to disconnectNotification, clears the cached
 * stream and the state, so the next setup subscribes again.
 */
package com.miravo.manager.ble.actions.ble

import androidx.lifecycle.MutableLiveData

import com.miravo.manager.BleManager.DeviceState
import com.miravo.manager.ble.util.BleUtil
import com.miravo.model.LiveDataResult
import com.miravo.utils.debugLog
import com.polidea.rxandroidble2.RxBleConnection

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.Locale

/**
////////////////////////////////////////////////////////////////////////
//
// Notification action
//
////////////////////////////////////////////////////////////////////////
*/

object NotificationAction {

    /**
     * One instance is mutated in place by parseBytes and re-posted after each change. It is
     * replaced only by resetDeviceState or disconnectNotification.
     */
    private var deviceState = DeviceState()
    /**
     * A non-null value marks notification setup as done, and setUpNotification uses it as its
     * guard.
     */
    private var notificationObservable: Observable<ByteArray>? = null

    //Received messages start with 0xBB
    private const val READ_HEAD = 0xBB

    //Read current status and command
    private const val CMD_STATUS = 0x10
    private const val CMD_READ_VERSION = 0x20

    //Publishes device status changes
    private var observer: MutableLiveData<LiveDataResult<DeviceState>> = MutableLiveData()
    /**
     * Always returns the same LiveData, so observers stay attached across reconnects and state
     * resets.
     */
    fun getDeviceStateObservable(): MutableLiveData<LiveDataResult<DeviceState>>{
        return observer
    }

    // Store the Ack data
    val acknowledgementObservable: BehaviorSubject<ByteArray> =
        BehaviorSubject.createDefault(ByteArray(20))


    ///////////////////////////////////////////////////////////////////////////
    // Notification setup functions
    ///////////////////////////////////////////////////////////////////////////
    fun setUpNotification(bleConnection: RxBleConnection, observe: MutableLiveData<LiveDataResult<Boolean>>? = null) {
        if (notificationObservable == null) {
            // If ConnectAction has no notify characteristic, the run branch reports an error
            // without calling disconnectNotification.
            ConnectAction.notify_UUID_chara?.let {
                bleConnection.setupNotification(it).subscribe ( { notificationObs ->
                    debugLog("Notification setup done")

                    observe?.postValue(
                        LiveDataResult.Success(true)
                    )

                    ConnectAction.notifyConnectionSuccess()

                    // Cached before subscribing, so a repeat setUpNotification call takes the
                    // "already done" branch.
                    notificationObservable = notificationObs

                    notificationObservable!!.subscribe ( { buffer ->

                        // Need at least five bytes
                        if (buffer.size > 4) {
                            // Packets of five bytes or more are parsed, but every packet, short or
                            // invalid, still reaches acknowledgementObservable.
                            parseBytes(buffer)
                        }

                        // Return the Ack data back
                        acknowledgementObservable.onNext(buffer)
                    }, {
                        it?.printStackTrace()
                        observer.postValue(LiveDataResult.Error("Problems in notification"))
                        ConnectAction.notifyConnectionError()
                        // A stream error resets the cache and the state so a later setup can start
                        // over.
                        disconnectNotification()
                    } )
                }, {
                     it?.printStackTrace()
                    observe?.postValue(
                        LiveDataResult.Error("Notification setup issue")
                    )
                    ConnectAction.notifyConnectionError()
                    disconnectNotification()
                } )
            } ?: run {
                observe?.postValue(
                    LiveDataResult.Error("Notification setup issue")
                )
                ConnectAction.notifyConnectionError()
            }
        } else {
            debugLog("Notification setup already done")
            ConnectAction.notifyConnectionSuccess()
            observe?.postValue(LiveDataResult.Success(true))
        }
    }

    fun resetDeviceState() {
        deviceState = DeviceState()
        observer.postValue(LiveDataResult.Success(deviceState))
    }

    // b0 0xbb fixed value, first byte of the message
    // b1 Check code of b2~end
    // b2 Command
    // b4 Running state
    // b7~8 Current force
    //b13~14 Speed
    //b19 Battery capacity
    private fun parseBytes(buf: ByteArray) {
        // Header
        if (buf[0] != READ_HEAD.toByte()) return

        // Checksum
        val checksum = BleUtil.checksum(buf, 2, buf.size - 2).toByte()
        // Compares the low byte of BleUtil.checksum, taken from byte 2 onward, with b1. A mismatch
        // drops the packet silently.
        if (checksum != buf[1]) {
            return
        }

        // Masks the command to unsigned, so 0x10 and 0x20 match. Other commands change nothing,
        // yet still re-post the current state.
        when (buf[2].toInt() and 0xFF) {
            CMD_STATUS -> {
                // Status message carries data up to b19
                if (buf.size < 20) return

                deviceState.deviceRunning = (buf[4].toInt() and 0xFF)

                // Big-endian 16-bit value: b13=0x01 and b14=0x2C give 300.
                var v = (((buf[13].toInt() and 0xFF) shl 8) or ((buf[14].toInt() and 0xFF))) and 0xFFFF
                deviceState.speed = v

                v = (((buf[7].toInt() and 0xFF) shl 8) or ((buf[8].toInt() and 0xFF))) and 0xFFFF
                deviceState.force = v

                // Stored as the raw signed byte, without unsigned masking.
                deviceState.battery = buf[19]


            }
            CMD_READ_VERSION -> {
                // Version message carries data up to b13
                if (buf.size < 14) return
                val version =
                    (((buf[12].toInt() and 0xFF) shl 8) or ((buf[13].toInt() and 0xFF))) and 0xFFFF
                // Splits the value into decimal digits: 123 becomes "1.2.3", and 1005 becomes
                // "10.0.5".
                deviceState.firmwareVersion =
                    String.format(Locale.US, "%d.%d.%d", version / 100, (version % 100) / 10, version % 10)
            }
        }

        // Reached only when the header and checksum pass and any length check for the command
        // succeeded.
        observer.postValue(LiveDataResult.Success(deviceState))

    }


    ///////////////////////////////////////////////////////////////////////////////
    // Disconnect notification functions
    //////////////////////////////////////////////////////////////////////////////
    fun disconnectNotification() {

        // An empty array tells acknowledgement listeners that the link is gone.
        acknowledgementObservable.onNext(ByteArray(0))
        notificationObservable = null
        deviceState = DeviceState()
        // Loading, not Error, marks the state as unknown until the next setup.
        observer.postValue(LiveDataResult.Loading())
    }

}
