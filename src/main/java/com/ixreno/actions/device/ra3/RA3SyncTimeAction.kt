/*
 * Sends the phone's current time to the device: syncTime writes a packet on the manager's current
 * connection, accepts any acknowledgement, and returns the flow from
 * WriteAction.writeCharacteristic.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.RecoveryAirUtils

import kotlinx.coroutines.flow.Flow

/**
 * RA3SyncTimeAction
 */
internal object RA3SyncTimeAction {
    suspend fun syncTime(): Flow<BleResult<WriteActionResponse>> {
        val writeCharRequest = WriteActionRequest(
            connectionDetails = RecoveryAirBleManager.getInstance().connection,
            sendByte = getBytes(),
            writeCharacteristicKey = "recovery_3_write_char",
            acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
        )
        return WriteAction.writeCharacteristic(writeCharRequest)
    }

    private fun getBytes(): ByteArray {
        // Current epoch time in seconds, packed into 4 bytes
        val contentData = RecoveryAirUtils.getByteArrayOfChecksum(System.currentTimeMillis() / 1000, 4)
        // The time is read when getBytes runs inside syncTime, so it reflects the moment the
        // request is built. The packet uses head type 27 and ends with a checksum over head and
        // payload.
        val packet = RecoveryAir3Utils.fillHead(27, contentData.size) + contentData

        return packet + RecoveryAir3Utils.getCheckSum(packet, packet.size)
    }
}
