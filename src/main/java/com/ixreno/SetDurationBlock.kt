/*
 * Sets a duration on a recovery device and maps each result of the action's flow to either
 * BleResult.Success(true) or a fixed Error, handed to trySendAndClose.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetDuration
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.setDurationBlock(
    duration: Int,
) {
    // The duration is passed through unchanged, with no range check here.
    RASetDuration.setDuration(duration)
        .collect { result ->
            if (result is BleResult.Success) {
                this.trySendAndClose(BleResult.Success(true))
            } else {
                this.trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
}
