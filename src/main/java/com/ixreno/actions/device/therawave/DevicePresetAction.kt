/*
 * Builds 20-byte preset frames and sends them through WriteAction over the connection from
 * TheraWaveBleManager, accepting any acknowledgement. setPreset and previewPreset differ only in
 * the command byte and in whether the haptic flag comes from the caller. Both rely on getBytes for
 * the big-endian fields, the payload length and the checksum.
 */
package com.ixreno.actions.device.therawave

import com.ixreno.TheraWaveBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.actions.device.therawave.model.PresetDetail
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.BleUtil
import kotlinx.coroutines.flow.Flow

object DevicePresetAction {
    private const val CMD_SET_PRESET = 0x05
    private const val CMD_PREVIEW_PRESET = 0x04

    suspend fun setPreset(preset: PresetDetail): Flow<BleResult<WriteActionResponse>> {
        val connection = TheraWaveBleManager.getInstance().getConnection()
        val bytes = getBytes(CMD_SET_PRESET, preset)

        val request =
            WriteActionRequest(
                connectionDetails = connection,
                sendByte = bytes,
                acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        return WriteAction.writeCharacteristic(request)
    }

    suspend fun previewPreset(
        preset: PresetDetail,
        hapticFeedback: Boolean
    ): Flow<BleResult<WriteActionResponse>> {
        val connection = TheraWaveBleManager.getInstance().getConnection()
        val bytes = getBytes(CMD_PREVIEW_PRESET, preset, hapticFeedback)

        val request =
            WriteActionRequest(
                connectionDetails = connection,
                sendByte = bytes,
                acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        return WriteAction.writeCharacteristic(request)
    }


    /**
     * Frame layout: byte 0 is the header, byte 1 the checksum low byte, byte 2 the command, byte 3
     * the payload length, and the payload starts at byte 4; unused trailing bytes stay zero.
     * performHapticFeedback defaults to true, so setPreset always sends the flag set.
     */
    private fun getBytes(
        cmd: Int,
        preset: PresetDetail,
        performHapticFeedback: Boolean = true
    ): ByteArray {
        val bytes = ByteArray(20)
        bytes[0] = 0xAA.toByte()
        bytes[2] = (cmd and 0xFF).toByte()
        var offset = 4

        if (cmd == CMD_PREVIEW_PRESET ||
            cmd == CMD_SET_PRESET
        ) {
            // Each 16-bit value is written high byte first and masked, so a value above 0xFFFF
            // loses its upper bits; for example, speed 1500 (0x05DC) becomes 0x05, 0xDC.
            bytes[4] = ((preset.presetSlotNumber and 0xFF00) shr 8).toByte()
            bytes[5] = ((preset.presetSlotNumber and 0xFF)).toByte()
            bytes[6] = ((preset.speed and 0xFF00) shr 8).toByte()
            bytes[7] = ((preset.speed and 0xFF)).toByte()
            bytes[8] = 0.toByte()
            bytes[9] = 0.toByte()
            bytes[10] = ((preset.duration and 0xFF00) shr 8).toByte()
            bytes[11] = ((preset.duration and 0xFF)).toByte()
            // bit 1 always set, bit 0 carries the haptic feedback flag
            val action = 0b10 or if (performHapticFeedback) 1 else 0
            bytes[12] = ((action) and 0xFF).toByte()
            bytes[13] = 0.toByte()
            // Copies byte 13, which was just set to zero, so byte 16 is also zero.
            bytes[16] = bytes[13]
            bytes[14] = 1.toByte()
            bytes[15] = 0.toByte()

            offset = 17
        }
        // For preset commands offset is 17, so the length byte is 13 and the checksum call gets
        // start 2 and length argument 15.
        bytes[3] = (offset - 4).toByte()
        bytes[1] = BleUtil.checksum(bytes, 2, offset - 2).and(0xFF).toByte()
        return bytes
    }
}
