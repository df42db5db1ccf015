/*
 * Writes command 15 with an empty payload to the "recovery_3_write_char" characteristic of the
 * shared RecoveryAirBleManager connection and returns WriteAction's result flow, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import kotlinx.coroutines.flow.Flow

object RA3GetDeviceStateAction {
    suspend fun getDeviceState(): Flow<BleResult<WriteActionResponse>> {
        return WriteAction.writeCharacteristic(
            WriteActionRequest(
                com.ixreno.RecoveryAirBleManager.instance.connection,
                getBytes(),
                "recovery_3_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
    }

    /**
     * The frame is fillHead's header for the command and the payload length, here 0, then the
     * payload, then a checksum over every byte before it.
     */
    private fun getBytes(): ByteArray {
        val command = 15
        val payload = byteArrayOf()
        val heading = RecoveryAir3Utils.fillHead(command, 0)
        val result = heading + payload
        return result + RecoveryAir3Utils.getCheckSum(result, result.size)
    }
}
