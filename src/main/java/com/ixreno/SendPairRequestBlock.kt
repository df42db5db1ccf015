/*
 * Sends a pair request to a recovery device and converts each result of the action's flow into a
 * Boolean BleResult, which is passed to trySendAndClose.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASendPairRequestAction
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.sendPairRequestBlock(
) {
    RASendPairRequestAction.sendPairRequest()
        .collect { result ->
            if (result is BleResult.Success) {
                this.trySendAndClose(BleResult.Success(true))
            } else {
                // Any non-success result, whatever its kind, becomes this error with a fixed
                // message.
                this.trySendAndClose(BleResult.Error("error sending pair request", false))
            }
        }
}
