/*
 * Builds suspend lambdas with a ProducerScope receiver, each meant to run inside a channel-backed
 * flow builder and push BleResult values into that scope. Most only capture their arguments and
 * forward them to another function that takes the scope as receiver. The device search and state
 * blocks also capture the manager, so the lambda can reach it once it runs. The pair scan filter
 * is built from the UUIDs of already scanned devices.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3SetPressure
import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import kotlinx.coroutines.channels.ProducerScope

/**
 * The manager is captured when the block is built, and this, the producer scope, is passed to it
 * as the sink for scan results.
 */
internal fun findAnyJetbootDeviceByUUIDBlock(
    device: BleDevice, manager: RecoveryAir3BleManager
): suspend ProducerScope<BleResult<BaseScannedDevice>>.() -> Unit = { manager.findAnyJetbootDeviceByUUID(device, this) }

/**
 * mapTo fills a fresh mutable list with the UUIDs, so later changes to scannedList do not reach
 * the filter.
 */
internal fun jetbootPairScanFilter(scannedList: ArrayList<BaseScannedDevice>) =
    JetbootPairScanFilter(scannedList.mapTo(mutableListOf()) { it.uuid })

internal fun setModeBlock(mode: RecoveryModes): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { emitMode(mode) }

internal fun setModeSettingsBlock(routineDetail: RABleRoutineDetail, requireAck: Boolean): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { emitModeSettings(routineDetail, requireAck) }

internal fun updateDurationBlock(duration: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { collectDurationUpdate(duration) }

internal fun setDeviceRunningStatusBlock(runningStatus: RADeviceStatusDetails.RunningStatus): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { emitDeviceRunningStatus(runningStatus) }

internal fun updatePressureBlock(pressure: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { RA3SetPressure.setPressure(pressure).collect(UpdatePressureResultCollector(this)) }

internal fun getStateFromDeviceBlock(
    onlyIfCurrentStatusIsNull: Boolean, manager: RecoveryAir3BleManager
): suspend ProducerScope<BleResult<RecoveryDevice3State>>.() -> Unit = { produceStateFromDevice(onlyIfCurrentStatusIsNull, manager) }

internal fun startOTABlock(): suspend ProducerScope<BleResult<WriteActionResponse>>.() -> Unit = { collectOtaStart() }

internal fun sendOTADataRequestBlock(index: Int, data: ByteArray): suspend ProducerScope<BleResult<WriteActionResponse>>.() -> Unit =
    { produceOtaDataRequest(index, data) }
