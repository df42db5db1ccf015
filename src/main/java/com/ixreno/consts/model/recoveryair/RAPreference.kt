/*
 * Holds a user's cycle, timing and zone preferences and writes them to an Android Parcel or reads
 * them back. Reading must consume values in exactly the order writeToParcel emits them: cycle
 * detail, four timing ints, three flags as 0 or 1, the zone count, then one enabled flag and
 * pressure pair per zone. updateZoneEnabledValues rewrites the zone flags in place from the
 * isolation area.
 */
package com.ixreno.consts.model.recoveryair

import android.os.Parcel
import android.os.Parcelable

data class RAPreference(
    var cycleDetail: RACycleDetail = RACycleDetail(),
    var holdTime: Int = 0,
    var releaseTime: Int = 0,
    var timeOff: Int = 0,
    var totalTime: Int = 0,
    var isPretreatmentEnabled: Boolean = false,
    var zoneDetail: RAZoneDetail = RAZoneDetail()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RAPreference> {
        /**
         * Kotlin evaluates constructor arguments left to right, which keeps these reads in write
         * order. Any read equal to 1 becomes true, and any other value becomes false.
         */
        override fun createFromParcel(parcel: Parcel): RAPreference {
            val preference = RAPreference(
                RACycleDetail.CREATOR.createFromParcel(parcel),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt() == 1,
                RAZoneDetail(parcel.readInt() == 1, parcel.readInt() == 1)
            )
            // The count comes after both zone flags. For three zones the stream after the cycle
            // detail holds 8 + 3 × 2 = 14 ints.
            repeat(parcel.readInt()) {
                // Within each pair, the enabled flag is read before the pressure, matching
                // writeToParcel.
                preference.zoneDetail.zones.add(Zone(parcel.readInt() == 1, parcel.readInt()))
            }
            return preference
        }

        override fun newArray(size: Int): Array<RAPreference?> = arrayOfNulls(size)
    }

    // With the ISO cycle only the zones of the chosen isolation area stay enabled.
    fun updateZoneEnabledValues() {
        // For any cycle other than ISO the zone flags stay untouched.
        if (cycleDetail.cycle != CycleTypes.ISO) return
        // Ranges are inclusive. For MID with four zones, indexes 1 and 2 become enabled and 0 and
        // 3 disabled.
        val enabledZones = when (cycleDetail.isolationZone) {
            ISOZoneArea.DISTAL -> 0..1
            ISOZoneArea.MID -> 1..2
            ISOZoneArea.PROXIMAL -> 2..3
            ISOZoneArea.FULL_DISTAL -> 0..2
            ISOZoneArea.FULL_PROXIMAL -> 1..3
        }
        // Zones beyond index 3 always end up disabled, and a shorter list simply sets the zones it
        // has.
        zoneDetail.zones.forEachIndexed { index, zone -> zone.isEnabled = index in enabledZones }
    }

    /**
     * 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The cycle detail goes first because createFromParcel reads it before any int.
        cycleDetail.writeToParcel(parcel, flags)
        parcel.writeInt(holdTime)
        parcel.writeInt(releaseTime)
        parcel.writeInt(timeOff)
        parcel.writeInt(totalTime)
        parcel.writeInt(if (isPretreatmentEnabled) 1 else 0)
        parcel.writeInt(if (zoneDetail.isInterfaceLocked) 1 else 0)
        parcel.writeInt(if (zoneDetail.isNegativePressure) 1 else 0)
        // The size is written before the zones so the reader knows how many pairs follow.
        parcel.writeInt(zoneDetail.zones.size)
        zoneDetail.zones.forEach {
            parcel.writeInt(if (it.isEnabled) 1 else 0)
            parcel.writeInt(it.pressure)
        }
    }
}
