/*
 * Supplies two kinds of helpers for the RecoveryAir manager. Collector factories build a collector
 * bound to a producer scope. Block factories build suspend lambdas with a ProducerScope receiver
 * that forward to producer functions. Collector factories that take init call it while the
 * collector is built, so the collector gets the manager returned at that moment. Block factories
 * that need a manager either call init when the lambda runs or are extensions that capture the
 * receiving manager.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDeviceState
import kotlinx.coroutines.channels.ProducerScope

/**
 * init runs immediately, so the collector keeps that manager instance rather than the factory;
 * onUidUpdated is passed through unchanged.
 */
internal fun scanCollector(
    device: BleDevice, onUidUpdated: (String) -> Unit,
    scope: ProducerScope<BleResult<RecoveryDeviceState>>, init: () -> RecoveryAirBleManager
) = ConnectToDeviceUidCollector(device, onUidUpdated, scope, init())

internal fun connectedCollector(scope: ProducerScope<BleResult<BaseDeviceState>>) =
    ConnectToDeviceErrorCollector(scope)

internal fun readyStatusCollector(
    scope: ProducerScope<BleResult<BaseDeviceState>>, retryIfAckNotReceiveOnFirstConnect: Boolean,
    init: () -> RecoveryAirBleManager, device: BleDevice, uniqueID: String
) = ConnectToDeviceRetryCollector(scope, retryIfAckNotReceiveOnFirstConnect, init(), device, uniqueID)

internal fun pairRequestCollector(scope: ProducerScope<BleResult<RecoveryDeviceState>>, init: () -> RecoveryAirBleManager) =
    ConnectToDeviceDisconnectCollector(scope, init())

internal fun firmwareVersionCollector(init: () -> RecoveryAirBleManager, scope: ProducerScope<BleResult<RecoveryDeviceState>>) =
    FirmwareVersionCollector.ofRecoveryAir(init(), scope)

internal fun startRecoveryCollector(scope: ProducerScope<BleResult<Boolean>>) = StartRecoveryDeviceResultCollector(scope)

internal fun setRtcCollector(init: () -> RecoveryAirBleManager, scope: ProducerScope<BleResult<Boolean>>) =
    SetRecoveryRTCCollector(init(), scope)

internal fun historyRecordsCollector(
    init: () -> RecoveryAirBleManager, notifyAfterRecordCount: Int, scope: ProducerScope<BleResult<RecoveryDeviceState>>
) = HistoryRecordsFetchCollector(init(), notifyAfterRecordCount, scope)

internal fun historyRecordCountCollector(init: () -> RecoveryAirBleManager, scope: ProducerScope<BleResult<RecoveryDeviceState>>) =
    HistoryRecordCountCollector(init(), scope)

/**
 * Inside the lambda, this is the producer scope, so this@scanDevicesByNameBlock is needed to pass
 * the manager. The inner call takes two arguments and so resolves to a different function, not
 * back to this one.
 */
internal fun RecoveryAirBleManager.scanDevicesByNameBlock(device: BleDevice): suspend ProducerScope<BleResult<BaseScannedDevice>>.() -> Unit =
    { scanDevicesByNameBlock(device, this@scanDevicesByNameBlock) }

/**
 * Because the call has an explicit producer-scope receiver, it cannot resolve to this top-level
 * function, which has no receiver; it goes to a same-named function on the scope.
 */
internal fun sendPairRequestBlock(): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { this.sendPairRequestBlock() }

internal fun renameRecoveryDeviceBlock(deviceName: String): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { this.renameRecoveryDeviceBlock(deviceName) }

/**
 * Same receiver rule as the scan block: this@deviceReadyStatusBlock is the manager, while the
 * lambda's own this is the scope.
 */
internal fun RecoveryAirBleManager.deviceReadyStatusBlock(uniqueID: String): suspend ProducerScope<BleResult<RecoveryDeviceState>>.() -> Unit =
    { getDeviceReadyStatusProducer(uniqueID, this@deviceReadyStatusBlock) }

internal fun setRecoveryProgramSettingsBlock(routineDetail: RABleRoutineDetail): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { setRecoveryProgramSettingsProducer(routineDetail) }

internal fun startDeviceWithRoutineSettingsBlock(
    routineDetail: RABleRoutineDetail, init: () -> RecoveryAirBleManager, stopDeviceIfAlreadyRunning: Boolean
): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { startDeviceWithRoutineSettingsFlow(routineDetail, init(), stopDeviceIfAlreadyRunning) }

internal fun stopRecoveryDeviceBlock(): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { this.stopRecoveryDevice() }

/**
 * The call takes initialDelay first and repeatTimeInMilli last, the reverse of this signature.
 * Both are Long, so swapping either order compiles but silently swaps the timings.
 */
internal fun RecoveryAirBleManager.onGoingDeviceStatusBlock(
    repeatTimeInMilli: Long, initialDelay: Long
): suspend ProducerScope<BleResult<RecoveryDeviceState>>.() -> Unit =
    { getOnGoingDeviceStatusProducer(initialDelay, this@onGoingDeviceStatusBlock, repeatTimeInMilli) }

internal fun setPressureBlock(pressure: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { setPressureProducer(pressure) }

/**
 * As with the pair request, the explicit scope receiver sends this call to a same-named function
 * on the scope rather than recursing.
 */
internal fun setDurationBlock(duration: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { this.setDurationBlock(duration) }

internal fun setHoldTimeBlock(holdTime: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { setHoldTimeProducer(holdTime) }

internal fun setReleaseTimeBlock(releaseTime: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = { setReleaseTimeFlow(releaseTime) }

internal fun setFlowFrequencyBlock(flowFrequency: Int): suspend ProducerScope<BleResult<Boolean>>.() -> Unit =
    { setFlowFrequencyProducer(flowFrequency) }

/**
 * Hands the producer the manager, the expected total and the notification step, in that order.
 */
internal fun RecoveryAirBleManager.fetchRecordsBlock(
    totalRecords: Int, notifyAfterRecordCount: Int
): suspend ProducerScope<BleResult<RecoveryDeviceState>>.() -> Unit =
    { fetchRecordsProducer(this@fetchRecordsBlock, totalRecords, notifyAfterRecordCount) }
