/*
 * Sends the OTA file-info command, which describes the firmware image size and CRC. Both values
 * are packed into an 8-byte body, wrapped with the OTA command head for the file-info frame type
 * and a checksum, and written with any acknowledgement accepted.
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

object RA3FWOtaFileRequestAction {


    suspend fun requestFileInfoPayload(fileSize: Int, fileCrc: Int):
            Flow<BleResult<WriteActionResponse>> {

        val fileInfoReq = WriteAction.writeCharacteristic(
            WriteActionRequest(
                RecoveryAirBleManager.getInstance().connection,
                getBytes(fileSize, fileCrc),
                "recovery_3_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT))
        return fileInfoReq
    }

    private fun getBytes(imageSize: Int, imageCrc: Int): ByteArray {
        val fileInfo = ByteArray(8)

        // Both values are written as four little-endian bytes. For example, size 70000
        // (0x00011170) becomes 0x70, 0x11, 0x01, 0x00, and the CRC follows the same way in bytes 4
        // to 7.
        fileInfo[0] = (imageSize and 0xff).toByte()
        fileInfo[1] = (imageSize shr 8 and 0xff).toByte()
        fileInfo[2] = (imageSize shr 16 and 0xff).toByte()
        fileInfo[3] = (imageSize shr 24 and 0xff).toByte()

        fileInfo[4] = (imageCrc and 0xff).toByte()
        fileInfo[5] = (imageCrc shr 8 and 0xff).toByte()
        fileInfo[6] = (imageCrc shr 16 and 0xff).toByte()
        fileInfo[7] = (imageCrc shr 24 and 0xff).toByte()

        val ota = RecoveryAir3Utils.fillOTACommandHead(RA3DeviceStatusListener.E_FRAME_TYPE_OTA_FILE_INFO, fileInfo.size)

        val otaData = ota + fileInfo

        return otaData + RecoveryAir3Utils.getCheckSum(otaData, otaData.size)
    }



}
