/*
 * Sends the stop command: a fixed five-byte frame beginning with D and P, with nothing computed at
 * runtime. It is written to recovery_write_char over the shared RecoveryAirBleManager connection,
 * with WriteActionRequest's default acknowledgement type.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import kotlinx.coroutines.flow.Flow

object RecoveryStopDeviceAction {

    suspend fun stopDevice(): Flow<BleResult<WriteActionResponse>> =
        RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(),
                "recovery_write_char",
            ))
        }

    private fun getBytes(): ByteArray {
        return byteArrayOf('D'.code.toByte(), 'P'.code.toByte(), '\''.code.toByte(), 'W'.code.toByte(),
            (-101).toByte()
        )
    }
}
