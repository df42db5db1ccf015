/*
 * Parcelable display data for a routine. writeToParcel and createFromParcel move five fields in
 * one fixed order: int, string, int, int, int.
 */
package com.miravo.datarepo.consts.recoveryair

import android.os.Parcel
import android.os.Parcelable

/**
 * String and drawable resource ids that present a routine; titleText overrides title when set.
 */
data class RADisplayDetail(
    var title: Int = 0,
    var titleText: String? = null,
    var subTitle: Int = 0,
    var preRoutineSubTitle: Int = 0,
    var icon: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RADisplayDetail> {
        override fun createFromParcel(parcel: Parcel): RADisplayDetail {
            // The argument order must match writeToParcel. titleText may come back null, which
            // matches its nullable field.
            return RADisplayDetail(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RADisplayDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * RABleModeDetail writes this straight after its routine detail, so any change here shifts
     * everything it reads next.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeString(titleText)
        parcel.writeInt(subTitle)
        parcel.writeInt(preRoutineSubTitle)
        parcel.writeInt(icon)
    }
}
