/*
 * Writes a set-hold-time command to recovery_write_char over the shared RecoveryAirBleManager
 * connection, with the default acknowledgement type. The frame is S, H, the hold time and a
 * newline, with checksum bytes appended.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASetHoldTime {

    suspend fun setHoldTime(holdTime: Int): Flow<BleResult<WriteActionResponse>> =
         RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(holdTime),
                "recovery_write_char",
            ))
        }

    /**
     * The hold time is narrowed to one signed byte, so 257 is sent as 1. The checksum covers all
     * four frame bytes through their string form and is appended last.
     */
    private fun getBytes(holdTime: Int): ByteArray {
        val bits = byteArrayOf('S'.code.toByte(), 'H'.code.toByte(),
            holdTime.toByte(), '\n'.code.toByte())

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(bits)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return bits + lastBits
    }
}
