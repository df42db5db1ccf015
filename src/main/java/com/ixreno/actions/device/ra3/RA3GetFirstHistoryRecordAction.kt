/*
 * Writes command 29 with the current time as its payload to the "recovery_3_write_char"
 * characteristic of the shared connection and returns WriteAction's result flow, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RA3GetFirstHistoryRecordAction {
    suspend fun getFirstHistoryRecord(): Flow<BleResult<WriteActionResponse>> {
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
        // Integer division truncates, so 5999 ms gives 5 seconds.
        val timestamp =
            (System.currentTimeMillis() / 1000L) // removing milliseconds
        // The seconds are laid out in the 4 bytes requested, and the header length is taken from
        // this array's size.
        val timestampByteArray = RecoveryAirUtils.getByteArrayOfChecksum(
            timestamp,
            4
        ) // 4 is the count of bytes of the timestamp.

        val command = 29
        val heading = RecoveryAir3Utils.fillHead(command, timestampByteArray.size)
        val result = heading + timestampByteArray
        // The checksum covers the header and the timestamp bytes.
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
