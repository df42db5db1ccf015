/*
 * Maps the response to a record-read command onto a single Boolean result on a producer channel,
 * closing the channel after sending.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ReadFirstRecordCollector(
    private val scope: ProducerScope<BleResult<Boolean>>
) : FlowCollector<BleResult<WriteActionResponse>> {
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        if (value is BleResult.Success) {
            // The !! requires a Success to carry a response, and that response's isSuccess becomes
            // the result.
            scope.trySendAndClose(BleResult.Success(value.data!!.isSuccess))
        } else {
            // On failure the Boolean still comes from a response when there is one, and defaults
            // to false.
            scope.trySendAndClose(BleResult.Error("error sending command", value.data?.isSuccess ?: false))
        }
    }
}
