/*
 * Pushes a whole RABleRoutineDetail to the device through RASetProgramSettingsAction and forwards
 * the response's isSuccess flag to the producer channel, rather than a fixed true.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetProgramSettingsAction
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.setRecoveryProgramSettingsProducer(
    routineDetail: RABleRoutineDetail
) {
    RASetProgramSettingsAction.setProgramSettings(routineDetail)
        .collect { result ->
            when (result) {
                is BleResult.Success -> {
                    // A Success can still carry false here when the response's isSuccess is false,
                    // so callers must read the value and not just the result type.
                    trySendAndClose(BleResult.Success(result.data!!.isSuccess))
                }

                else -> {
                    // Without data the Error carries false.
                    trySendAndClose(
                        BleResult.Error(
                            message = "error loading program settings",
                            deviceState = result.data?.isSuccess ?: false
                        )
                    )

                }
            }
        }
}
