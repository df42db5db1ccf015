package com.ixreno

import com.ixreno.actions.device.ra3.RA3SendPasswordAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow

internal fun RecoveryAir3BleManager.sendPassword(
    deviceModelId: String,
    uniqueID: String,
    forceConfirmPairing: Boolean
) = callbackFlow<BleResult<Boolean>> {
    RA3SendPasswordAction.sendPassword(deviceModelId, uniqueID, forceConfirmPairing)
        .collect { bleResult: BleResult<WriteActionResponse> ->
            if (bleResult is BleResult.Success) {
                // Success is reported only after a 400 ms pause, which delays whatever the caller
                // does next.
                delay(400)
                trySendAndClose(BleResult.Success(true))
            } else {
                // Every non-success result becomes this one fixed error and loses its own details.
                trySendAndClose(BleResult.Error("could not set password", false))
            }
        }
}
