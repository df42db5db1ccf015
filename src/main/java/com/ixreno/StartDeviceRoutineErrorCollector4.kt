/*
 * Passes only error results from the routine flow on to the producer scope. Successes and any
 * other results are dropped without a send.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

private class StartDeviceRoutineErrorCollector4(private val scope: ProducerScope<BleResult<*>>)
    : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        if (value is BleResult.Error<*>) {
            scope.trySendAndClose(value)
        }
    }
}
