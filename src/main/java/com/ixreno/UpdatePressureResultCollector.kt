/*
 * Converts the response to a pressure write into a Boolean result, in the same way as the duration
 * collector. A Success wraps isSuccess. Anything else becomes an Error carrying isSuccess when the
 * data is a WriteActionResponse.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class UpdatePressureResultCollector(
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as BleResult<*>

        // A Success whose response reports isSuccess false is still sent as Success(false), not as
        // an Error.
        if (result is BleResult.Success<*>) {
            scope.trySendAndClose(
                BleResult.Success(
                    (result.data!! as WriteActionResponse).isSuccess,
                ),
            )
        } else {
            // Missing data is reported as an unsuccessful write.
            scope.trySendAndClose(
                BleResult.Error(
                    "error sending command",
                    (result.data as? WriteActionResponse)?.isSuccess ?: false,
                ),
            )
        }
    }
}
