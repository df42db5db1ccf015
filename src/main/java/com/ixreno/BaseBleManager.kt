/*
 * Wraps an RxAndroidBle client and the shared ScanDevicesAction and ConnectAction objects in a
 * base class whose subclasses supply the device state. Scans and connections are exposed as
 * callback flows that forward results from those actions. Status, the connection LiveData and
 * disconnecting delegate to ConnectAction. The companion holds process-wide state, including a
 * lazily built client, so init(context) must run before any scan or connect reads rxBleClient.
 */
package com.ixreno

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.ConnectAction
import com.ixreno.actions.ble.ScanDevicesAction
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ConnectionStatus
import com.ixreno.model.ScanActionRequest
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import com.ixreno.util.trySendIfNotClosed
import com.polidea.rxandroidble2.RxBleClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

abstract class BaseBleManager {

    companion object {
        /**
         * Only logs; with the SupervisorJob below, one failing child job does not cancel its
         * siblings.
         */
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            debugBleLog("avt coroutine exception e: $exception")
        }

        val bleGlobalCoroutineScope =
            CoroutineScope(SupervisorJob() + coroutineExceptionHandler)

        // Builds the client below; runs may swap it for a stand-in before first use.
        var clientFactory: (Context) -> RxBleClient = { RxBleClient.create(it) }

        // Created on first use; init(context) must have been called before.
        val rxBleClient: RxBleClient by lazy {
            // clientFactory is read once here, so replacing it after the first access has no
            // effect.
            clientFactory(applicationContext)
        }

        fun init(context: Context) {
            applicationContext = context
        }

        lateinit var applicationContext: Context
    }

    /**
     * Forwards each scan result while the channel is open; once the upstream scan flow completes,
     * the channel is closed so collectors finish.
     */
    suspend fun startNearbyDeviceScan(scanActionRequest: ScanActionRequest): Flow<BleResult<BaseScannedDevice>> =
        callbackFlow {
            ScanDevicesAction.startScanningForDevices(rxBleClient, scanActionRequest)
                .collect {
                    trySendIfNotClosed(it)
                }
            // The scan was stopped or replaced by another one.
            close()
        }


    fun stopScanning() {
        ScanDevicesAction.stopScanningForDevices()
    }

    abstract fun getDeviceState(): BaseDeviceState

    open suspend fun connectToDevice(device: BleDevice): Flow<BleResult<BaseDeviceState>> =
        callbackFlow {
            ConnectAction.connectToDevice(rxBleClient, device).collect {
                when (it) {
                    is BleResult.Error -> {
                        // Only the first connect result matters: it becomes Error or Success
                        // carrying the subclass's current state, then the channel closes.
                        trySendAndClose(
                            BleResult.Error("Error connecting to device", getDeviceState())
                        )
                    }

                    else -> {
                        trySendAndClose(
                            BleResult.Success(getDeviceState())
                        )
                    }
                }
            }
        }


    fun getConnectionStatus(): ConnectionStatus {
        return ConnectAction.connectionStatus
    }


    /**
     * Renames the JVM getter so it does not clash with getConnectionObserver() below.
     */
    @get:JvmName("connectionObserver")
    val connectionObserver get() = getConnectionObserver()

    fun getConnectionObserver(): MutableLiveData<BleResult<Boolean>> {
        return ConnectAction.connectionObservable
    }

    fun disconnectDevice() {
        ConnectAction.disconnectDevice()
    }
}
