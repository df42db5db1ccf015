/*
 * Renames a recovery device over BLE and reduces each result of the action's flow to a Boolean
 * BleResult, which is handed to trySendAndClose on the producer scope.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RARenameDeviceAction
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<Boolean>>.renameRecoveryDeviceBlock(
    deviceName: String,
) {
    RARenameDeviceAction.renameDevice(deviceName)
        .collect { result ->
            if (result is BleResult.Success) {
                // A success maps to true, and the response payload is discarded.
                this.trySendAndClose(BleResult.Success(true))
            } else {
                this.trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
}
