/*
 * Requests the firmware version with a fixed 4-byte frame through WriteAction, leaving the
 * acknowledgement type to the request's default. DeviceStatusListener decodes the reply under the
 * same command value.
 */
package com.ixreno.actions.device.therawave

import com.ixreno.TheraWaveBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import kotlinx.coroutines.flow.Flow

object DeviceVersionAction {
    private const val CMD_READ_VERSION = 0x20

    suspend fun getDeviceFirmware(): Flow<BleResult<WriteActionResponse>> {
        val connection = TheraWaveBleManager.getInstance().getConnection()
        val bytes = getBytes(CMD_READ_VERSION)
        val request =
            WriteActionRequest(connectionDetails = connection, sendByte = bytes)
        return WriteAction.writeCharacteristic(request)
    }

    private fun getBytes(cmd: Int): ByteArray {
        // Byte 1 is the fixed value 0x20 rather than a BleUtil checksum, and byte 3 marks an empty
        // payload.
        return byteArrayOf(0xAA.toByte(), 0x20, cmd.toByte(), 0x00)
    }
}
