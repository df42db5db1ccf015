package com.miravo.manager.ble.actions.device

import androidx.lifecycle.MutableLiveData
import com.miravo.manager.ble.actions.ble.ConnectAction
import com.miravo.manager.ble.actions.ble.WriteAction
import com.miravo.manager.ble.util.BleUtil
import com.miravo.model.LiveDataResult

internal object DeviceSpeedAction {

    private const val CMD_SPEED = 0x01

    /**
     * This function sends speed value to BLE Device
     * @param observer: LiveData to get the result of write when acknowledgement is received
     * @param speed: Int value of speed
     * An acknowledgement must be received in specific amount time otherwise an error is posted
     */
    fun setSpeed(observer: MutableLiveData<LiveDataResult<Boolean>>?, speed: Int) {
        ConnectAction.bleConnection?.let {
            WriteAction.writeCharacteristicWithAcknowledgement(
                it,
                getBytes(CMD_SPEED, speed),
                observer
            )
        }
    }

    private fun getBytes(
        cmd: Int,
        value: Int
    ): ByteArray {
        // Fixed 7-byte frame: header, checksum, command, length 3, speed high, speed low, 0x03.
        val returnValue = ByteArray(7)
        var len = returnValue.size

        returnValue[0] = 0xAA.toByte()

        // Always 0x01, whatever cmd is; the acknowledgement is matched against this byte.
        returnValue[2] = (0x01 and 0xFF).toByte()

        returnValue[3] = 3
        when (cmd) {
            CMD_SPEED -> {
                // For example, a speed of 300 gives 0x01, 0x2C.
                returnValue[4] = ((value and 0xff00) shr 8).toByte()
                returnValue[5] = ((value and 0xff)).toByte()

                returnValue[6] = 0x03
            }

            else -> {
                // Without a payload, only the header, checksum, command and length bytes enter the
                // checksum length.
                len = 4
            }
        }
        returnValue[1] = (BleUtil.checksum(returnValue, 2, len - 2) and 0xff).toByte()

        return returnValue
    }
}
