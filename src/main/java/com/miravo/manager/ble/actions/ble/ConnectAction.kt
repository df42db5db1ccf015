/*
 * Keeps the app's single Bluetooth LE connection as global state: the connection subscription, its
 * status, the discovered characteristic UUIDs and the observers waiting for a result.
 * connectToDevice opens the link, getServices discovers GATT services once it is up, parseServices
 * records which characteristics can be read, written, notified or indicated, and
 * NotificationAction is then handed the connection. notifyConnectionSuccess and
 * notifyConnectionError settle the status and answer every queued observer plus the shared
 * connectionObserver, and the error path also clears the subscription and UUIDs. Callers arriving
 * during an attempt are queued instead of starting a second one.
 */
package com.miravo.manager.ble.actions.ble

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattService
import androidx.lifecycle.MutableLiveData
import com.miravo.manager.CrashReporter
import com.miravo.model.LiveDataResult
import com.miravo.utils.debugLog
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import io.reactivex.disposables.Disposable
import java.util.UUID

object ConnectAction {
    /**
     * Compared with the top 32 bits of a service UUID in parseServices to end the service scan
     * early.
     */
    private const val USER_UUID_SERVICE = 0xffe0L

    enum class ConnectionStatus { CONNECTING, CONNECTED, DISCONNECTED }

    private var connectionState = ConnectionStatus.DISCONNECTED
    private var connectSubscription: Disposable? = null
    private val connectionObserver = MutableLiveData<LiveDataResult<Boolean>>()
    /**
     * Callers that arrived while CONNECTING; notifyConnectionSuccess or notifyConnectionError
     * answers each one and then empties the list.
     */
    private val pendingObserver = mutableListOf<MutableLiveData<LiveDataResult<Boolean>>>()

    private var read_UUID_service: UUID? = null
    /**
     * Filled by parseServices and reset to null by disconnectCleanUp.
     */
    var read_UUID_chara: UUID? = null
    var write_UUID_chara: UUID? = null
    var notify_UUID_chara: UUID? = null
    var indicate_UUID_chara: UUID? = null

    private var bleServices: RxBleDeviceServices? = null
    var connectedDevice: RxBleDevice? = null
    var bleConnection: RxBleConnection? = null

    /**
     * Shares the object lock with both notify methods, so adding to pendingObserver cannot
     * interleave with draining it.
     */
    @Synchronized
    fun connectToDevice(
        rxBleClient: RxBleClient,
        uid: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        // A non-null subscription means an attempt is running or has finished: while CONNECTING
        // the observer waits in the queue; otherwise it gets success at once, and
        // notifyConnectionSuccess marks the state CONNECTED again.
        if (connectSubscription != null) {
            if (connectionState == ConnectionStatus.CONNECTING) {
                pendingObserver.add(observer)
                return
            }
            observer.postValue(LiveDataResult.Success(true))
            notifyConnectionSuccess()
            return
        }
        connectionState = ConnectionStatus.CONNECTING
        val loadingError = LiveDataResult.Loading<Boolean>()
        connectionObserver.postValue(loadingError)
        try {
            // The !! turns a null device into an exception, which the catch below reports as a
            // failed connection.
            val device = rxBleClient.getBleDevice(uid)!!.also {
                connectedDevice = it
            }
            // The false argument asks RxAndroidBle for a direct connection rather than
            // auto-connect; the link stays open only while this subscription is undisposed, which
            // is why disconnectCleanUp disposes it.
            connectSubscription = device.establishConnection(false)
                .subscribe({
                    bleConnection = it
                    getServices(observer)
                }, {
                    it?.printStackTrace()
                    // A device that is already connected still goes through service discovery.
                    if (it is BleAlreadyConnectedException) {
                        getServices(observer)
                    } else {
                        observer.postValue(LiveDataResult.Error("Connection failed", false))
                        notifyConnectionError()
                    }
                    disconnectCleanUp()
                })
        } catch (e: Exception) {
            CrashReporter.notify(e)
            disconnectCleanUp()
            notifyConnectionError()
            observer.postValue(LiveDataResult.Error("Connection failed", false))
        }
    }

    fun getConnectionStatus(): ConnectionStatus = connectionState

    fun getConnectionObservable(): MutableLiveData<LiveDataResult<Boolean>> = connectionObserver

    internal fun getServices(observer: MutableLiveData<LiveDataResult<Boolean>>?) {
        val serviceReadError = LiveDataResult.Error<Boolean>("Service reading failed", false)
        // Without a live connection there is nothing to discover, so the caller gets the service
        // error directly.
        bleConnection?.let { it ->
            it.discoverServices().subscribe({
                bleServices = it
                bleServices?.bluetoothGattServices?.let { services -> parseServices(services) }
                // Notification setup is handed the caller's observer along with the connection.
                NotificationAction.setUpNotification(bleConnection!!, observer)
            }, {
                observer?.postValue(serviceReadError)
                notifyConnectionError()

            })
        } ?: run {
            debugLog("bleconnection = null error")
            observer?.postValue(serviceReadError)
            notifyConnectionError()
        }
    }

    /**
     * notifyConnectionError runs disconnectCleanUp a second time; by then the subscription is
     * null, so that pass only sets the UUIDs to null again.
     */
    fun disconnectDevice() {
        disconnectCleanUp()
        NotificationAction.disconnectNotification()
        notifyConnectionError()
        debugLog("Connection disconnected")
    }

    /**
     * Clears only the subscription and UUIDs; bleConnection, connectedDevice and bleServices keep
     * their values. The null subscription is what lets the next connectToDevice start a new
     * attempt.
     */
    internal fun disconnectCleanUp() {
        connectSubscription?.dispose()
        connectSubscription = null
        write_UUID_chara = null
        read_UUID_chara = null
        notify_UUID_chara = null
        indicate_UUID_chara = null
        read_UUID_service = null
    }

    /**
     * Each matching characteristic overwrites the one stored before it, so the last readable,
     * writable, notifying and indicating characteristic seen is kept.
     */
    internal fun parseServices(services: List<BluetoothGattService>) {
        for (bluetoothGattService in services) {
            val bluetoothGattCharacteristics = bluetoothGattService.characteristics
            for (bluetoothGattCharacteristic in bluetoothGattCharacteristics) {
                val properties = bluetoothGattCharacteristic.properties

                if (properties and PROPERTY_READ > 0) {
                    this.read_UUID_chara = bluetoothGattCharacteristic.uuid
                    this.read_UUID_service = bluetoothGattService.uuid
                    debugLog("read_chara=$read_UUID_chara----")
                }
                if (properties and PROPERTY_WRITE > 0) {
                    this.write_UUID_chara = bluetoothGattCharacteristic.uuid
                    debugLog("write_chara=$write_UUID_chara----")
                }
                if (properties and PROPERTY_WRITE_NO_RESPONSE > 0) {
                    this.write_UUID_chara = bluetoothGattCharacteristic.uuid
                    debugLog("write_chara=$write_UUID_chara----")
                }
                if (properties and PROPERTY_NOTIFY > 0) {
                    this.notify_UUID_chara = bluetoothGattCharacteristic.uuid
                    debugLog("notify_chara=$notify_UUID_chara----")
                }
                if (properties and PROPERTY_INDICATE > 0) {
                    this.indicate_UUID_chara = bluetoothGattCharacteristic.uuid
                    debugLog("indicate_chara=$indicate_UUID_chara")
                }
            }
            // Example: 0000ffe0-0000-1000-8000-00805f9b34fb has most significant bits
            // 0x0000FFE000001000, and shifting right by 32 gives 0xFFE0, so the scan stops after
            // that service and later services cannot overwrite its UUIDs. The test uses the
            // service of the last readable characteristic found, not necessarily the current
            // service.
            if (read_UUID_service?.mostSignificantBits?.shr(32) == USER_UUID_SERVICE) {
                debugLog("breaking loop")
                break
            }
        }
    }

    /**
     * Unlike the error path, it keeps the subscription, so later connectToDevice calls are
     * answered with success immediately.
     */
    @Synchronized
    fun notifyConnectionSuccess() {
        connectionState = ConnectionStatus.CONNECTED
        pendingObserver.forEach {
            it.postValue(LiveDataResult.Success(true))
        }
        pendingObserver.clear()
        connectionObserver.postValue(LiveDataResult.Success(true, "Connection Succeed"))
    }

    @Synchronized
    fun notifyConnectionError() {
        connectionState = ConnectionStatus.DISCONNECTED
        pendingObserver.forEach {
            it.postValue(LiveDataResult.Error("Connection failed"))
        }
        pendingObserver.clear()
        connectionObserver.postValue(LiveDataResult.Error("Connection failed"))
        disconnectCleanUp()
    }

}
