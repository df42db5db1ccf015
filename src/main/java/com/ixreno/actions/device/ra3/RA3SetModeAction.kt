/*
 * Writes command 4 with the selected mode as a one-byte payload to the "recovery_3_write_char"
 * characteristic of the shared connection and returns WriteAction's result flow, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import kotlinx.coroutines.flow.Flow

object RA3SetModeAction {
    suspend fun setMode(mode: RecoveryModes): Flow<BleResult<WriteActionResponse>> {
        return WriteAction.writeCharacteristic(
            WriteActionRequest(
                com.ixreno.RecoveryAirBleManager.instance.connection,
                getBytes(mode),
                "recovery_3_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
    }

    private fun getBytes(mode: RecoveryModes): ByteArray {
        val command = 4
        // The payload is the mode's value minus one, so value 1 is sent as 0 and value 3 as 2; a
        // value of 0 would wrap to the byte 0xFF.
        val payload = byteArrayOf((mode.value - 1).toByte())
        val heading = RecoveryAir3Utils.fillHead(command, payload.size)
        val result = heading + payload
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
