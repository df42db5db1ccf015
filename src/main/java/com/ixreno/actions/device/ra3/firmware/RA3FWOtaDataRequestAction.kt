/*
 * Frames one firmware chunk for the OTA data command and writes it to the device, then waits for a
 * matching notification. The chunk gets a little-endian index and length prefix, the OTA command
 * head for the data frame type, and a trailing checksum.
 */
package com.ixreno.actions.device.ra3.firmware

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.actions.device.ra3.RA3DeviceStatusListener
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.and

import kotlinx.coroutines.flow.Flow

object RA3FWOtaDataRequestAction {


    suspend fun requestDataInfo(otaIndex: Int, data: ByteArray): Flow<BleResult<WriteActionResponse>> {
        val dataReq = WriteAction.writeCharacteristic(
            WriteActionRequest(RecoveryAirBleManager.getInstance().connection
                , getBytes(otaIndex, data), "recovery_3_write_char"
                , WriteActionRequest.AcknowledgementType.SPECIFIC_ACKNOWLEDGEMENT) {
                    response ->
                // Only accept notifications answering the OTA data command
                response.bytes.size > 4 && response.bytes[3].and(255) == RA3DeviceStatusListener.E_FRAME_TYPE_OTA_DATA
            }
        )
        return dataReq
    }

    private fun getBytes(index: Int, bytes: ByteArray): ByteArray {

        val request = ByteArray(bytes.size + 4)

        var i = 0
        // Index and length are each sent as two little-endian bytes, so only their low 16 bits are
        // kept. For example, index 300 (0x012C) becomes 0x2C, 0x01, and a 128-byte chunk becomes
        // 0x80, 0x00, giving a 132-byte body.
        request[i++] = (index and 0xFF).toByte() // Lower byte
        request[i++] = (index shr 8 and 0xFF).toByte() // Higher byte

        request[i++] = (bytes.size and 0xFF).toByte() // Lower byte
        request[i++] = (bytes.size shr 8 and 0xFF).toByte() // Higher bytes

        for (j in bytes.indices) {
            request[i + j] = bytes[j]
        }

        val ota = RecoveryAir3Utils.fillOTACommandHead(RA3DeviceStatusListener.E_FRAME_TYPE_OTA_DATA, request.size)
        val otaData = ota + request
        // The checksum covers both head and body, so it is appended last.
        return otaData + RecoveryAir3Utils.getCheckSum(otaData, otaData.size)
    }

}
