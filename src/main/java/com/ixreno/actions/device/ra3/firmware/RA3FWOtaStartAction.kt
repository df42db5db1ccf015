/*
 * Sends the OTA request command for the firmware transfer. It has no payload, so the frame is the
 * OTA command head for the request frame type with length zero, plus its checksum. Any
 * acknowledgement completes the write.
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

object RA3FWOtaStartAction {

    suspend fun requestOTAStart(): Flow<BleResult<WriteActionResponse>> {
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
        val fileInfo = ByteArray(0)

        val ota = RecoveryAir3Utils.fillOTACommandHead(RA3DeviceStatusListener.E_FRAME_TYPE_OTA_REQ, fileInfo.size)

        val otaData = ota + fileInfo
        // With an empty body, the checksum is taken over the head alone.
        return otaData + RecoveryAir3Utils.getCheckSum(otaData, otaData.size)
    }

}
