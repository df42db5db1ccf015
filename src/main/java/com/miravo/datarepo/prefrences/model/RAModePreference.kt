/*
 * Groups per-device preferences and per-device mode lists in two mutable lists. Parceling writes
 * only the marker int 1, so an instance rebuilt from a parcel always has both lists empty.
 */
package com.miravo.datarepo.prefrences.model

import android.os.Parcel
import android.os.Parcelable

class RAModePreference() : Parcelable {

    val devicePreferences: MutableList<RADevicePreferences> = ArrayList()
    val deviceModePreferences: MutableList<RAModes> = ArrayList()

    companion object CREATOR : Parcelable.Creator<RAModePreference> {
        override fun createFromParcel(parcel: Parcel): RAModePreference {
            // Reads back the single marker int so later reads from the same parcel start at the
            // right position.
            parcel.readInt()
            return RAModePreference()
        }

        override fun newArray(size: Int): Array<RAModePreference?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
