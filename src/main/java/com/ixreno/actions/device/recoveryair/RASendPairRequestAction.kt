/*
 * Sends a pairing command to the device. The payload is the text DH, then the device name after
 * getValidStringForCommand, then a space, followed by checksum bytes. It is written to
 * recovery_write_char over the connection held by RecoveryAirBleManager, accepting any
 * acknowledgement.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RASendPairRequestAction {

    suspend fun sendPairRequest(): Flow<BleResult<WriteActionResponse>> {
        return RecoveryAirBleManager.instance.connection.let {
            WriteAction.writeCharacteristic(WriteActionRequest(
                it,
                getBytes(RecoveryAirUtils.getDeviceName()),
                "recovery_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            ))
        }
    }

    /**
     * The checksum is taken over the same stringBuf that is converted to bytes, so both steps must
     * use one string. The checksum bytes always go after the command bytes.
     */
    private fun getBytes(deviceName: String): ByteArray {
        var stringBuf = "DH" + RecoveryAirUtils.getValidStringForCommand(deviceName) + ' ';
        val commandBytes = RecoveryAirUtils.getByteArrayFromString(stringBuf);
        val checksum  = RecoveryAirUtils.getChecksum(stringBuf);
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checksum.toLong());
        return commandBytes + lastBits;
    }
}
