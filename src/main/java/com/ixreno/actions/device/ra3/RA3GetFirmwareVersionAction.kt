/*
 * Writes command 24 carrying a single zero byte to the "recovery_3_write_char" characteristic of
 * the shared connection through WriteAction and returns its result flow, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import kotlinx.coroutines.flow.Flow

object RA3GetFirmwareVersionAction {
    suspend fun getSoftwareVersion(): Flow<BleResult<WriteActionResponse>> {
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
        val command = 24
        val payload = byteArrayOf(0)
        // The length is the literal 1, so it must change with the payload; the appended checksum
        // covers header and payload.
        val heading = RecoveryAir3Utils.fillHead(command, 1)
        val result = heading + payload
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
