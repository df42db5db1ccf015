package com.miravo.manager.ble.actions.device

import androidx.lifecycle.MutableLiveData
import com.miravo.datarepo.db.table.Preset
import com.miravo.manager.ble.actions.ble.ConnectAction
import com.miravo.manager.ble.actions.ble.WriteAction
import com.miravo.manager.ble.util.BleUtil
import com.miravo.model.LiveDataResult

internal object DevicePresetAction {

    private const val CMD_PREVIEW_PRESET = 0x04
    private const val CMD_SET_PRESET = 0x05

    /**
     * This function sends preset values to BLE Device to save in the current selected preset
     * @param observer: LiveData to get the result of write when acknowledgement is received
     * @param preset: Object which contains all preset values to be written
     * An acknowledgement must be received in specific amount time otherwise an error is posted
     */
    fun setPreset(observer: MutableLiveData<LiveDataResult<Boolean>>?, preset: Preset) {
        ConnectAction.bleConnection?.let {
            WriteAction.writeCharacteristicWithAcknowledgement(
                it,
                getBytes(CMD_SET_PRESET, preset),
                observer
            )
        }
    }

    /**
     * This function sends preset values to BLE Device to display preview of preset values on device
     * @param observer: LiveData to get the result of write when acknowledgement is received
     * @param preset: Object which contains all preset values to be previewed
     * An acknowledgement must be received in specific amount time otherwise an error is posted
     */
    fun previewPreset(
        observer: MutableLiveData<LiveDataResult<Boolean>>?,
        preset: Preset,
        hapticFeedback: Boolean
    ) {
        ConnectAction.bleConnection?.let {
            WriteAction.writeCharacteristicWithAcknowledgement(
                it,
                getBytes(CMD_PREVIEW_PRESET, preset, hapticFeedback = hapticFeedback),
                observer
            )
        }
    }

    private fun getBytes(
        cmd: Int,
        preset: Preset,
        hapticFeedback: Boolean = true
    ): ByteArray {
        // Frame: [0] 0xAA header, [1] checksum, [2] command, [3] payload length, payload from
        // index 4. Bytes past the payload stay zero.
        val returnValue = ByteArray(20)
        returnValue[0] = 0xAA.toByte()

        returnValue[2] = (cmd and 0xFF).toByte()

        var position = 4
        if (cmd == CMD_PREVIEW_PRESET || cmd == CMD_SET_PRESET) {
            // 16-bit values are sent high byte first; bits above 0xFFFF are dropped. For example,
            // a duration of 600 gives 0x02, 0x58.
            returnValue[position++] = ((preset.presetSlotNumber and 0xff00) shr 8).toByte()
            returnValue[position++] = ((preset.presetSlotNumber and 0xff)).toByte()
            returnValue[position++] = ((preset.speed and 0xff00) shr 8).toByte()
            returnValue[position++] = ((preset.speed and 0xff)).toByte()

            returnValue[position++] = 0x0 // ALWAYS ZERO
            returnValue[position++] = 0x0 // ALWAYS ZERO
            returnValue[position++] = ((preset.duration and 0xff00) shr 8).toByte()
            returnValue[position++] = ((preset.duration and 0xff)).toByte()
            // 0x2 is always set; bit 0x1 adds haptic feedback. setPreset uses the default, so it
            // always sends 0x03.
            var byteFlags = 0x2
            if (hapticFeedback) {
                byteFlags = byteFlags or 0x1
            }
            returnValue[position++] = (byteFlags and 0xFF).toByte()

            returnValue[position++] = 0x0
            returnValue[position++] = 0x1
            returnValue[position++] = 0x0
            returnValue[position++] = 0x0
        }

        // For a preset command the payload is 13 bytes, so position is 17 and the length byte is
        // 13.
        returnValue[3] = (position - 4).toByte()
        // Computed last because it covers the command and length bytes; here the call gets 2 and
        // 15.
        returnValue[1] = (BleUtil.checksum(returnValue, 2, position - 2) and 0xff).toByte()

        return returnValue
    }
}
