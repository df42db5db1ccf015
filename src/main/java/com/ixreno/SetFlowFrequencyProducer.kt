/*
 * Forwards the outcome of RASetFlowFrequency.setFlowFrequency to the producer's channel as a
 * BleResult<Boolean>, reducing the response to a bare flag.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetFlowFrequency
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.setFlowFrequencyProducer(
    flowFrequency: Int
) {
    RASetFlowFrequency.setFlowFrequency(flowFrequency).collect { result ->
        when (result) {
            is BleResult.Success -> {
                // Only the Success type is checked here; any payload it holds is dropped and
                // replaced by true.
                trySendAndClose(BleResult.Success(true))
            }

            else -> {
                trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
    }
}
