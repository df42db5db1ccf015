/*
 * Writes command 30 with the one-byte payload 1 to the "recovery_3_write_char" characteristic of
 * the shared connection and returns WriteAction's result flow, accepting any acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import kotlinx.coroutines.flow.Flow

object RA3GetNextHistoryRecordAction {
    suspend fun getNextHistoryRecord(): Flow<BleResult<WriteActionResponse>> {
        return WriteAction.writeCharacteristic(
            WriteActionRequest(
                com.ixreno.RecoveryAirBleManager.instance.connection,
                getBytes(),
                "recovery_3_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
    }

    private fun getBytes(): ByteArray {
        val command = 30
        val payload = byteArrayOf(1)

        // The length is the literal 1 rather than payload.size, so the two must stay equal; the
        // checksum is then appended over header and payload.
        val heading = RecoveryAir3Utils.fillHead(command, 1)
        val result = heading + payload
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
