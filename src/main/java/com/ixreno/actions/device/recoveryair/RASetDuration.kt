/*
 * Writes a set-duration command to recovery_write_char over the shared RecoveryAirBleManager
 * connection. The frame is S, D, the duration and a newline, followed by checksum bytes. It uses
 * WriteActionRequest's default acknowledgement type.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASetDuration {

    suspend fun setDuration(duration: Int): Flow<BleResult<WriteActionResponse>> =
         RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(duration),
                "recovery_write_char",
            ))
        }

    /**
     * Only the low eight bits of duration are sent: 300 becomes byte 44 and 200 becomes -56. The
     * checksum is computed over the string form of these same four bytes, so it must come after
     * they are final.
     */
    private fun getBytes(duration: Int): ByteArray {
        val bits = byteArrayOf('S'.code.toByte(),'D'.code.toByte(),
            duration.toByte(),'\n'.code.toByte())

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(bits)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return bits + lastBits
    }
}
