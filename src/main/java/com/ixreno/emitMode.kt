/*
 * Writes the chosen recovery mode to the device and reduces the write result to a single Boolean
 * result on this producer.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3SetModeAction
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ProducerScope<BleResult<Boolean>>.emitMode(
    mode: RecoveryModes
) {
    RA3SetModeAction
        .setMode(mode)
        .collect(object : FlowCollector<BleResult<WriteActionResponse>> {
            override suspend fun emit(value: BleResult<WriteActionResponse>) {
                when (value) {
                    is BleResult.Success -> {
                        // The outer Success only means the write completed. The Boolean is the
                        // response's own isSuccess, so a completed write with isSuccess false
                        // becomes Success(false).
                        trySendAndClose(
                            BleResult.Success(value.data!!.isSuccess)
                        )
                    }
                    else -> {
                        // Errors and any other results become an Error whose payload is false when
                        // no response data came back.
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
