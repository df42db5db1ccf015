/*
 * Writes a pressure value through RASetPressure and relays success or failure to the enclosing
 * producer channel as a Boolean BleResult.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetPressure
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.setPressureProducer(
    pressure: Int,
) {
    // Each value that the action's flow emits is handed to trySendAndClose, one call per emission.
    RASetPressure.setPressure(pressure).collect { result ->
        when (result) {
            is BleResult.Success -> {
                trySendAndClose(BleResult.Success(true))
            }

            else -> {
                trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
    }
}
