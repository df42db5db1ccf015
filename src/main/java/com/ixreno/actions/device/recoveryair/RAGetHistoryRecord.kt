/*
 * Builds a GL history-record request for a given index and writes it to the recovery write
 * characteristic over the manager's current connection. It turns the write outcome into one
 * BleResult: a Success whose response byte isAckError flags becomes an Error carrying the same
 * response data, and other results pass through. Each collected result is handed to
 * trySendAndClose.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

@OptIn(ExperimentalStdlibApi::class)
internal object RAGetHistoryRecord {

    suspend fun getHistoryRecords(index: Int = 0): Flow<BleResult<WriteActionResponse>> = callbackFlow {
        WriteAction.writeCharacteristic(WriteActionRequest(connectionDetails = RecoveryAirBleManager.getInstance().connection, sendByte = getBytes(
            index),writeCharacteristicKey = "recovery_write_char")).collect { result ->
            val finalResult = if (result is BleResult.Success){
                // responseByte is null when the Success carries no data, and that null goes
                // straight to isAckError.
                if (RecoveryAirUtils.isAckError(result.data?.responseByte)){
                    BleResult.Error("Error", result.data)
                } else{
                    result
                }
            } else{
                result
            }
            trySendAndClose(finalResult)
        }
    }

    /*
        Send GL <index> 0x0A checksum
    */
    private fun getBytes(index: Int) : ByteArray{
        val command = byteArrayOf('G'.code.toByte(), 'L'.code.toByte())
        val commandParam = RecoveryAirUtils.getByteArrayOfChecksum(index)
        var byteArray = byteArrayOf(0x0A)

        // The checksum is taken after joining the command, the index bytes and the 0x0A
        // terminator, so it covers all three but not itself.
        byteArray = command + commandParam + byteArray

        val checkSum = RecoveryAirUtils.getChecksum(RecoveryAirUtils.getStringFromSignedByteArray(byteArray))

        byteArray += RecoveryAirUtils.getByteArrayOfChecksum(checkSum)

        return byteArray
    }
}
