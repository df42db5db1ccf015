/*
 * Writes a set-release-time command to recovery_write_char over the shared RecoveryAirBleManager
 * connection, with the default acknowledgement type. The frame is S, W, the release time and a
 * newline, followed by checksum bytes.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASetReleaseTime {

    suspend fun setReleaseTime(releaseTime: Int): Flow<BleResult<WriteActionResponse>> =
        RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(releaseTime),
                "recovery_write_char",
            ))
        }

    /**
     * The release time is narrowed to one signed byte, so 200 becomes -56. The checksum is
     * computed from the string form of these four bytes and appended after them.
     */
    private fun getBytes(releaseTime: Int): ByteArray {
        val bytes = byteArrayOf('S'.code.toByte(), 'W'.code.toByte(),
            releaseTime.toByte(), '\n'.code.toByte())

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(bytes)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return bytes + lastBits
    }
}
