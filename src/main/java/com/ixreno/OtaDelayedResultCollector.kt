/*
 * Forwards the OTA start result to the producer after a 300 ms pause. It does this for each
 * emitted value and never inspects the result.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class OtaDelayedResultCollector(
    private val scope: ProducerScope<BleResult<WriteActionResponse>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as BleResult<WriteActionResponse>
        // Short pause before forwarding the OTA start result
        delay(300L)
        scope.trySendAndClose(result)
    }
}
