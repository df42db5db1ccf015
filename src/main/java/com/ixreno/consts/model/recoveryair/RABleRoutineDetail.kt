/*
 * Holds a routine as a mode, a duration and a preference, and parcels them in a fixed field order.
 * Pressure goes through the preference's zone list: when that list is empty the routine counts as
 * default, so reads return 20 and writes do nothing. Otherwise writes expect at least four zones,
 * set zone 0 and then force zones 1 to 3 under a cap and above per-zone floors.
 */
package com.ixreno.consts.model.recoveryair

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.abs

data class RABleRoutineDetail(
    var id: RecoveryModes = RecoveryModes.RECOVERY,
    var duration: Int = 50,
    var preference: RAPreference = RAPreference()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RABleRoutineDetail> {
        override fun createFromParcel(parcel: Parcel): RABleRoutineDetail {
            // Reads in the same order writeToParcel writes: mode name, duration, then the
            // preference's own fields; a null or unknown mode name throws.
            return RABleRoutineDetail(
                RecoveryModes.valueOf(
                    parcel.readString()!!
                ),
                parcel.readInt(),
                RAPreference.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RABleRoutineDetail?> {
            return arrayOfNulls(size)
        }
    }

    //Zone area selection is only available for Isolation routines and custom routines with the ISO cycle
    fun isIsolationZonesEnabled(): Boolean =
        (id == RecoveryModes.ISOLATION || (id == RecoveryModes.CUSTOM && preference.cycleDetail.cycle == CycleTypes.ISO))

    fun isCycleSupported(): Boolean {
        return id == RecoveryModes.ISOLATION || (id == RecoveryModes.CUSTOM)
    }

    fun getPressure(): Int {
        if (!hasDefaultValues()) {
            return preference.zoneDetail.zones[0].pressure
        } else
            return 20

    }

    fun setPressure(pressure: Int, syncAllZonePressure: Boolean = false) {
        if (hasDefaultValues().not()) {
            val zoneDetail = preference.zoneDetail
            //Shift zones 1..3 by the same difference as zone 0
            if (syncAllZonePressure) {
                // For example, raising zone 0 from 25 to 30 gives a difference of 5, so zones at
                // 24, 23 and 22 become 29, 28 and 27 before the constraints run.
                val diffPressureInZones = pressure - zoneDetail.zones[0].pressure
                for (i in 1..3) {
                    val zone = zoneDetail.zones[i]
                    if (diffPressureInZones >= 0) {
                        zone.pressure += diffPressureInZones
                    } else {
                        zone.pressure -= abs(diffPressureInZones)
                    }
                }
            }
            zoneDetail.zones[0].pressure = pressure
            //Ensuring zones constraints
            var lastZoneMaxPressure = pressure
            for (i in 1..3) {
                val zoneData = zoneDetail.zones[i]
                if (zoneData.pressure >= lastZoneMaxPressure) {
                    if (zoneDetail.isNegativePressure) zoneData.pressure = --lastZoneMaxPressure
                    else zoneData.pressure = lastZoneMaxPressure
                    lastZoneMaxPressure = zoneData.pressure
                }
                // Floors apply after the cap: with negative pressure, zones 1, 2 and 3 are lifted
                // to at least 22, 21 and 20; otherwise any zone under 20 becomes 20.
                if (zoneData.pressure < 23 - i) {
                    // min press of zone_index is 23 - zone_index
                    if (zoneDetail.isNegativePressure) zoneData.pressure = 23 - i
                    else {
                        if (zoneData.pressure < 20) zoneData.pressure = 20
                    }
                }

            }
        }
    }

    fun isStayOnSelected(): Boolean = duration == 255

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id.name)
        parcel.writeInt(duration)
        preference.writeToParcel(parcel, flags)
    }

    fun getCycleValueToSend(): Int {
        return when {
            // With pretreatment on, a cycle value of 2 is sent as 12.
            preference.isPretreatmentEnabled -> preference.cycleDetail.cycle.value + 10
            else -> preference.cycleDetail.cycle.value
        }
    }

    fun hasDefaultValues() = preference.zoneDetail.zones.size == 0


}
