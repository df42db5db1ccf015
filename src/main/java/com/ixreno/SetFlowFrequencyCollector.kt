/*
 * A FlowCollector that turns write-action results into Boolean results for a producer scope, so a
 * flow can be collected straight into it.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SetFlowFrequencyCollector(
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<BleResult<WriteActionResponse?>> {
    override suspend fun emit(value: BleResult<WriteActionResponse?>) {
        // Only the Success case is tested; its WriteActionResponse, which may be null, is ignored,
        // and every other result becomes an Error.
        when(value) {
            is BleResult.Success -> scope.trySendAndClose(
                (BleResult.Success(true))
            )
            else -> scope.trySendAndClose(
                (BleResult.Error("error sending request", false))
            )
        }
    }
}
