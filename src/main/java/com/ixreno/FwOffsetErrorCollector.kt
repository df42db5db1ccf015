/*
 * Reports a failed OTA offset request to the producer, attaching the manager's current OTA
 * details. The test is an OR: an Error value alone, or isAnyError() on the device state alone, is
 * enough. Other values send nothing.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

// Sends an error and closes the channel when the OTA offset request fails
class FwOffsetErrorCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<RAOTAUpdateDetails>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BleResult.Error<*> ||
            manager.deviceState.fwOTAUpdateDetails.isAnyError()
        ) {
            scope.trySendAndClose(BleResult.Error("OTA offset request failed", manager.deviceState.fwOTAUpdateDetails))
        }
    }
}
