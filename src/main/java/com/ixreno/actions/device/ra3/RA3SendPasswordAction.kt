/*
 * Writes command 20 with a fixed six-character ASCII code to the "recovery_3_write_char"
 * characteristic of the shared connection. For model "ra-pro" the payload also carries an
 * identifier and a force flag, and the write expects no acknowledgement. Other models send only
 * the code and accept any acknowledgement.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

object RA3SendPasswordAction {
    suspend fun sendPassword(deviceModelId: String, uniqueID: String, forceConfirmPairing: Boolean): Flow<BleResult<WriteActionResponse>> {
        return WriteAction.writeCharacteristic(
            WriteActionRequest(
                com.ixreno.RecoveryAirBleManager.instance.connection,
                getBytes(deviceModelId, uniqueID, forceConfirmPairing),
                "recovery_3_write_char",
                if (deviceModelId == "ra-pro") WriteActionRequest.AcknowledgementType.NO_ACKNOWLEDGEMENT else WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )
    }

    private fun getBytes(deviceModelId: String, uniqueID: String, forceConfirmPairing: Boolean): ByteArray {
        val command = 20
        val payload = byteArrayOf(
            '2'.code.toByte(),
            '1'.code.toByte(),
            '0'.code.toByte(),
            '9'.code.toByte(),
            '0'.code.toByte(),
            '4'.code.toByte(),
        )
        return if (deviceModelId == "ra-pro") {
            // The id loses its hyphens, passes through getValidStringForCommand and is padded on
            // the right with '0' to at least 15 characters, and longer strings are not cut. If
            // validation leaves "ab-cd" as "abcd", the result is "abcd" followed by eleven zeros.
            var replaced = uniqueID.replace("-", "")
            replaced = RecoveryAirUtils.getValidStringForCommand(replaced)

            while (replaced.length < 15) {
                replaced += "0"
            }

            val bytePhone = RecoveryAirUtils.getByteArrayFromString(replaced)
            // One trailing byte: 1 when pairing is forced, otherwise 0.
            val byteIsForce = (if (forceConfirmPairing) byteArrayOf(1) else byteArrayOf(0))
            val payload2 = payload + bytePhone + byteIsForce

            // The header length follows payload2.size, so it counts the code, the identifier bytes
            // and the flag.
            val heading = RecoveryAir3Utils.fillHead(command, payload2.size)
            val result = heading + payload2
            result + RecoveryAir3Utils.getCheckSum(result, result.size)
        } else {
            // Here the header counts only the six code bytes.
            val heading = RecoveryAir3Utils.fillHead(command, payload.size)
            val result = heading + payload
            result + RecoveryAir3Utils.getCheckSum(result, result.size)
        }
    }
}
