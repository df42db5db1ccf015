/*
 * Renames the device by writing SN, the name after getValidStringForCommand, a trailing space and
 * a checksum to the recovery write characteristic, accepting any acknowledgement. The write flow
 * is returned as is, so no acknowledgement-error mapping is applied here.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import kotlinx.coroutines.flow.Flow

/*
    command type - write
    acknowledgement - any
    command string-> SN<name>, a space, then the checksum
*/
@OptIn(ExperimentalStdlibApi::class)
internal object RARenameDeviceAction{
    suspend fun renameDevice(deviceName : String): Flow<BleResult<WriteActionResponse>> = WriteAction.writeCharacteristic(WriteActionRequest(connectionDetails = RecoveryAirBleManager.getInstance().connection,
        sendByte = getBytes(deviceName), writeCharacteristicKey = "recovery_write_char" , acknowledgementType = WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT))

    private fun getBytes(deviceName : String) : ByteArray{
        val command = "SN${RecoveryAirUtils.getValidStringForCommand(deviceName)} "
        var byteArray = RecoveryAirUtils.getByteArrayFromString(command)

        // The checksum is computed from the command string, trailing space included, and appended
        // after its bytes so it does not cover itself.
        val checkSum = RecoveryAirUtils.getChecksum(command)

        byteArray += RecoveryAirUtils.getByteArrayOfChecksum(checkSum)
        return byteArray
    }
}
