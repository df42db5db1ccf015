/*
 * Asks the device for its history record count by writing the five ASCII bytes GUVDS to the
 * recovery write characteristic. The outcome is mapped like the history-record request: a Success
 * whose response byte isAckError flags becomes an Error with the same data, and the chosen result
 * goes to trySendAndClose.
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
internal object RAGetHistoryRecordCount {

    suspend fun getHistoryRecordCount(): Flow<BleResult<WriteActionResponse>> = callbackFlow {
        // ANY_ACKNOWLEDGEMENT is set here, while the GL request keeps the request's default
        // acknowledgement type.
        WriteAction.writeCharacteristic(WriteActionRequest(connectionDetails = RecoveryAirBleManager.getInstance().connection, sendByte = getBytes(),
            writeCharacteristicKey = "recovery_write_char" , acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT)).collect { result ->
            val finalResult = if (result is BleResult.Success){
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
        Send GUVDS
    */
    private fun getBytes() : ByteArray{
        // No index, terminator or checksum follows, unlike the GL request.
        val command = byteArrayOf('G'.code.toByte(), 'U'.code.toByte(), 'V'.code.toByte(), 'D'.code.toByte(), 'S'.code.toByte())
        return command
    }
}
