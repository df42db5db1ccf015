/*
 * Starts or stops a session by writing the running status to the device: setDeviceRunningStatus
 * wraps the encoded packet in a write request on the manager's current connection, accepts any
 * acknowledgement, and returns the flow from WriteAction.writeCharacteristic.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.util.RecoveryAir3Utils

import kotlinx.coroutines.flow.Flow

internal object RA3StartStopAction {
    suspend fun setDeviceRunningStatus(
        runningStatus: RADeviceStatusDetails.RunningStatus
    ): Flow<BleResult<WriteActionResponse>> {
        val writeCharRequest = WriteActionRequest(
            connectionDetails = RecoveryAirBleManager.getInstance().connection,
            sendByte = getBytes(runningStatus),
            writeCharacteristicKey = "recovery_3_write_char",
            acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
        )

        return WriteAction.writeCharacteristic(writeCharRequest)
    }

    private fun getBytes(
        runningStatus: RADeviceStatusDetails.RunningStatus
    ): ByteArray {

        // The payload is the status value as a single byte, framed with head type 1 and followed
        // by a checksum over head and payload.
        val contentData = byteArrayOf(runningStatus.value.toByte())
        val packet = RecoveryAir3Utils.fillHead(1, contentData.size) + contentData

        return packet + RecoveryAir3Utils.getCheckSum(packet, packet.size)
    }
}
