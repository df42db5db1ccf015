/*
 * Forwards each emitted result unchanged through trySendAndClose, so the nested flow's outcome
 * becomes the calling producer's outcome.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class StartRoutineResultCollector(private val scope: ProducerScope<BleResult<Boolean>>) :
    FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        scope.trySendAndClose(value)
    }

}
