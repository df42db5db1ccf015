/*
 * Sends the hold-time value through RASetHoldTime and reports the outcome of the write on the
 * producer's channel as a BleResult<Boolean>.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetHoldTime
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.setHoldTimeProducer(
    holdTime: Int,
) {
    RASetHoldTime.setHoldTime(holdTime).collect { result ->
        when (result) {
            is BleResult.Success -> {
                trySendAndClose(BleResult.Success(true))
            }

            else -> {
                // Every non-Success result collapses into one fixed Error with false as its second
                // argument.
                trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
    }
}
