/*
 * Sets the device clock. getBytes packs a time value into four bytes, appends a byte 2, and
 * prefixes the letters SR. It then adds checksum bytes computed over that string. setRTC writes
 * the result to recovery_write_char over the shared RecoveryAirBleManager connection, accepting
 * any acknowledgement.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.debugBleLog
import com.ixreno.util.getTimeZoneOffset
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.Locale

object RASetRTC {

    suspend fun setRTC(): Flow<BleResult<WriteActionResponse>> =
        RecoveryAirBleManager.instance.connection.let { connection ->
            WriteAction.writeCharacteristic(WriteActionRequest(
                connection,
                getBytes(),
                "recovery_write_char",
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            ))
        }

    private fun getBytes(): ByteArray {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val utcOffset = calendar.getTimeZoneOffset()
        // Current epoch seconds minus utcOffset times 60. With utcOffset 60, the value is 3600
        // below the epoch seconds.
        val diff = calendar.timeInMillis / 1000 - utcOffset * 60
        val length = 4
        val realbuf = RecoveryAirUtils.getByteArrayOfChecksum(diff, length)

        val resultbuf =  realbuf + ByteArray(1)
        resultbuf[realbuf.size] = '\u0002'.code.toByte()
        debugBleLog("avt time differrence =" + diff.toString() + " array = " + RecoveryAirUtils.toStringRep(resultbuf))

        // The payload goes through its string form so that the checksum covers exactly the
        // characters getByteArrayFromString turns back into bytes.
        val stringBuf = "SR" + RecoveryAirUtils.getStringFromSignedByteArray(resultbuf)

        val bufWithoutCheckSum = RecoveryAirUtils.getByteArrayFromString(stringBuf)
        val checkSum = RecoveryAirUtils.getChecksum(stringBuf)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())

        val buf =  bufWithoutCheckSum + lastBits

        debugBleLog(
            "avt time diffrrence =$diff array = ${RecoveryAirUtils.toStringRep(resultbuf)} " +
                    "stringBuf = ${RecoveryAirUtils.toStringRep(bufWithoutCheckSum)} lastBits = ${RecoveryAirUtils.toStringRep(lastBits)}"
        )
        return buf
    }
}
