/*
 * Requests the device firmware version by writing one fixed four-byte packet through WriteAction
 * without waiting for an acknowledgement, so the observer gets Success once the write completes
 * and Error if it fails.
 */
package com.miravo.manager.ble.actions.device

import androidx.lifecycle.MutableLiveData
import com.miravo.manager.ble.actions.ble.ConnectAction
import com.miravo.manager.ble.actions.ble.WriteAction
import com.miravo.model.LiveDataResult

internal object DeviceVersionAction {

    private const val CMD_READ_VERSION = 0x20

    /**
     * This function requests the firmware version of device
     * @param observer LiveData to get the result of write
     */
    fun getDeviceFirmware(observer: MutableLiveData<LiveDataResult<Boolean>>?) {
        // With no open connection nothing is written and the observer receives no value.
        ConnectAction.bleConnection?.let {
            WriteAction.writeCharacteristic(
                it,
                getBytes(CMD_READ_VERSION),
                observer
            )
        }
    }


    /**
     * The packet is built from constants only and ends with a zero-length byte, since this request
     * carries no payload.
     */
    private fun getBytes(cmd: Int): ByteArray {
        return byteArrayOf(
            0xAA.toByte(),
            CMD_READ_VERSION.toByte(),
            0x20,
            0x0
        )
    }
}
