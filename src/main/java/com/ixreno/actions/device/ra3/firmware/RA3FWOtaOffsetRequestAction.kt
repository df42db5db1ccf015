/*
 * Sends the OTA file-offset command, which carries a single 32-bit offset. The offset is framed
 * with the OTA command head for the offset frame type and a checksum, and any acknowledgement is
 * accepted.
 */
package com.ixreno.actions.device.ra3.firmware

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.actions.device.ra3.RA3DeviceStatusListener
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils

import kotlinx.coroutines.flow.Flow

object RA3FWOtaOffsetRequestAction {


    suspend fun requestOffsetInfoPayload(offset: Int): Flow<BleResult<WriteActionResponse>> {

        val offsetReq = WriteAction.writeCharacteristic(
            WriteActionRequest(
                RecoveryAirBleManager.getInstance().connection
                , getBytes(offset)
                , "recovery_3_write_char"
                , WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
        return offsetReq
    }

    private fun getBytes(offset: Int): ByteArray {
        // The file-info and data commands pack values little-endian, but this offset is packed
        // big-endian, most significant byte first. For example, offset 4096 (0x1000) becomes 0x00,
        // 0x00, 0x10, 0x00.
        val fileInfo = byteArrayOf(
            (offset shr 24 and 0xff).toByte(),
            (offset shr 16 and 0xff).toByte(),
            (offset shr 8 and 0xff).toByte(),
            (offset and 0xff).toByte()
        )
        // The body is always four bytes, so the head is built with length 4.
        val ota = RecoveryAir3Utils.fillOTACommandHead(RA3DeviceStatusListener.E_FRAME_TYPE_OTA_FILE_OFFSET, fileInfo.size)

        val otaData = ota + fileInfo
        return otaData + RecoveryAir3Utils.getCheckSum(otaData, otaData.size)
    }

}
