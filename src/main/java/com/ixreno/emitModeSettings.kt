/*
 * Writes a routine's mode settings to the device, passing requireAck through to the action, and
 * reduces the write result to a single Boolean result on this producer.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3SetModeSettingsAction
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ProducerScope<BleResult<Boolean>>.emitModeSettings(
    routineDetail: RABleRoutineDetail,
    requireAck: Boolean
) {
    RA3SetModeSettingsAction
        .setModeSettings(
            routineDetail,
            requireAck
        )
        .collect(object : FlowCollector<BleResult<WriteActionResponse>> {
            override suspend fun emit(value: BleResult<WriteActionResponse>) {
                when (value) {
                    is BleResult.Success -> {
                        // Success wraps the response's isSuccess, so a completed write with
                        // isSuccess false arrives as Success(false).
                        trySendAndClose(
                            BleResult.Success(value.data!!.isSuccess)
                        )
                    }
                    else -> {
                        // Any non-success result becomes an Error carrying the response's
                        // isSuccess, or false when the result has no data.
                        trySendAndClose(
                            BleResult.Error(
                                "error sending command",
                                value.data?.isSuccess ?: false
                            )
                        )
                    }
                }
            }
        })
}
