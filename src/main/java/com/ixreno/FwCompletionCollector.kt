/*
 * Reports a finished firmware update to the producer. A value counts only when it is a Success and
 * the manager's device state marks the OTA details as complete. In that case the current details
 * are sent. Any other value passes through without sending anything.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class FwCompletionCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<RAOTAUpdateDetails>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BleResult.Success<*> &&
            manager.deviceState.fwOTAUpdateDetails.isCompleteSuccessFully
        ) {
            debugBleLog("avt FW upgrade Completed Successfully")
            scope.trySendAndClose(BleResult.Success(manager.deviceState.fwOTAUpdateDetails))
        }
    }
}
