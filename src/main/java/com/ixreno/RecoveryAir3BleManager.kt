/*
 * Exposes one shared manager for a BLE recovery device, covering connection with password pairing,
 * mode and setting writes, routine start, status and history reads, clock sync and firmware
 * upgrade. Each operation returns a cold callbackFlow of BleResult. Most steps either collect an
 * inner flow or hand a prebuilt ...Block from BaseBleManager to callbackFlow. Device state is not
 * held here: deviceState and its LiveData are read through from RA3DeviceStatusListener, so every
 * operation reads and writes that one listener-held object. Multi-step sequences collect their
 * inner flows one after another, with fixed delays between writes.
 */
package com.ixreno

import androidx.lifecycle.MutableLiveData

import com.ixreno.actions.ble.ConnectAction
import com.ixreno.actions.ble.WriteAction
import com.ixreno.actions.device.ra3.RA3DeviceStatusListener
import com.ixreno.actions.device.ra3.RA3GetFirmwareVersionAction
import com.ixreno.actions.device.ra3.RA3GetFirstHistoryRecordAction
import com.ixreno.actions.device.ra3.RA3GetNextHistoryRecordAction
import com.ixreno.actions.device.ra3.RA3SyncTimeAction
import com.ixreno.actions.device.ra3.firmware.RA3SetInterfaceLocked
import com.ixreno.actions.device.recoveryair.RADeviceStatusListener
import com.ixreno.actions.device.recoveryair.RAReadOngoingStatusAction
import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ScanActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RA3DeviceStatusDetails
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import com.ixreno.util.trySendIfNotClosed
import com.ixreno.util.RecoveryAir3Utils

import java.io.File
import java.io.RandomAccessFile

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

class RecoveryAir3BleManager : BaseBleManager() {

    /**
     * The JVM name gives Java callers deviceState() instead of getDeviceState(), which would
     * otherwise clash with the getDeviceState() override on the next line.
     */
    @get:JvmName("deviceState")
    val deviceState: RecoveryDevice3State
        get() = RA3DeviceStatusListener.deviceState
    /**
     * Satisfies BaseBleManager's getDeviceState() with the same listener-held object, so
     * base-class code and this class see one state.
     */
    override fun getDeviceState() = deviceState
    val deviceStateObservable: MutableLiveData<BleResult<RecoveryDevice3State>>
        get() = RA3DeviceStatusListener.deviceStateObservable

    /**
     * Returns the ConnectAction object itself, whose connectionObservable connectToDevice also
     * posts to.
     */
    val connection: ConnectAction
        get() = ConnectAction

    /**
     * The value read here is discarded. The access only makes WriteAction get initialized before
     * the companion hands out the instance.
     */
    private fun init(): RecoveryAir3BleManager {
        WriteAction.lastAcknowledgementReceivedTimestamp
        return this
    }

    /**
     * Connects, records the model id and UUID, then sends the password. If isPasswordSet is
     * already true, none of this runs and the current state is emitted at once (see the else
     * branch).
     */
    suspend fun connectToDevice(
        device: BleDevice,
        uniqueID: String,
        connectJetbootByUUid: Boolean = true,
        forceConfirmPairing: Boolean = false
    ): Flow<BleResult<BaseDeviceState>> = callbackFlow {
        if (!deviceState.deviceDetail.isPasswordSet) {
            var deviceUUID = ""
            // In case of Jetboot first scan and fetch UUID and then try to connect
            if (device.deviceModelId == "jetboot" && connectJetbootByUUid) {
                ConnectAction.connectionObservable.postValue(BleResult.Loading())
                findAnyJetbootDeviceByUUID(device).collect { result ->
                    when (result) {
                        is BleResult.Success -> {
                            result.data?.let {
                                // Drops the first four characters of the scanned uuid. For
                                // example, "ABCD12EF" becomes "12EF". Each Success with data
                                // overwrites the previous value, so the last hit of the scan wins.
                                deviceUUID = it.uuid.substring(4)
                                debugBleLog("Avt MonitorDevice UUID -> $deviceUUID")
                            }
                        }
                        else -> Unit
                    }
                }
                // Pause of 1.5 s between the end of the scan and the connect attempt.
                delay(1500)
            }
            // return@collect only ends the lambda call for that one item. The collect keeps
            // running until the base flow ends, and the code below then runs.
            super.connectToDevice(device).collect { result ->
                when (result) {
                    is BleResult.Success -> {
                        delay(600)
                    }
                    is BleResult.Error -> {
                        trySendAndClose(result)
                        return@collect
                    }
                    else -> Unit
                }
            }

            // Written onto the shared device detail before the password step, so the model id is
            // already in place while it runs.
            deviceState.deviceDetail.apply {
                this.deviceId = device.deviceModelId
                this.masterDeviceUUID = deviceUUID
            }

            // The "ra-pro" model waits 1.5 s before the password write; every other model waits
            // 600 ms.
            if(device.deviceModelId == "ra-pro"){
                delay(1500)
            }else{
                delay(600)
            }

            // On Success the password is marked set. A payload of true also sets isPairRequested
            // on the shared state, so callers can tell that a pairing confirmation was requested.
            sendPassword(deviceModelId = device.deviceModelId, uniqueID,forceConfirmPairing).collect {
                when (it) {
                    is BleResult.Success -> {
                        deviceState.deviceDetail.isPasswordSet = true
                        if(it.data == true){
                            trySendAndClose(BleResult.Success(deviceState))
                            deviceState.deviceDetail.isPairRequested = true
                            trySendAndClose(BleResult.Success(deviceState))

                        }else{
                            trySendAndClose(BleResult.Success(deviceState))
                        }
                    }
                    is BleResult.Error -> {
                        trySendAndClose(BleResult.Error(it.message, deviceState))
                        return@collect
                    }
                    else -> Unit
                }
            }
        } else {
            trySendAndClose(BleResult.Success(deviceState))
        }
    }

    /**
     * this is the manager here, not the flow scope, because the block is built outside the
     * callbackFlow lambda.
     */
    suspend fun findAnyJetbootDeviceByUUID(
        device: BleDevice,
    ): Flow<BleResult<BaseScannedDevice>> =
        callbackFlow(findAnyJetbootDeviceByUUIDBlock(device, this))

    /**
     * Resets the companion counter that getSingleJetbootCountDuringScanning reports, so each pair
     * scan counts from zero. The filter receives the fresh scannedList.
     */
    suspend fun startNearbyJetbootPairScan(device: BleDevice): Flow<BleResult<BaseScannedDevice>> = callbackFlow {
        jetbootFoundCount = 0
        val scannedList = arrayListOf<BaseScannedDevice>()
        val scanRequest = ScanActionRequest(
            device,
            ScanActionRequest.ScanTypes.CUSTOM,
            jetbootPairScanFilter(scannedList)
        )

        startNearbyDeviceScan(scanRequest).collect { result ->
            when (result) {
                is BleResult.Loading, is BleResult.Success-> {
                    // Scan results, Loading included, are passed on as Success, as the other
                    // scans do. Results with null data are dropped.
                    result.data?.let { trySendAndClose(BleResult.Success(it)) }
                }
                is BleResult.Error -> trySendAndClose(BleResult.Error(result.message))
            }
        }
        // The scan was stopped or replaced by another one.
        close()
    }

    /**
     * Reads the companion counter. It is 0 right after startNearbyJetbootPairScan begins.
     */
    fun getSingleJetbootCountDuringScanning(): Int{
        return jetbootFoundCount
    }

    /**
     * The action's own payload is ignored. Both outcomes carry the shared deviceState, which is
     * where the version ends up being read from.
     */
    suspend fun getFirmwareVersion(): Flow<BleResult<RecoveryDevice3State>> = callbackFlow {
        RA3GetFirmwareVersionAction.getSoftwareVersion().collect {
            when (it) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(deviceState))
                }
                is BleResult.Error -> {
                    trySendAndClose(BleResult.Error(it.message, deviceState))
                }
                else -> Unit
            }
        }
    }


    /**
     * Same flow as getFirmwareVersion; no other info is read.
     */
    suspend fun getDeviceInfo(): Flow<BleResult<RecoveryDevice3State>> = getFirmwareVersion()

    // Ongoing status read as RecoveryAir keeps it (RADeviceStatusListener).
    suspend fun readDeviceStatus(): Flow<BleResult<RADeviceStatusDetails>> = callbackFlow {
        // The Boolean from the read only gates the result. The details come from
        // RADeviceStatusListener's state, not this manager's deviceState, and a false result or a
        // null detail both become an error.
        RAReadOngoingStatusAction.getOngoingStatus().collect {
            val status = RADeviceStatusListener.deviceState.deviceStatusDetail
            if (it && status != null) trySendAndClose(BleResult.Success(status))
            else trySendAndClose(BleResult.Error("could not read device status"))
        }
    }

    suspend fun sendPassword(deviceModelId: String, uniqueID: String,forceConfirmPairing :Boolean): Flow<BleResult<Boolean>> = callbackFlow(sendPasswordBlock(deviceModelId, uniqueID,forceConfirmPairing))

    /**
     * Runs, in this order: force STAND_BY, check device errors, set the mode, write settings with
     * acknowledgement, set the interface lock, then set RUNNING. The mode and lock steps are
     * skipped when the known status already matches.
     */
    suspend fun startDeviceWithRoutineSettings(routineDetail: RABleRoutineDetail): Flow<BleResult<Boolean>> = callbackFlow {

        // A null status detail counts as not in STAND_BY, so the standby write is sent. Its result
        // is not checked.
        if(deviceState.deviceStatusDetail?.runningStatus != RADeviceStatusDetails.RunningStatus.STAND_BY){
            setDeviceRunningStatus(RADeviceStatusDetails.RunningStatus.STAND_BY).collect {
                when (it) {
                    is BleResult.Success -> {
                    }
                    else -> Unit
                }

            }

            // Short pause so the standby write is followed by the next step only after 100 ms.
            delay(100)
        }

        // Errors are only checked when a device status is known
        if (deviceState.deviceStatusDetail != null
            && (deviceState.deviceStatusDetail?.error != RA3DeviceStatusDetails.RA3DeviceError.NO_ERROR
            || deviceState.deviceStatusDetail?.errorSlave != RA3DeviceStatusDetails.RA3DeviceError.NO_ERROR)) {
            trySendAndClose(BleResult.Error("", false, 3))
            return@callbackFlow
        }

        // Writes the mode when the known mode differs from routineDetail.id. A null status detail
        // also counts as different.
        if (deviceState.deviceStatusDetail?.mode != routineDetail.id) {
            setMode(routineDetail.id).collect { result ->
                when (result) {
                    is BleResult.Success -> {
                    }
                    else -> trySendAndClose(BleResult.Error("device error"))
                }
            }
            // A reported error ends the sequence: nothing more is written and the device isn't started.
            if (isClosedForSend) return@callbackFlow
            delay(50)
        }

        // requireAck takes its default of true here. changeModeAndSetSettings passes false
        // instead.
        setModeSettings(routineDetail).collect {
            when (it) {
                is BleResult.Success -> {
                }
                else -> trySendAndClose(BleResult.Error("device error"))
            }
        }
        if (isClosedForSend) return@callbackFlow
        delay(50)

        // update lock
        if (deviceState.deviceStatusDetail?.isLocked != routineDetail.preference.zoneDetail.isInterfaceLocked){
            debugBleLog("avt setting interfacelock required")

            setInterfaceLock(routineDetail.preference.zoneDetail.isInterfaceLocked).collect {
                when (it) {
                    is BleResult.Success -> {

                    }
                    else -> trySendAndClose(BleResult.Error("device error"))
                }
            }
            if (isClosedForSend) return@callbackFlow
            delay(100)
        }

        // The RUNNING write alone decides the flow's final result: Success(true) or "device
        // error".
        setDeviceRunningStatus(RADeviceStatusDetails.RunningStatus.RUNNING).collect {
            when (it) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(true))
                }
                else -> trySendAndClose(BleResult.Error("device error"))
            }
        }

    }


    /**
     * Applies lock, mode and settings without touching the running status. Lock failures are
     * ignored. With no isClosedForSend check, the settings are still written after a mode error.
     */
    suspend fun changeModeAndSetSettings(routineDetail: RABleRoutineDetail): Flow<BleResult<Boolean>> = callbackFlow {

        // update lock
        if (deviceState.deviceStatusDetail?.isLocked != routineDetail.preference.zoneDetail.isInterfaceLocked){
            debugBleLog("avt setting interfacelock required")

            setInterfaceLock(routineDetail.preference.zoneDetail.isInterfaceLocked).collect {
                when (it) {
                    is BleResult.Success -> {

                    }
                    else -> Unit
                }
            }
            delay(100)
        }

        if (deviceState.deviceStatusDetail?.mode != routineDetail.id) {
            setMode(routineDetail.id).collect { result ->
                when (result) {
                    is BleResult.Success -> {
                    }
                    else -> trySendAndClose(BleResult.Error("device error"))
                }
            }
            delay(200)
        }

        // Written with requireAck false. Its outcome is what this flow reports as Success(true) or
        // "device error".
        setModeSettings(routineDetail, false).collect {
            when (it) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(true))
                }
                else -> trySendAndClose(BleResult.Error("device error"))
            }
        }

    }


    // region Set Blocks region
    suspend fun setMode(mode: RecoveryModes): Flow<BleResult<Boolean>> = callbackFlow(setModeBlock(mode))

    /**
     * Flows that wrap a single write, each passing a prebuilt block from BaseBleManager to
     * callbackFlow.
     */
    suspend fun setModeSettings(
        routineDetail: RABleRoutineDetail,
        requireAck: Boolean = true
    ): Flow<BleResult<Boolean>> = callbackFlow(setModeSettingsBlock(routineDetail, requireAck))

    suspend fun updateDuration(duration: Int): Flow<BleResult<Boolean>> = callbackFlow(updateDurationBlock(duration))

    suspend fun setDeviceRunningStatus(runningStatus: RADeviceStatusDetails.RunningStatus): Flow<BleResult<Boolean>> =
        callbackFlow(setDeviceRunningStatusBlock(runningStatus))

    suspend fun updatePressure(pressure: Int): Flow<BleResult<Boolean>> = callbackFlow(updatePressureBlock(pressure))

    /**
     * Only the "ra-pro" model has the lock written. For any other deviceId the flow succeeds at
     * once.
     */
    suspend fun setInterfaceLock(isEnabled: Boolean): Flow<BleResult<Boolean>> = callbackFlow {
        if(deviceState.deviceDetail.deviceId != "ra-pro"){
            trySendAndClose(BleResult.Success(true))
            return@callbackFlow
        }
        // lock interface
        RA3SetInterfaceLocked.setLock(isEnabled)
            .collect {
                // Any result other than Success or Error, Loading included, is reported as "device
                // error".
                when (it) {
                    is BleResult.Success -> {
                        trySendAndClose(BleResult.Success(true))
                    }

                    is BleResult.Error -> {
                        trySendAndClose(BleResult.Error(it.message))
                    }

                    else -> trySendAndClose(BleResult.Error("device error"))

                }
            }
    }
    // endregion

    // region Get Blocks region
    suspend fun getStateFromDevice(onlyIfCurrentStatusIsNull: Boolean = false): Flow<BleResult<RecoveryDevice3State>> =
        callbackFlow(getStateFromDeviceBlock(onlyIfCurrentStatusIsNull, this))

    /**
     * Skipped with Success(true) once isRTCSet is true on the device detail. Otherwise the sync
     * action's result is passed on.
     */
    suspend fun syncTime(): Flow<BleResult<Boolean>> = callbackFlow {
        if (deviceState.deviceDetail.isRTCSet) {
            trySendAndClose(BleResult.Success(true))
            return@callbackFlow
        }
        RA3SyncTimeAction.syncTime().collect {
            when (it) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(true))
                }

                is BleResult.Error -> {
                    trySendAndClose(BleResult.Error(it.message))
                }
                else -> Unit
            }
        }
    }

    /**
     * Reads the first record, then the rest. The nested flow's Loading items are forwarded with
     * trySendIfNotClosed, so progress reaches the caller while the outer flow stays open for the
     * final Success or Error.
     */
    suspend fun readRecords(notifyAfterCount: Int): Flow<BleResult<RecoveryDevice3State>> = callbackFlow {
        readFirstRecord().collect {
            when (it) {
                is BleResult.Success -> {

                    // Runs only after the first record read succeeds. A failed first read ends the
                    // flow with the error and the shared state.
                    readNextRecord(notifyAfterCount).collect {
                        when (it) {
                            is BleResult.Success -> {
                                trySendAndClose(BleResult.Success(deviceState))
                            }

                            is BleResult.Loading -> {
                                trySendIfNotClosed(BleResult.Loading(deviceState))
                            }

                            else -> {
                                trySendAndClose(BleResult.Error(it.message, deviceState))
                            }
                        }
                    }

                }
                is BleResult.Error -> {
                    trySendAndClose(BleResult.Error(it.message, deviceState))
                }
                else -> Unit
            }

        }
    }

    /**
     * Clearing the list and the error flag first makes each pass start from an empty history.
     * isErrorReadingRecords is also the flag that ends readNextRecord's loop.
     */
    suspend fun readFirstRecord(): Flow<BleResult<Boolean>> = callbackFlow {
        deviceState.historyRecordsDetails.isErrorReadingRecords = false
        deviceState.historyRecordsDetails.historyRecords.clear()

        RA3GetFirstHistoryRecordAction.getFirstHistoryRecord().collect {
            when (it) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(true))
                }

                is BleResult.Error -> {
                    trySendAndClose(BleResult.Error(it.message))
                }
                else -> Unit
            }
        }
    }

    /**
     * Keeps requesting the next record until isErrorReadingRecords turns true on the shared state.
     * notifyAfterCount must be positive, because zero makes the modulo below throw once i reaches
     * 1.
     */
    suspend fun readNextRecord(notifyAfterCount: Int): Flow<BleResult<RecoveryDevice3State>> = callbackFlow {
        var deviceError = false
        var i = 0
        debugBleLog("avt loop $i")
        // One read happens before the loop. If the flag is already true afterwards, the loop and
        // its deviceError check are skipped and the flow reports Success.
        RA3GetNextHistoryRecordAction.getNextHistoryRecord().collect {
            when (it) {
                is BleResult.Success -> {

                }
                else -> {
                    deviceError = true
                }
            }
        }
        while (!deviceState.historyRecordsDetails.isErrorReadingRecords) {
            if(deviceError){
                trySendAndClose(BleResult.Error("could not read device record", deviceState))
                return@callbackFlow
            }
            // Progress is reported every notifyAfterCount passes. With 50, Loading is sent when i
            // is 50, 100, 150 and so on.
            if (i != 0 && i % notifyAfterCount == 0) {
                trySendIfNotClosed(BleResult.Loading(deviceState))
            }
            // i is incremented before the test, so the loop issues at most 19,999 reads. With the
            // read before the loop, that makes 20,000 in total, and the flow ends with Success
            // even if the flag never turned true.
            if (++i >= 20000) {
                break
            }
            debugBleLog("avt loop $i")
            RA3GetNextHistoryRecordAction.getNextHistoryRecord().collect {
                when (it) {
                    is BleResult.Success -> {

                    }
                    else -> {
                        deviceError = true
                    }
                }
            }
        }
        debugBleLog("avt Loop complete")
        // Waits 1 s after the last read before sending Success with the shared state.
        delay(1000)
        trySendAndClose(BleResult.Success(deviceState))
    }
    // endregion

    //region OTA Section
    suspend fun startFWUpgrade(otaFile: File): Flow<BleResult<RAOTAUpdateDetails>> = callbackFlow {
        // Five ordered steps: start OTA, announce file size and CRC, agree on a resume offset,
        // stream packets, then send the end request. Each step's collector receives the manager
        // and this producer scope.
        try {

            var random: RandomAccessFile
            var offset = 0
            // step 1 - start OTA
            debugBleLog("avt FW OTA starting")
            // A fresh details object replaces any left from an earlier upgrade. The steps below
            // read imageLastOffset, imageLastCrc, currentImageOffset and maxDFU from it.
            deviceState.fwOTAUpdateDetails = RAOTAUpdateDetails()
            startOTA().collect(StartFwUpgradeCollector(this@RecoveryAir3BleManager, this))
            debugBleLog("avt FW OTA start successfully")
            //step 2 -send file request
            val fileCutSize = otaFile.length().toInt()
            val fileSizeCrc = RecoveryAir3Utils.getFileCrc(otaFile).toInt()
            sendOTAFileRequest(
                fileCutSize,
                fileSizeCrc
            )
                .collect(FwFileRequestErrorCollector(this@RecoveryAir3BleManager, this))
            debugBleLog("avt FW OTA File Request successfully")
            //step 3 verify crc and send Offset Request
            if (RecoveryAir3Utils.getFileSizeCrc(otaFile, deviceState.fwOTAUpdateDetails.imageLastOffset.toLong()).toInt() == deviceState.fwOTAUpdateDetails.imageLastCrc) {
                offset = deviceState.fwOTAUpdateDetails.imageLastOffset
                debugBleLog("avt FW Last image crc can resume at $offset")
            }
            val imageOffset = deviceState.fwOTAUpdateDetails.currentImageOffset
            sendOTAOffsetRequest(imageOffset)
                .collect(FwOffsetErrorCollector(this@RecoveryAir3BleManager, this))
            debugBleLog("avt FW Offset is received")
            // The device's currentImageOffset overrides whatever the CRC check chose, whenever the
            // two differ.
            if (deviceState.fwOTAUpdateDetails.currentImageOffset != offset) {
                debugBleLog("avt FW Offset is not equal")
                offset = deviceState.fwOTAUpdateDetails.currentImageOffset
            }
            //step 4 packets
            random = RandomAccessFile(otaFile, "r")
            try {
            var index = 0
            var packetFailed = false
            // maxDFU is the step size for both reading and advancing. It must be positive for
            // offset to move forward.
            val packetSize = deviceState.fwOTAUpdateDetails.maxDFU
            // When the agreed offset is already at or past the file end, no data packets are sent
            // and the flow goes straight to the end request.
            if (offset < otaFile.length()) {
                var readData: ByteArray = RecoveryAir3Utils.getOTAPackage(
                    offset,
                    packetSize,
                    random
                )


                debugBleLog("avt FW sending new data")
                // The first packet goes out with index 0. index counts the packets sent so far.
                sendOTADataRequest(
                    index++,
                    readData
                )
                    .collect {
                        when (it) {
                            is BleResult.Success -> {

                            }
                            is BleResult.Error -> {
                                packetFailed = true
                                trySendAndClose(BleResult.Error(it.message, deviceState.fwOTAUpdateDetails))
                            }
                            else -> Unit

                        }
                    }
                if (packetFailed) return@callbackFlow

                while (true) {
                    debugBleLog("avt FW sending new data sent")
                    // Progress is reported every fifth packet, measured at the start of the last
                    // packet sent. For example, offset 51200 of a 204800-byte file gives 25.
                    if (index % 5 == 0) {
                        deviceState.fwOTAUpdateDetails.firmwareProgress =
                            (offset * 100 / otaFile.length()).toInt()
                        debugBleLog("avt FW Progress = ${deviceState.fwOTAUpdateDetails.firmwareProgress}")
                        trySendIfNotClosed(BleResult.Loading(deviceState.fwOTAUpdateDetails))
                    }
                    // The loop ends once the next packet would start at or past the file end.
                    offset += packetSize
                    if (offset >= otaFile.length()) {
                        break
                    }
                    val readNewData: ByteArray = RecoveryAir3Utils.getOTAPackage(
                        offset,
                        packetSize,
                        random
                    )
                    debugBleLog("avt FW sending new data")

                    sendOTADataRequest(index++, readNewData)
                        .collect {
                            when (it) {
                                is BleResult.Success -> {

                                }
                                is BleResult.Error -> {
                                    packetFailed = true
                                    trySendAndClose(BleResult.Error(it.message, deviceState.fwOTAUpdateDetails))
                                }
                                else -> Unit
                            }
                        }
                    // Returning here still runs the finally block below, so the file is closed on
                    // a packet failure too.
                    if (packetFailed) return@callbackFlow

                }
            }
            } finally {
                random.close()
            }
            //step 5 ota end
            sendOTAEndRequest().collect(FwCompletionCollector(this@RecoveryAir3BleManager, this))
        } catch (e: Exception) {
            // Any exception from the steps above is printed and swallowed, and control falls
            // through to the line below.
            e.printStackTrace()
        }
        // Sent on every path that reaches the end of the block, both after normal completion and
        // after a caught exception.
        trySendAndClose(BleResult.Error("Unknown error", deviceState.fwOTAUpdateDetails))

    }

    /**
     * Private single-write flows for the OTA steps, each backed by a prebuilt block from
     * BaseBleManager.
     */
    private suspend fun startOTA(): Flow<BleResult<WriteActionResponse>> =
        callbackFlow(startOTABlock())

    private suspend fun sendOTAFileRequest(
        fileCutSize: Int,
        fileSizeCrc: Int
    ): Flow<BleResult<WriteActionResponse>> =
        callbackFlow(sendOTAFileRequestBlock(fileCutSize, fileSizeCrc))


    private suspend fun sendOTAOffsetRequest(offset: Int): Flow<BleResult<WriteActionResponse>> =
        callbackFlow(sendOTAOffsetRequestBlock(offset))


    private suspend fun sendOTADataRequest(
        index: Int,
        randomNewData: ByteArray
    ): Flow<BleResult<WriteActionResponse>> =
        callbackFlow(sendOTADataRequestBlock(index, randomNewData))

    private suspend fun sendOTAEndRequest(): Flow<BleResult<WriteActionResponse>> =
        callbackFlow(sendOTAEndRequestBlock())
    //endregion


    companion object {
        // Jetboot state
        internal var jetbootFoundCount = 0

        // Built once on first access. Kotlin's default lazy is synchronized, and init() runs
        // before the instance is returned. The JVM name instance() keeps this getter from clashing
        // with getInstance() below.
        @get:JvmName("instance")
        val instance: RecoveryAir3BleManager by lazy {
            RecoveryAir3BleManager().init()
        }

        // Returns the same lazily created instance.
        fun getInstance() = instance
    }
}
