/*
 * Writes a one-byte lock flag to the device, followed by a checksum, and accepts any
 * acknowledgement. It uses the general command head from fillHead rather than the OTA command
 * head.
 */
package com.ixreno.actions.device.ra3.firmware

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils

import kotlinx.coroutines.flow.Flow

object RA3SetInterfaceLocked {

    suspend fun setLock(isEnabled: Boolean): Flow<BleResult<WriteActionResponse>> {

        val fileInfoReq = WriteAction.writeCharacteristic(WriteActionRequest(RecoveryAirBleManager.getInstance().connection
            , getBytes(isEnabled), "recovery_3_write_char", WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT))
        return fileInfoReq
    }

    private fun getBytes(isEnabled: Boolean): ByteArray {
        val fileInfo = ByteArray(1)
        // The flag byte is 0x01 when the lock is enabled and 0x00 otherwise.
        fileInfo[0] = if (isEnabled) 0x01.toByte() else 0x00.toByte()

        val cmdLockBytes = RecoveryAir3Utils.fillHead(28, fileInfo.size)

        val bytes = cmdLockBytes + fileInfo

        // The checksum covers the head and the flag byte together.
        return bytes + RecoveryAir3Utils.getCheckSum(bytes, bytes.size)
    }

}
