/*
 * Reads the firmware characteristic over the current RecoveryAirBleManager connection and exposes
 * its value as a string through a callback flow, decoding the bytes as UTF-8.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.ReadAction
import com.ixreno.model.ReadActionRequest
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

object RAGetFirmwareVersionAction {
    suspend fun getSoftwareVersion(): Flow<String> {
        return callbackFlow {
            ReadAction.readCharacteristic(
                ReadActionRequest(
                    RecoveryAirBleManager.getInstance().connection,
                    "recovery_read_firmware_char"
                )
            ).collect {
                // Null or empty data yields an empty string instead of an error.
                if (it.data != null && it.data.size != 0) {
                    trySendAndClose(it.data.decodeToString())

                } else {
                    trySendAndClose("")
                }
            }
        }
    }
}
