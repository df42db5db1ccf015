/*
 * Builds a settings packet for the chosen recovery mode and writes it to the device over BLE.
 * setModeSettings takes the connection from the RecoveryAirBleManager singleton, asks getBytes for
 * the payload and passes the request to WriteAction.writeCharacteristic, returning its result
 * flow. getBytes lays out a fixed-size content block for each mode: cycle, pressure, duration,
 * hold and release come first, then the four zone pressures and any mode-specific bytes. It then
 * puts the head from RecoveryAir3Utils.fillHead, with a mode-specific type number, in front and
 * appends a checksum computed over head and content.
 */
package com.ixreno.actions.device.ra3

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.WriteAction
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.RecoveryAir3Utils

import kotlinx.coroutines.flow.Flow

/**
 * RA3SetModeSettingsAction
 */
internal object RA3SetModeSettingsAction {

    /**
     * Set mode settings
     *
     * @param routineDetail RABleRoutineDetail
     * @param requireAck Boolean
     */
    suspend fun setModeSettings(
        routineDetail: RABleRoutineDetail,
        requireAck: Boolean,
    ): Flow<BleResult<WriteActionResponse>> {
        // The connection is read from the singleton on each call, so the write goes to whatever
        // connection the manager holds at that moment.
        val writeCharRequest = WriteActionRequest(
            connectionDetails = RecoveryAirBleManager.getInstance().connection,
            sendByte = getBytes(routineDetail),
            writeCharacteristicKey = "recovery_3_write_char",
            acknowledgementType = if (requireAck) {
                WriteActionRequest.AcknowledgementType.ANY_ACKNOWLEDGEMENT
            } else {
                WriteActionRequest.AcknowledgementType.NO_ACKNOWLEDGEMENT
            }
        )

        return WriteAction.writeCharacteristic(writeCharRequest)
    }

    /**
     * Pack the ble detail to the byte array format
     *
     * @param routineDetail RABleRoutineDetail
     * @return ByteArray
     */
    private fun getBytes(routineDetail: RABleRoutineDetail): ByteArray {
        // The when is used as an expression, so every value of id must map to a branch; each
        // branch yields head plus content, without the checksum.
        val contentData: ByteArray = when (routineDetail.id) {
            RecoveryModes.RECOVERY, RecoveryModes.WARM_UP -> {
                // Bytes 0 to 4 are shared by every mode. Bytes 5 to 8 hold zone pressures and stay
                // zero when the zone list does not have exactly four entries.
                val allZones = ByteArray(9).apply {
                    this[0] = routineDetail.preference.cycleDetail.cycle.value.toByte()
                    this[1] = routineDetail.getPressure().toByte()
                    this[2] = routineDetail.duration.toByte()
                    this[3] = routineDetail.preference.holdTime.toByte()
                    this[4] = routineDetail.preference.releaseTime.toByte()
                }
                if (routineDetail.preference.zoneDetail.zones.size == 4) {
                    repeat((0..3).count()) { index ->
                        val pressure = routineDetail.preference.zoneDetail.zones[index].pressure.run {
                            // The doubled negation reduces to isEnabled. The raw pressure is kept
                            // when the zone is enabled or isolation zones are on; otherwise 100 is
                            // added as a disabled marker, so 40 on a disabled zone becomes 140 and
                            // is sent as byte 0x8C.
                            if (!routineDetail.preference.zoneDetail.zones[index].isEnabled.not() ||
                                routineDetail.isIsolationZonesEnabled()
                            ) {
                                this
                            } else {
                                this + 100  // +100 if disabling this zone.
                            }
                        }

                        allZones[5 + index] = pressure.toByte()
                    }
                }

                // RECOVERY uses head type 5 and WARM_UP uses type 6; both share the same nine-byte
                // layout.
                val type: Int = if (routineDetail.id == RecoveryModes.RECOVERY) {
                    5
                } else {
                    6
                }
                RecoveryAir3Utils.fillHead(type, allZones.size) + allZones
            }
            RecoveryModes.ISOLATION -> {
                // Same layout as the recovery branch plus one extra byte at index 9 for the
                // isolation zone, sent under head type 7.
                val allZones = ByteArray(10).apply {
                    this[0] = routineDetail.preference.cycleDetail.cycle.value.toByte()
                    this[1] = routineDetail.getPressure().toByte()
                    this[2] = routineDetail.duration.toByte()
                    this[3] = routineDetail.preference.holdTime.toByte()
                    this[4] = routineDetail.preference.releaseTime.toByte()
                }
                if (routineDetail.preference.zoneDetail.zones.size == 4) {
                    repeat((0..3).count()) { index ->
                        val pressure = routineDetail.preference.zoneDetail.zones[index].pressure.run {
                            if (!routineDetail.preference.zoneDetail.zones[index].isEnabled.not() ||
                                routineDetail.isIsolationZonesEnabled()
                            ) {
                                this
                            } else {
                                this + 100  // +100 if disabling this zone.
                            }
                        }

                        allZones[5 + index] = pressure.toByte()
                    }
                }

                // add isolationZone
                allZones[9] = routineDetail.preference.cycleDetail.isolationZone.value.toByte()
                RecoveryAir3Utils.fillHead(7, allZones.size) + allZones
            }
            RecoveryModes.INTERVAL -> {
                // Twelve bytes: the shared fields and zones, then duration a second time, time off
                // and total time, sent under head type 8.
                val allZones = ByteArray(12).apply {
                    this[0] = routineDetail.preference.cycleDetail.cycle.value.toByte()
                    this[1] = routineDetail.getPressure().toByte()
                    this[2] = routineDetail.duration.toByte()
                    this[3] = routineDetail.preference.holdTime.toByte()
                    this[4] = routineDetail.preference.releaseTime.toByte()
                }
                if (routineDetail.preference.zoneDetail.zones.size == 4) {
                    repeat((0..3).count()) { index ->
                        val pressure = routineDetail.preference.zoneDetail.zones[index].pressure.run {
                            if (!routineDetail.preference.zoneDetail.zones[index].isEnabled.not() ||
                                routineDetail.isIsolationZonesEnabled()
                            ) {
                                this
                            } else {
                                this + 100  // +100 if disabling this zone.
                            }
                        }

                        allZones[5 + index] = pressure.toByte()
                    }
                }

                // add interval on/off
                allZones[9] =
                    (routineDetail.duration).toByte()/* session timer */
                allZones[10] = (routineDetail.preference.timeOff).toByte() /* time off */
                // The total time is converted to a byte before the check, so any byte that is not
                // positive is replaced by 1; a total time of 0 is sent as 1.
                allZones[11] = (routineDetail.preference.totalTime).toByte() /* total time */
                    .takeIf { it > 0 } ?: 1

                RecoveryAir3Utils.fillHead(8, allZones.size) + allZones
            }
            RecoveryModes.CUSTOM -> {
                // Custom inserts the pretreatment flag at index 5, which moves the four zone
                // pressures to indices 6 to 9 and the isolation zone to index 10.
                val allZones = ByteArray(12).apply {
                    this[0] = routineDetail.preference.cycleDetail.cycle.value.toByte()
                    this[1] = routineDetail.getPressure().toByte()
                    this[2] = routineDetail.duration.toByte()
                    this[3] = routineDetail.preference.holdTime.toByte()
                    this[4] = routineDetail.preference.releaseTime.toByte()
                    // Sends 1 when pretreatment is enabled and 0 otherwise.
                    this[5] = routineDetail.preference.isPretreatmentEnabled
                        .takeIf { it }
                        ?.let { 1 } ?: 0
                }
                if (routineDetail.preference.zoneDetail.zones.size == 4) {
                    repeat((0..3).count()) { index ->
                        val pressure = routineDetail.preference.zoneDetail.zones[index].pressure.run {
                            if (!routineDetail.preference.zoneDetail.zones[index].isEnabled.not() ||
                                routineDetail.isIsolationZonesEnabled()
                            ) {
                                this
                            } else {
                                this + 100  // +100 if disabling this zone.
                            }
                        }

                        allZones[6 + index] = pressure.toByte()
                    }
                }

                // add isolationZone and flow profile.
                allZones[10] = routineDetail.preference.cycleDetail.isolationZone.value.toByte()
                // The flow frequency is sent one lower than the stored value, so 3 is sent as 2.
                allZones[11] =
                    (routineDetail.preference.cycleDetail.flowFrequency - 1).toByte()

                RecoveryAir3Utils.fillHead(9, allZones.size) + allZones
            }
        }

        // The checksum covers head and content together and is appended as the last part of the
        // packet.
        return contentData.run {
            this + RecoveryAir3Utils.getCheckSum(this, this.size)
        }
    }
}
