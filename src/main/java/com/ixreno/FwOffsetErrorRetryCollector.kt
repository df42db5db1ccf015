package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

// Sends an error and closes the channel when a later OTA offset request fails
class FwOffsetErrorRetryCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<*>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // As in FwOffsetErrorCollector, an Error value or any recorded OTA error sends the details
        // and closes the channel.
        if (value is BleResult.Error<*> ||
            manager.deviceState.fwOTAUpdateDetails.isAnyError()
        ) {
            scope.trySendAndClose(BleResult.Error("OTA offset request failed", manager.deviceState.fwOTAUpdateDetails))
        }
    }
}
