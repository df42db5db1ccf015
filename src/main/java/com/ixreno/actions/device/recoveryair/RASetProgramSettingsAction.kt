/*
 * Sends a whole routine in one write and turns device rejections into errors. getBytes packs a
 * RABleRoutineDetail into a 16-byte frame plus checksum bytes. setProgramSettings writes that
 * frame to recovery_write_char, accepting any acknowledgement, and collects the write result
 * inside a callbackFlow. Each result is forwarded through trySendAndClose. A Success whose
 * response byte isAckError flags becomes BleResult.Error carrying the same data, and any other
 * result passes through unchanged.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

object RASetProgramSettingsAction {

    suspend fun setProgramSettings(routineDetail: RABleRoutineDetail): Flow<BleResult<WriteActionResponse>> {
        return callbackFlow {
            val result = RecoveryAirBleManager.instance.connection.let {
                WriteAction.writeCharacteristic(
                    WriteActionRequest(
                        it,
                        getBytes(routineDetail),
                        "recovery_write_char",
                        WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
                    )
                )
            }

            // Only a Success is inspected. Its responseByte can be null, and it is handed to
            // isAckError as is.
            result.collect { flowResult ->
                trySendAndClose(flowResult.let { result ->
                    if (result is BleResult.Success) {
                        val byte = result.data?.responseByte
                        if (RecoveryAirUtils.isAckError(byte)) {
                            BleResult.Error("Error", result.data)
                        } else result
                    } else result
                })
            }
        }
    }

    private fun getBytes(routineDetail: RABleRoutineDetail): ByteArray {
        // The layout is as follows. Bytes 0-1 hold SS and byte 2 the routine id. Byte 3 holds the
        // cycle value and byte 4 the isolation zone or flow frequency. Bytes 5-8 hold the zone
        // pressures. Bytes 9-13 hold duration, hold, release, time off and total time, and byte 14
        // the lock flag. Byte 15 is never set and stays 0.
        val buf = ByteArray(16)
        val preference = routineDetail.preference
        buf[0] = 'S'.code.toByte()
        buf[1] = 'S'.code.toByte()
        buf[2] = routineDetail.id.value.toByte()

        buf[3] = routineDetail.getCycleValueToSend().toByte()

        if (routineDetail.isIsolationZonesEnabled()) {
            buf[4] = preference.cycleDetail.isolationZone.value.toByte()
        } else {
            buf[4] = preference.cycleDetail.flowFrequency.toByte()
        }


        // Pressures are written only when there are exactly four zones, otherwise bytes 5-8 stay
        // 0. Outside isolation mode, a disabled zone gets 100 added, so 40 is sent as 140, which
        // is byte -116.
        if (preference.zoneDetail.zones.size == 4) {
            for (i in 5..8) {
                val zoneDetail = preference.zoneDetail
                var pressure = zoneDetail.zones[i - 5].pressure.toInt()
                if (!preference.zoneDetail.zones[i - 5].isEnabled && !routineDetail.isIsolationZonesEnabled()) {
                    pressure += 100
                }
                buf[i] = pressure.toByte()
            }
        }

        buf[9] = routineDetail.duration.toByte()

        buf[10] = preference.holdTime.toByte()
        buf[11] = preference.releaseTime.toByte()
        buf[12] = preference.timeOff.toByte()
        buf[13] = preference.totalTime.toByte()

        //if the device is locked buf[14] should be 1 else 0
        buf[14] = (if (preference.zoneDetail.isInterfaceLocked) 0x01 else 0x00).toByte()

        val stringRep = RecoveryAirUtils.getStringFromSignedByteArray(buf)
        val checkSum = RecoveryAirUtils.getChecksum(stringRep)
        val lastBits = RecoveryAirUtils.getByteArrayOfChecksum(checkSum.toLong())
        return buf + lastBits

    }
}
