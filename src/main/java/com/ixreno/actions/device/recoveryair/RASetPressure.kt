/*
 * Writes a set-pressure command to recovery_write_char over the shared RecoveryAirBleManager
 * connection, with the default acknowledgement type. The frame is S, P, the pressure and a
 * newline, followed by checksum bytes over those four bytes.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASetPressure {

    suspend fun setPressure(pressure: Int): Flow<BleResult<WriteActionResponse>> =
         RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(pressure),
                "recovery_write_char",
            ))
        }

    /**
     * Pressure is cut to its low eight bits, so 140 is sent as -116. The checksum is derived from
     * the string form of the finished four bytes and appended after them.
     */
    private fun getBytes(pressure: Int): ByteArray {
        val bits = byteArrayOf('S'.code.toByte(),'P'.code.toByte(),
            pressure.toByte(), '\n'.code.toByte())

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(bits)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return bits + lastBits
    }
}
