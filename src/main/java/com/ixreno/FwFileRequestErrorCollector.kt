/*
 * Turns the results of an OTA file request into one error for the producer. Either an Error value
 * or an error flag in the manager's OTA details triggers it. So a Success value still reports
 * failure while the device state holds an error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

// Sends an error and closes the channel when the OTA file request fails
class FwFileRequestErrorCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<RAOTAUpdateDetails>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BleResult.Error<*> ||
            manager.deviceState.fwOTAUpdateDetails.isAnyError()
        ) {
            scope.trySendAndClose(BleResult.Error("OTA file request error", manager.deviceState.fwOTAUpdateDetails))
        }
    }
}
