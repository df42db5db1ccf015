package com.miravo.manager.ble.actions.device

import androidx.lifecycle.MutableLiveData
import com.miravo.manager.ble.actions.ble.ConnectAction
import com.miravo.manager.ble.actions.ble.WriteAction
import com.miravo.manager.ble.util.BleUtil
import com.miravo.model.LiveDataResult

internal object DeviceStatusAction {

    private const val CMD_STATUS = 0x10

    /**
     * This function requests the status of BLE Device
     * @param withAcknowledgement: boolean value, to decide if acknowledgement must be waited for result to return
     * @param observer: LiveData to get the result of write when acknowledgement is received or not
     * When waited for, an acknowledgement must be received in specific amount time otherwise an error is posted
     */
    fun getDeviceStatus(observer: MutableLiveData<LiveDataResult<Boolean>>?, withAcknowledgement: Boolean) {
        ConnectAction.bleConnection?.let {
            // When the acknowledgement is awaited, it must echo 0x10 at index 2; otherwise the
            // result reflects only the write.
            if(withAcknowledgement) {
                WriteAction.writeCharacteristicWithAcknowledgement(
                    it,
                    getBytes(CMD_STATUS),
                    observer
                )
            } else {
                WriteAction.writeCharacteristic(
                    it,
                    getBytes(CMD_STATUS),
                    observer
                )
            }
        }
    }


    private fun getBytes(cmd: Int): ByteArray {
        // Four-byte frame with no payload: header, checksum, command, length.
        val returnValue = ByteArray(4)

        returnValue[0] = 0xAA.toByte()

        returnValue[2] = (cmd and 0xFF).toByte()

        returnValue[3] = 0  // ZERO Length
        // Covers only the command and length bytes, 2 in all.
        returnValue[1] = (BleUtil.checksum(returnValue, 2, returnValue.size - 2) and 0xff).toByte()

        return returnValue
    }
}
