package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ConnectToDeviceErrorCollector(
    private val scope: ProducerScope<BleResult<*>>
    ) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // Only errors close the producer. Successes are dropped, so the flow keeps going.
        when (value) {
            is BleResult.Error -> {
                scope.trySendAndClose(value)
            }
        }
    }
}
