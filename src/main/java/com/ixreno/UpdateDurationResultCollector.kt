/*
 * Maps the result of the RA3 duration write to a Boolean result for the producer. A Success keeps
 * its wrapper but carries only the response's isSuccess flag. So Success(false) is sent when the
 * device reports an unsuccessful write.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class UpdateDurationResultCollector(
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only a Success takes the first branch; every other BleResult takes the error branch.
        val result = value as BleResult<*>

        if (result is BleResult.Success<*>) {
            scope.trySendAndClose(
                BleResult.Success(
                    (result.data!! as WriteActionResponse).isSuccess,
                ),
            )
        } else {
            // Error carries the WriteActionResponse isSuccess flag when present, otherwise false.
            scope.trySendAndClose(
                BleResult.Error(
                    "error sending command",
                    (result.data as? WriteActionResponse)?.isSuccess ?: false,
                ),
            )
        }
    }
}
