/*
 * Builds a 7-byte speed frame with the same header, checksum and command layout as the other
 * TheraWave writes, and sends it through WriteAction with any acknowledgement accepted.
 */
package com.ixreno.actions.device.therawave

import com.ixreno.TheraWaveBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.BleUtil
import kotlinx.coroutines.flow.Flow

object DeviceSpeedAction {
    private const val CMD_SPEED = 0x01

    suspend fun setSpeed(
        speed: Int,
        performHapticFeedback: Boolean
    ): Flow<BleResult<WriteActionResponse>> {
        val connection = TheraWaveBleManager.getInstance().getConnection()
        val bytes = getBytes(CMD_SPEED, speed, performHapticFeedback)
        val request =
            WriteActionRequest(
                connectionDetails = connection,
                sendByte = bytes,
                acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        return WriteAction.writeCharacteristic(request)
    }

    /**
     * Byte 3 is always 3 because the payload is a 16-bit big-endian speed plus an action byte,
     * whose bit 1 is set and bit 0 holds the haptic flag. Speed 2400 with haptic on gives the
     * payload 0x09, 0x60, 0x03 and checksum arguments 2 and 5.
     */
    private fun getBytes(cmd: Int, value: Int, performHapticFeedback: Boolean): ByteArray {
        val bytes = ByteArray(7)
        bytes[0] = 0xAA.toByte()
        bytes[2] = CMD_SPEED.toByte()
        var offset = 7
        when (cmd) {
            CMD_SPEED -> {
                bytes[4] = ((value and 0xFF00) shr 8).toByte()
                bytes[5] = ((value and 0xFF)).toByte()
                val action = 0b10 or if (performHapticFeedback) 1 else 0
                bytes[6] = ((action) and 0xFF).toByte()
            }
            else -> offset = 4
        }

        bytes[3] = 3.toByte()

        bytes[1] = BleUtil.checksum(bytes, 2, offset - 2).and(0xFF).toByte()
        return bytes
    }
}
