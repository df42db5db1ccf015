/*
 * Hands every emitted result, of any kind, straight to scope.trySendAndClose with no filtering.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ChangeModeAndSetSettingsErrorCollector(
    private val scope: ProducerScope<BleResult<*>>
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        scope.trySendAndClose(value)
    }
}
