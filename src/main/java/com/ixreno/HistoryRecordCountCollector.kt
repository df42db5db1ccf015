/*
 * Turns the result of a record-count read into a device-state result for the scope, using a fixed
 * error message on failure.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class HistoryRecordCountCollector(
    private val manager: RecoveryAirBleManager,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
) :
    FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // The state is read once, before the branch, so a success and an error both carry the same
        // snapshot of the manager's state.
        val deviceState = manager.getDeviceState()
        if (value is BleResult.Success) {
            scope.trySendAndClose(BleResult.Success(deviceState))
        } else {
            scope.trySendAndClose(
                BleResult.Error("could not read device record count", deviceState)
            )
        }
    }
}
