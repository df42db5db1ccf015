/*
 * Writes a text command built from the unique ID and maps the write result into the returned
 * callback flow. A success whose acknowledgement bytes are flagged as an error becomes error code
 * 2. Any non-success result becomes error code 1. Other successes pass through unchanged.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

object RADeviceReadyCheckAction {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getDeviceReadyStatus(uniqueID: String): Flow<BleResult<WriteActionResponse?>> = callbackFlow {
        val dataReq = WriteAction.writeCharacteristic(
            WriteActionRequest(
                RecoveryAirBleManager.getInstance().connection
                , getBytes(uniqueID)
                , "recovery_write_char"
                , WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            )
        )

        dataReq.collect {
            val finalResult = if (it is BleResult.Success) {
                // responseByte may be null here; isAckError receives it as is.
                if (RecoveryAirUtils.isAckError(it.data?.responseByte)) {
                    BleResult.Error("Error", it.data, 2)
                } else {
                    it
                }
            } else {
                BleResult.Error("Error", it.data, 1)
            }

            trySendAndClose(finalResult)
        }
    }

    private fun getBytes(uniqueID: String): ByteArray {
        // Dashes are removed, and the result of getValidStringForCommand is right-padded with '0'
        // to at least 15 characters; longer strings are kept whole. For example, a 12-character
        // string gets three zeros.
        val uccId = RecoveryAirUtils.getValidStringForCommand(uniqueID.replace("-", "")).let {
            var str = it
            while (str.length < 15) {
                str += "0"
            }
            str
        }

        // The command text is the prefix, the padded ID and a trailing space. Its checksum is
        // computed over this text and appended as bytes.
        val commandStr = "DR" + uccId + " "
        val bytes = RecoveryAirUtils.getByteArrayFromString(commandStr)
        return bytes + RecoveryAirUtils.getByteArrayOfChecksum(RecoveryAirUtils.getChecksum(commandStr))
    }

}
