/*
 * Converts the reply to a get-device-state command into one final RecoveryDevice3State result on
 * the producer channel, closing it afterwards. The response body is ignored: both branches report
 * the manager's current deviceState and differ only in result type.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class StateFromDeviceCollector(
    private val scope: ProducerScope<BleResult<RecoveryDevice3State>>,
    private val manager: RecoveryAir3BleManager
) : FlowCollector<BleResult<WriteActionResponse>> {
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        if (value is BleResult.Success) {
            scope.trySendAndClose(BleResult.Success(manager.deviceState))
        } else {
            scope.trySendAndClose(BleResult.Error("error sending command", manager.deviceState))
        }
    }
}
