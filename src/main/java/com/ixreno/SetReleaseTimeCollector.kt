/*
 * Acts as a FlowCollector for release-time write responses, mapping each emitted value to a
 * Boolean BleResult sent on the supplied producer scope.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SetReleaseTimeCollector(
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<BleResult<WriteActionResponse>> {

    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        when (value) {
            is BleResult.Success -> {
                // Unlike the RTC collector, success here changes no device state.
                scope.trySendAndClose(BleResult.Success(true))
            }

            else -> {
                scope.trySendAndClose(BleResult.Error("error sending request", false))

            }
        }
    }
}
