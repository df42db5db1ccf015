/*
 * Sends a single pressure value to the device: setPressure builds a write request on the manager's
 * current connection, accepts any acknowledgement, and returns the flow from
 * WriteAction.writeCharacteristic.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils

import kotlinx.coroutines.flow.Flow

/**
 * RA3SetPressure
 */
internal object RA3SetPressure {
    suspend fun setPressure(pressure: Int): Flow<BleResult<WriteActionResponse>> {
        val writeCharRequest = WriteActionRequest(
            connectionDetails = RecoveryAirBleManager.getInstance().connection,
            sendByte = getBytes(pressure),
            writeCharacteristicKey = "recovery_3_write_char",
            acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
        )
        return WriteAction.writeCharacteristic(writeCharRequest)
    }

    private fun getBytes(
        pressure: Int
    ): ByteArray {
        // toByte keeps only the low eight bits, so 300 goes out as 44.
        val contentData = byteArrayOf(pressure.toByte())
        val packet = RecoveryAir3Utils.fillHead(3, contentData.size) + contentData

        // The packet is framed with head type 3, and the checksum is computed over head plus
        // payload.
        return packet + RecoveryAir3Utils.getCheckSum(packet, packet.size)
    }
}
