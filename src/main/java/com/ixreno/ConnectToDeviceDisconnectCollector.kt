/*
 * Collects any BLE result and answers the connect producer: a success sends the manager's current
 * device state, anything else sends an error with that state.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceDisconnectCollector(
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
    private val manager: RecoveryAirBleManager
) :
    FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        if (value is BleResult.Success) {
            scope.trySendAndClose(BleResult.Success(manager.getDeviceState()))
        } else {
            // The error is sent before disconnectDevice runs, so its state is read before the
            // disconnect.
            scope.trySendAndClose(BleResult.Error("error", manager.getDeviceState()))
            manager.disconnectDevice()
        }
    }
}
