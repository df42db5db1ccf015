/*
 * Holds one device's id and lock flag. Parceling writes only the marker int 1 and reading builds a
 * fresh instance, so the field values do not cross a parcel and come back as their defaults.
 */
package com.miravo.datarepo.prefrences.model

import android.os.Parcel
import android.os.Parcelable

class RADevicePreferences() : Parcelable{

    var deviceID: String = ""
    var isLockEnabled: Boolean = false

    companion object CREATOR : Parcelable.Creator<RADevicePreferences> {
        override fun createFromParcel(parcel: Parcel): RADevicePreferences {
            // Consumes the marker that writeToParcel wrote, keeping the parcel position aligned
            // for anything read after it.
            parcel.readInt()
            return RADevicePreferences()
        }

        override fun newArray(size: Int): Array<RADevicePreferences?> {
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
