/*
 * Handles write results for an interface lock request. A success updates the cached lock flag in
 * device state and reports the device's own isSuccess. Any other result reports an error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

private class SetInterfaceLockCollector(
    private val manager: RecoveryAir3BleManager,
    private val isEnabled: Boolean,
    private val scope: ProducerScope<BleResult<Boolean>>
) : FlowCollector<BleResult<WriteActionResponse>> {
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        when (value) {
            is BleResult.Success -> {
                // The safe call skips this update when no status detail is cached yet.
                manager.deviceState.deviceStatusDetail?.isLocked = isEnabled
                scope.trySendAndClose(BleResult.Success(value.data!!.isSuccess))
            }
            else -> {
                scope.trySendAndClose(BleResult.Error("error sending command", value.data?.isSuccess ?: false))
            }
        }
    }

}
