/*
 * Sends the OTA end command, which has no payload: the frame is only the OTA command head for the
 * end frame type, followed by its checksum. Any acknowledgement completes the write, while the
 * data command filters notifications by frame type.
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

object RA3FWOtaEndAction {

    suspend fun requestOTAEnd(): Flow<BleResult<WriteActionResponse>> {
        val dataReq = WriteAction.writeCharacteristic(
            WriteActionRequest(
                RecoveryAirBleManager.getInstance().connection
                , getBytes()
                , "recovery_3_write_char"
                , WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
        return dataReq
    }

    private fun getBytes(): ByteArray {
        // The body is empty, so the head is built with length zero.
        val fileInfo = ByteArray(0)

        val ota = RecoveryAir3Utils.fillOTACommandHead(RA3DeviceStatusListener.E_FRAME_TYPE_OTA_END, fileInfo.size)

        val otaData = ota + fileInfo
        return otaData + RecoveryAir3Utils.getCheckSum(otaData, otaData.size)
    }

}
