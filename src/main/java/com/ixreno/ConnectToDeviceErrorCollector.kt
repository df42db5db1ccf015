/*
 * Passes only error results of a generic BleResult flow to scope.trySendAndClose; successes and
 * other result kinds leave the channel untouched by this collector.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ConnectToDeviceErrorCollector<T>(
    private val scope: ProducerScope<BleResult<T>>
    ) : FlowCollector<BleResult<T>> {
    override suspend fun emit(value: BleResult<T>) {
        when (value) {
            is BleResult.Error -> {
                scope.trySendAndClose(value)
            }
            else -> Unit
        }
    }
}
