/*
 * Pairs a device id with a mutable list of routine details for that device. Parceling writes only
 * the marker int 1, so an unparceled instance has the default id and an empty list.
 */
package com.miravo.datarepo.prefrences.model

import android.os.Parcel
import android.os.Parcelable
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail

class RAModes() : Parcelable {

    var deviceID: String = ""
    val modePreferences: MutableList<RABleRoutineDetail> = ArrayList()


    companion object CREATOR : Parcelable.Creator<RAModes> {
        override fun createFromParcel(parcel: Parcel): RAModes {
            // Reads past the marker written by writeToParcel; no field data follows it.
            parcel.readInt()
            return RAModes()
        }

        override fun newArray(size: Int): Array<RAModes?> {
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
