/*
 * Builds a producer block that sends the password through RA3SendPasswordAction and turns each
 * write result into a Boolean one: a success becomes Success(true) after a 400 ms pause, and
 * anything else becomes an Error.
 */
package com.ixreno

import kotlinx.coroutines.channels.ProducerScope
import com.ixreno.actions.device.ra3.RA3SendPasswordAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow

internal fun RecoveryAir3BleManager.sendPasswordBlock(
    deviceModelId: String,
    uniqueID: String,
    forceConfirmPairing: Boolean
): suspend ProducerScope<BleResult<Boolean>>.() -> Unit = {
    RA3SendPasswordAction.sendPassword(deviceModelId, uniqueID, forceConfirmPairing)
        .collect { bleResult: BleResult<WriteActionResponse> ->
            if (bleResult is BleResult.Success) {
                delay(400)
                trySendAndClose(BleResult.Success(true))
            } else {
                // Any result other than success is reported with false, whatever data the write
                // result held.
                trySendAndClose(BleResult.Error("could not set password", false))
            }
        }
}
