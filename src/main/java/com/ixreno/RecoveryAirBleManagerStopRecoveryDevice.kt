/*
 * Stops the recovery device and reports the outcome on the producer's channel as a single boolean
 * result, ending the channel with the first response.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RecoveryStopDeviceAction
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.stopRecoveryDevice() {

    RecoveryStopDeviceAction.stopDevice()
        .collect { stopDeviceResponse ->
            when (stopDeviceResponse) {
                is BleResult.Success -> {
                    trySendAndClose(BleResult.Success(true))
                }

                else -> {
                    // Any response other than success, not only errors, becomes an error result
                    // carrying false.
                    trySendAndClose(BleResult.Error("Stop device issue", false))
                }
            }
        }


}
