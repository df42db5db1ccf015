/*
 * Runs each operation of a single recovery-air Bluetooth device as a cold callbackFlow of
 * BleResult values, handing the work to block and collector helpers. The device state is not
 * stored here but read through RADeviceStatusListener, so every access sees the same shared state.
 * connectToDevice chains the steps in order: a scan by name when the stored uid is not a usable
 * address, then the connection, then a ready-status check, and finally either a pair request or an
 * immediate success. Collectors receive the producer scope so they can send into the flow, and
 * ::init so they can reach this manager.
 */
package com.ixreno

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.ConnectAction
import com.ixreno.actions.device.recoveryair.RADeviceStatusListener
import com.ixreno.actions.device.recoveryair.RAGetFirmwareVersionAction
import com.ixreno.actions.device.recoveryair.RAGetHistoryRecordCount
import com.ixreno.actions.device.recoveryair.RASetRTC
import com.ixreno.actions.device.recoveryair.RecoveryStartDeviceAction
import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class RecoveryAirBleManager : BaseBleManager() {

    /**
     * Without this JvmName, Java would see this getter as getDeviceState(), which would clash with
     * the override below.
     */
    @get:JvmName("deviceState")
    val deviceState get() = RADeviceStatusListener.deviceState
    override fun getDeviceState() = deviceState
    /**
     * A LiveData owned by the listener, so observers share one stream across all callers.
     */
    val deviceStateObservable: MutableLiveData<BleResult<RecoveryDeviceState>>
        get() = RADeviceStatusListener.getDeviceStateObservable()

    /**
     * Exposes the ConnectAction object itself rather than a copy or a wrapper.
     */
    val connection get() = ConnectAction

    /**
     * Returns the same manager and is passed as ::init, so collectors can call back into it
     * without holding a reference of their own.
     */
    internal fun init() = this

    /**
     * [retryIfAckNotReceive] -> pass false to stop retrying when the ack is not received.
     *
     * onUidUpdated -> called whenever the uid of the device is updated.
     */
    suspend fun connectToDevice(
        device: BleDevice,
        uniqueID: String,
        retryIfAckNotReceive: Boolean = true,
        onUidUpdated: (uid: String) -> Unit = {}
    ) = callbackFlow<BleResult<BaseDeviceState>> {
        // The scan, connect and ready sequence runs only until the ready status has been checked
        // once, and after that only the pairing branch below runs.
        if (!deviceState.pairingDetails.isDeviceReadyStatusCheckedOnce) {
            // A uid counts as usable only when it is non-blank and in the uppercase colon form
            // that BluetoothAdapter.checkBluetoothAddress accepts, such as "00:11:22:AA:BB:CC"; a
            // lowercase or empty uid sends control into the scan.
            val isValidUID = device.uid.isNotEmpty() && device.uid.isNotBlank() &&
                    BluetoothAdapter.checkBluetoothAddress(device.uid)
            if (!isValidUID) {
                // No usable address yet, so look the device up by name first
                device.deviceName = device.uuid
                // scanCollector is given onUidUpdated so that the address found by the scan can be
                // reported to the caller.
                scanDevicesByName(device = device).collect(
                    scanCollector(
                        device = device,
                        onUidUpdated = onUidUpdated,
                        scope = this,
                        init = ::init,

                        )
                )
                // A fixed 2000 ms pause separates the end of the scan from the connect attempt.
                delay(2000L)
            }

            // The super call is needed here, because an unqualified connectToDevice(device =
            // device) would resolve to this suspend overload through its defaults and call itself.
            super.connectToDevice(device = device).collect(
                connectedCollector(scope = this)
            )

            delay(600L)

            // The ready check runs 600 ms after the connect step, and retryIfAckNotReceive only
            // reaches the collector through this first-connect path.
            getDeviceReadyStatus(uniqueID = uniqueID).collect(
                readyStatusCollector(
                    scope = this,
                    retryIfAckNotReceiveOnFirstConnect = retryIfAckNotReceive,
                    init = ::init,
                    device = device,
                    uniqueID = uniqueID,

                    )
            )
        }

        // When re-pairing is flagged, the result comes from the pair request; otherwise the
        // current state is emitted and the flow is closed.
        if (deviceState.pairingDetails.isRePairingRequire) {
            sendPairRequest().collect(
                pairRequestCollector(scope = this, init = ::init)
            )
        } else {
            trySendAndClose(BleResult.Success(deviceState))
        }
    }

    fun scanDevicesByName(device: BleDevice): Flow<BleResult<BaseScannedDevice>> =
        callbackFlow(scanDevicesByNameBlock(device = device))

    fun sendPairRequest() =
        callbackFlow(sendPairRequestBlock())

    suspend fun getFirmwareVersion() = callbackFlow<BleResult<RecoveryDeviceState>> {
        RAGetFirmwareVersionAction.getSoftwareVersion().collect(
            firmwareVersionCollector(init = ::init, scope = this)
        )
    }

    fun renameRecoveryDevice(deviceName: String) =
        callbackFlow(renameRecoveryDeviceBlock(deviceName = deviceName))

    private suspend fun getDeviceReadyStatus(uniqueID: String) =
        callbackFlow(deviceReadyStatusBlock(uniqueID = uniqueID))

    suspend fun setRecoveryProgramSettings(routineDetail: RABleRoutineDetail) =
        callbackFlow(setRecoveryProgramSettingsBlock(routineDetail = routineDetail))

    /**
     * Starts the device with the given routine settings.
     * @param stopDeviceIfAlreadyRunning whether a device that is already running is stopped first.
     * **/
    suspend fun startDeviceWithRoutineSettings(
        routineDetail: RABleRoutineDetail,
        stopDeviceIfAlreadyRunning: Boolean = true
    ) = callbackFlow(startDeviceWithRoutineSettingsBlock(
        routineDetail = routineDetail,
        init = ::init,
        stopDeviceIfAlreadyRunning = stopDeviceIfAlreadyRunning
    ))

    suspend fun startRecoveryDevice() = callbackFlow<BleResult<Boolean>> {
        // The state is marked as started before the start command is sent, so the state shows a
        // start even before any reply arrives.
        deviceState.onDeviceStart()
        RecoveryStartDeviceAction.startDevice().collect(
            startRecoveryCollector(
                scope = this
            )
        )
    }

    suspend fun stopRecoveryDevice() =
        callbackFlow(stopRecoveryDeviceBlock())

    /**
     * @param initialDelay - Delay before the first request.
     * @param repeatTimeInMilli Interval between repeated requests (in millis).
     * */
    suspend fun getOnGoingDeviceStatus(
        repeatTimeInMilli: Long = 0,
        initialDelay: Long = 2000L,
    ) = callbackFlow(
        onGoingDeviceStatusBlock(
            repeatTimeInMilli = repeatTimeInMilli,
            initialDelay = initialDelay)
    )

    suspend fun setPressure(pressure: Int) =
        callbackFlow(setPressureBlock(pressure = pressure))

    suspend fun setDuration(duration: Int) =
        callbackFlow(setDurationBlock(duration = duration))

    suspend fun setHoldTime(holdTime: Int) =
        callbackFlow(setHoldTimeBlock(holdTime = holdTime))

    suspend fun setReleaseTime(releaseTime: Int) =
        callbackFlow(setReleaseTimeBlock(releaseTime = releaseTime))

    suspend fun setFlowFrequency(flowFrequency: Int) =
        callbackFlow(setFlowFrequencyBlock(flowFrequency = flowFrequency))

    suspend fun setRecoveryRTC() = callbackFlow<BleResult<Boolean>> {
        // If the RTC is already set, true is emitted at once and no command reaches the device.
        if (deviceState.pairingDetails.isRTCSet) {
            trySendAndClose(BleResult.Success(true))
            return@callbackFlow
        }
        RASetRTC.setRTC().collect(
            setRtcCollector(init = ::init, scope = this)
        )
    }

    /**
     * Fetches the history record count first and then the history records.
     */
    suspend fun fetchHistoryRecords(notifyAfterRecordCount: Int = 10) = callbackFlow<BleResult<RecoveryDeviceState>> {
        // Only the record count is requested here, and historyRecordsCollector receives
        // notifyAfterRecordCount (default 10) for the record fetch that follows.
        fetchHistoryRecordCount().collect(
            historyRecordsCollector(
                init = ::init, notifyAfterRecordCount = notifyAfterRecordCount,
                scope = this
            )
        )
    }

    suspend fun fetchHistoryRecordCount() = callbackFlow<BleResult<RecoveryDeviceState>> {
        RAGetHistoryRecordCount.getHistoryRecordCount().collect(
            historyRecordCountCollector(
                init = ::init, scope = this
            )
        )
    }

    /**
     * With the defaults, 40 records are requested and notifyAfterRecordCount is 10.
     */
    suspend fun fetchRecords(totalRecords: Int = 40, notifyAfterRecordCount: Int = 10) =
        callbackFlow(
            fetchRecordsBlock(
                totalRecords = totalRecords,
                notifyAfterRecordCount = notifyAfterRecordCount
            )
        )

    companion object {
        // Without this JvmName, the getter would compile to getInstance() and clash with the
        // function below.
        @get:JvmName("instance")
        val instance by lazy { RecoveryAirBleManager() }

        fun getInstance() = instance
    }
}
