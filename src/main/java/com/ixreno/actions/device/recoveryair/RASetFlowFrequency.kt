/*
 * Writes a set-flow-frequency command to recovery_write_char over the shared RecoveryAirBleManager
 * connection, with the default acknowledgement type. The frame is S, F, the frequency and a
 * newline, followed by checksum bytes computed from those four bytes.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASetFlowFrequency {

    suspend fun setFlowFrequency(flowFrequency: Int): Flow<BleResult<WriteActionResponse>> =
         RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(
                WriteActionRequest(
                    connection,
                    getBytes(flowFrequency),
                    "recovery_write_char",
                )
            )
        }

    /**
     * toByte keeps only the low eight bits, so 256 is sent as 0 and 130 as -126. The checksum is
     * taken over the string form of bits, so any change to bits must happen before it is computed.
     */
    private fun getBytes(flowFrequency: Int): ByteArray {
        val bits = byteArrayOf('S'.code.toByte(), 'F'.code.toByte(),
            flowFrequency.toByte(), '\n'.code.toByte())

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(bits)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return bits + lastBits
    }
}
