/*
 * Manages one BLE connection at a time through RxAndroidBle and reports progress both as coroutine
 * Flows and through a LiveData. A connect request runs three stages in sequence: establish the
 * connection, discover and parse GATT services by device type and model, then enable
 * notifications. Each stage is its own callbackFlow whose single result is passed back to the
 * stage before it with trySendAndClose. The stages share the object's fields: the connection
 * details, the RxBleConnection, the connect subscription and the list of callers waiting on a
 * connect already in progress. The notify functions settle every waiting caller and tell the
 * device status listeners; the error path also tears the connection down.
 */
package com.ixreno.actions.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.device.ra3.RA3DeviceStatusListener
import com.ixreno.actions.device.recoveryair.RADeviceStatusListener
import com.ixreno.actions.device.therawave.DeviceStatusListener
import com.ixreno.consts.SupportedBleDevices.BleDeviceType
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ConnectedDeviceDetails
import com.ixreno.model.ConnectionStatus
import com.ixreno.util.ParseServices
import com.ixreno.util.debugBleLog
import com.ixreno.util.getParentCoroutineScope
import com.ixreno.util.trySendAndClose
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

/**
 * Because this is an object, every field below is shared by all callers in the process, and there
 * is only one connectedDeviceDetails to describe the current device.
 */
object ConnectAction {

    /**
     * disconnectCleanUp replaces this with a fresh instance, so any reference captured before a
     * cleanup keeps pointing at the old details.
     */
    var connectedDeviceDetails: ConnectedDeviceDetails = ConnectedDeviceDetails()
    /**
     * Set when the connection is emitted. setNotifications reads it with !!, so it must be
     * non-null before that stage runs.
     */
    var bleConnection: RxBleConnection? = null

    private val connectionObserver = MutableLiveData<BleResult<Boolean>>()
    val connectionObservable: MutableLiveData<BleResult<Boolean>>
        get() = connectionObserver

    /**
     * Holds the flow scopes of callers that arrived while a connect was CONNECTING. Each is
     * answered and closed by notifyConnectionSuccess or notifyConnectionError. All access is
     * inside synchronized(pendingObserver).
     */
    private val pendingObserver = mutableListOf<ProducerScope<BleResult<Boolean>>>()

    /**
     * A non-null value is what connectToDevice uses to decide that an attempt or a connection
     * already exists.
     */
    private var connectSubscription: Disposable? = null

    /**
     * A null state reads as DISCONNECTED, which is what a freshly reset ConnectedDeviceDetails
     * reports.
     */
    val connectionStatus: ConnectionStatus
        get() = connectedDeviceDetails.connectionState ?: ConnectionStatus.DISCONNECTED

    /**
     * Has three outcomes: with no subscription it starts a new connection, while CONNECTING it
     * joins the pending list, and otherwise it reports success at once.
     */
    suspend fun connectToDevice(
        rxBleClient: RxBleClient,
        device: BleDevice
    ): Flow<BleResult<Boolean>> = callbackFlow {
        if (connectSubscription == null) {
            connectedDeviceDetails.connectionState = ConnectionStatus.CONNECTING
            connectedDeviceDetails.connectedDevice = device
            connectionObserver.postValue(BleResult.Loading())
            try {
                connectSubscription = rxBleClient
                    .getBleDevice(device.uid)
                    .establishConnection(false)
                    .subscribe({ connection ->
                        bleConnection = connection
                        // Runs the service-discovery stage and relays its single result to this
                        // flow's collector, closing it.
                        getParentCoroutineScope {
                            getServices().collect {
                                trySendAndClose(it)
                            }
                        }
                    }, { throwable ->
                        throwable?.printStackTrace()
                        // An already-connected error is treated like a fresh connection and moves
                        // on to service discovery.
                        if (throwable is BleAlreadyConnectedException) {
                            getParentCoroutineScope {
                                getServices().collect {
                                    trySendAndClose(it)
                                }
                            }
                        } else {
                            // The collector gets the error first. notifyConnectionError then fails
                            // every waiting caller and also runs cleanup.
                            trySendAndClose(BleResult.Error("Connection failed", false))
                            notifyConnectionError()
                            disconnectCleanUp()
                        }
                    })
                // An error delivered during subscribe has already run the cleanup above.
                if (connectionStatus == ConnectionStatus.DISCONNECTED) connectSubscription = null
            } catch (e: Exception) {
                e.printStackTrace()

                // An address that BluetoothAdapter.checkBluetoothAddress rejects gets an Error
                // carrying an extra 0. Any other exception gets the two-argument form.
                disconnectCleanUp()
                notifyConnectionError()

                if (!BluetoothAdapter.checkBluetoothAddress(device.uid)) trySendAndClose(
                    BleResult.Error("Connection failed", false, 0)
                )
                else trySendAndClose(BleResult.Error("Connection failed", false))
            }
        } else if (connectedDeviceDetails.connectionState == ConnectionStatus.CONNECTING) {
            // This caller gets no reply here; awaitClose keeps its flow open until a notify
            // function answers it.
            synchronized(pendingObserver) { pendingObserver.add(this) }
        } else {
            // Already Connected
            val result = BleResult.Success(true, "already connected")
            // Also calls notifyConnectionSuccess, which sets CONNECTED again and reposts success
            // to the LiveData observers.
            trySendAndClose(result)
            notifyConnectionSuccess()
        }

        // Suspends until trySendAndClose closes the channel or the collector cancels. The empty
        // block releases nothing, so the Rx subscription ends only through disconnectCleanUp.
        awaitClose {}
    }

    private suspend fun getServices(): Flow<BleResult<Boolean>> = callbackFlow {
        val error = BleResult.Error("Service reading failed", false)
        // If bleConnection is null, the ?. chain subscribes to nothing, and the check below gives
        // the only reply.
        bleConnection?.discoverServices()?.subscribe({
            it?.run {
                bluetoothGattServices?.let { services ->
                    parseServices(services)
                }
            }
            // parseServices leaves deviceServices null for an unknown Recovery Air model, and that
            // null is reported here as a failure.
            if (connectedDeviceDetails.deviceServices != null) {
                getParentCoroutineScope {
                    setNotifications().collect {
                        trySendAndClose(it)
                    }
                }
            } else {
                trySendAndClose(error)
                notifyConnectionError()
            }
        }, {
            trySendAndClose(error)
            notifyConnectionError()
        })
        if (bleConnection == null) {
            "bleconnection = null error".debugBleLog()
            trySendAndClose(error)
            notifyConnectionError()
        }

        awaitClose {}
    }

    /**
     * Runs cleanup, then notifyConnectionError, which cleans up again. Cleanup can run twice
     * because dispose is called only through ?. and the fields are simply reset. LiveData
     * observers therefore see a manual disconnect as an Error.
     */
    fun disconnectDevice() {
        disconnectCleanUp()
        notifyConnectionError()
        "Connection disconnected".debugBleLog()
    }

    /**
     * The status listeners of all three device families are told about the disconnect, whatever
     * the device type.
     */
    private fun disconnectCleanUp() {
        connectSubscription?.dispose()
        connectSubscription = null
        connectedDeviceDetails = ConnectedDeviceDetails()
        DeviceStatusListener.onDeviceDisconnected()
        RADeviceStatusListener.onDeviceDisconnected()
        RA3DeviceStatusListener.onDeviceDisconnected()
    }

    /**
     * Chooses a parser from deviceType and deviceModelId. For example, RECOVERY_AIR with "ra-pro"
     * uses parseRA3Services and "RPX" uses parseRecoveryAirServices. Other device types leave
     * deviceServices unchanged.
     */
    private fun parseServices(services: MutableList<BluetoothGattService>) {
        connectedDeviceDetails.connectedDevice?.let { device ->
            when (device.deviceType) {
                BleDeviceType.THERAGUN, BleDeviceType.ROLLER -> {
                    connectedDeviceDetails.deviceServices =
                        ParseServices.parseTheragunAndWaveServices(services)
                }
                BleDeviceType.RECOVERY_AIR -> {
                    when (device.deviceModelId) {
                        "RPX" -> {
                            connectedDeviceDetails.deviceServices =
                                ParseServices.parseRecoveryAirServices(services)
                        }
                        "jetboot", "ra-prime", "ra-pro" -> {
                            connectedDeviceDetails.deviceServices = ParseServices.parseRA3Services(
                                services = services,
                                connectedDevice = device
                            )
                        }
                        else -> {
                            connectedDeviceDetails.deviceServices = null
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Each setUpNotification flow is collected to completion before the next one starts. The value
     * emitted last decides isNotificationSetupDone.
     */
    private suspend fun setNotifications(): Flow<BleResult<Boolean>> = callbackFlow {
        var isNotificationSetupDone = false
        val deviceDetails = connectedDeviceDetails.connectedDevice!!
        when (deviceDetails.deviceType) {
            BleDeviceType.THERAGUN, BleDeviceType.ROLLER -> {
                NotificationAction().setUpNotification(
                    bleConnection = bleConnection!!,
                    connectAction = this@ConnectAction
                ).collect {
                    isNotificationSetupDone = (it is BleResult.Success<*>)
                }
            }
            BleDeviceType.RECOVERY_AIR -> {
                when (deviceDetails.deviceModelId) {
                    "RPX" -> {
                        NotificationAction().setUpNotification(
                            bleConnection = bleConnection!!,
                            notificationCharKey = "recovery_notify_char",
                            connectAction = this@ConnectAction
                        ).collect {
                            isNotificationSetupDone = (it is BleResult.Success<*>)
                        }
                        // RPX needs two characteristics. The second is tried only if the first
                        // succeeded, and its own result decides the outcome.
                        if (isNotificationSetupDone) {
                            NotificationAction().setUpNotification(
                                bleConnection = bleConnection!!,
                                notificationCharKey = "recovery_notify_playing_char",
                                connectAction = this@ConnectAction
                            ).collect {
                                isNotificationSetupDone = (it is BleResult.Success<*>)
                            }
                        }
                    }
                    "jetboot", "ra-prime", "ra-pro" -> {
                        NotificationAction().setUpNotification(
                            bleConnection = bleConnection!!,
                            notificationCharKey = "recovery_3_notify_char",
                            connectAction = this@ConnectAction
                        ).collect {
                            isNotificationSetupDone = (it is BleResult.Success<*>)
                        }
                    }
                    else -> {
                        isNotificationSetupDone = false
                    }
                }
            }
            else -> {

            }
        }

        // Unknown models and unhandled device types leave the flag false, so they end here as
        // "Service reading failed".
        if (isNotificationSetupDone) {
            val result = BleResult.Success(true)
            trySendAndClose(result)
        } else {
            val error = BleResult.Error("Service reading failed", false)
            trySendAndClose(error)
            notifyConnectionError()
        }

        awaitClose {}
    }

    /**
     * Sets CONNECTED, answers and closes each waiting caller, and clears the list while holding
     * the lock. A caller that arrives afterwards no longer sees CONNECTING, so it gets the
     * already-connected reply instead. postValue lets this run on any thread.
     */
    fun notifyConnectionSuccess() {
        connectedDeviceDetails.connectionState = ConnectionStatus.CONNECTED
        synchronized(pendingObserver) {
            if (pendingObserver.size > 0) pendingObserver.forEach {
                it.trySendAndClose(BleResult.Success(true))
            }
            pendingObserver.clear()
        }

        DeviceStatusListener.onDeviceConnected()
        RADeviceStatusListener.onDeviceConnected()
        RA3DeviceStatusListener.onDeviceConnected()
        connectionObserver.postValue(BleResult.Success(true, "Connection Succeed"))
    }

    /**
     * Sets DISCONNECTED on the current details. The disconnectCleanUp at the end then swaps in a
     * fresh instance whose null state connectionStatus also reads as DISCONNECTED.
     */
    fun notifyConnectionError() {
        connectedDeviceDetails.connectionState = ConnectionStatus.DISCONNECTED
        synchronized(pendingObserver) {
            if (pendingObserver.size > 0) pendingObserver.forEach {
                it.trySendAndClose(BleResult.Error("Connection failed", false))
            }
            pendingObserver.clear()
        }

        connectionObserver.postValue(BleResult.Error("Connection failed"))
        disconnectCleanUp()
    }

}
