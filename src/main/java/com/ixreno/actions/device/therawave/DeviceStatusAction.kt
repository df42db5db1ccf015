/*
 * Sends the status request as a 4-byte frame with no payload. The reply arrives as a notification
 * that DeviceStatusListener decodes, so this call only reports the outcome of the write.
 */
package com.ixreno.actions.device.therawave

import com.ixreno.TheraWaveBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.BleUtil
import kotlinx.coroutines.flow.Flow

object DeviceStatusAction {
    private const val CMD_STATUS = 0x10

    suspend fun getDeviceStatus(withAcknowledgement: Boolean): Flow<BleResult<WriteActionResponse>> {
        val bytes = getBytes(CMD_STATUS)
        // When withAcknowledgement is false, the request uses NO_ACKNOWLEDGEMENT instead of
        // ANY_ACKNOWLEDGEMENT.
        val request = WriteActionRequest(
            connectionDetails = TheraWaveBleManager.getInstance().getConnection(),
            sendByte = bytes,
            acknowledgementType = if (withAcknowledgement) WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            else WriteActionRequest.AcknowledgementType.NO_ACKNOWLEDGEMENT
        )
        return WriteAction.writeCharacteristic(request)
    }

    private fun getBytes(cmd: Int): ByteArray {
        val bytes = ByteArray(4)
        bytes[0] = 0xAA.toByte()
        bytes[2] = cmd.and(0xFF).toByte()
        val offset = 4
        // With no payload the length byte is 0, and the checksum gets start 2 and length argument
        // 2.
        bytes[3] = (offset - 4).toByte()
        bytes[1] = BleUtil.checksum(bytes, 2, offset - 2).and(0xFF).toByte()
        return bytes
    }
}
