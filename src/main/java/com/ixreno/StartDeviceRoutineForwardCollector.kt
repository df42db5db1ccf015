/*
 * Hands every routine result, success or error, to the producer scope through trySendAndClose
 * without inspecting or changing it.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

private class StartDeviceRoutineForwardCollector(
    private val scope: ProducerScope<BleResult<*>>
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        scope.trySendAndClose(value)
    }
}
