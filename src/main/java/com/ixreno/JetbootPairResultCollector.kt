/*
 * Forwards each BleResult from the pairing flow to the producer unchanged. It uses
 * trySendIfNotClosed and does not close the channel here.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendIfNotClosed
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class JetbootPairResultCollector(
    private val scope: ProducerScope<BleResult<*>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as BleResult<*>
        scope.trySendIfNotClosed(response)
    }
}
