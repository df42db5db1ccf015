/*
 * Writes command 2 with the duration as a one-byte payload to the "recovery_3_write_char"
 * characteristic of the shared connection and returns WriteAction's result flow, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import kotlinx.coroutines.flow.Flow

object RA3SetDuration {
    suspend fun setDuration(duration: Int): Flow<BleResult<WriteActionResponse>> {
        return WriteAction.writeCharacteristic(
            WriteActionRequest(
                com.ixreno.RecoveryAirBleManager.instance.connection,
                getBytes(duration),
                "recovery_3_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
    }

    private fun getBytes(duration: Int): ByteArray {
        val command = 2
        // toByte keeps only the low 8 bits, so 300 is sent as 44, and there is no range check on
        // the duration.
        val payload = byteArrayOf(duration.toByte())
        val heading = RecoveryAir3Utils.fillHead(command, payload.size)
        val result = heading + payload
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
