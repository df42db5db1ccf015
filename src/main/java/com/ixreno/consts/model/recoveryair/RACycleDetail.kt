/*
 * Holds a routine's cycle type, isolation zone area and flow frequency, and parcels them as two
 * enum names followed by an integer.
 */
package com.ixreno.consts.model.recoveryair

import android.os.Parcel
import android.os.Parcelable

data class RACycleDetail(
    var cycle: CycleTypes = CycleTypes.SEQUENTIAL,
    var isolationZone: ISOZoneArea = ISOZoneArea.DISTAL,
    var flowFrequency: Int = 2
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RACycleDetail> {
        /**
         * Must read in the same order writeToParcel writes; a null or unknown enum name throws.
         */
        override fun createFromParcel(parcel: Parcel): RACycleDetail {
            return RACycleDetail(
                CycleTypes.valueOf(parcel.readString()!!),
                ISOZoneArea.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RACycleDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enum fields travel by name, so the writing and reading sides must share the same
        // constant names.
        parcel.writeString(cycle.name)
        parcel.writeString(isolationZone.name)
        parcel.writeInt(flowFrequency)

    }
}
