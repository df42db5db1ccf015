/*
 * Sends the start command: a fixed five-byte frame beginning with D and S, written to
 * recovery_write_char over the shared RecoveryAirBleManager connection, accepting any
 * acknowledgement. Nothing in the frame is computed at runtime. The final byte -34 is sent exactly
 * as listed.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import kotlinx.coroutines.flow.Flow

object RecoveryStartDeviceAction {

    suspend fun startDevice(): Flow<BleResult<WriteActionResponse>> =
        RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(
                WriteActionRequest(
                    connection,
                    getBytes(),
                    "recovery_write_char",
                    WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
                )
            )
        }

    private fun getBytes(): ByteArray {
        return byteArrayOf('D'.code.toByte(),
                           'S'.code.toByte(),
                           '&'.code.toByte(),
                           '%'.code.toByte(),
                           (-34).toByte())
    }
}
