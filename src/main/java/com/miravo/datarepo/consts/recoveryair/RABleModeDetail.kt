package com.miravo.datarepo.consts.recoveryair

import android.os.Parcel
import android.os.Parcelable
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail

/**
 * A routine for a BLE RecoveryAir device: its settings, how it is shown, and the id and name it has
 * once saved on the server (null and "" before that).
 */
data class RABleModeDetail(
    var routineDetail: RABleRoutineDetail = RABleRoutineDetail(),
    var displayDetails: RADisplayDetail = RADisplayDetail(),
    var raRoutineID: Int? = null,
    var raRoutineName: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RABleModeDetail> {
        override fun createFromParcel(parcel: Parcel): RABleModeDetail {
            return RABleModeDetail(
                RABleRoutineDetail.CREATOR.createFromParcel(parcel),
                RADisplayDetail.CREATOR.createFromParcel(parcel),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RABleModeDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        routineDetail.writeToParcel(parcel, flags)
        displayDetails.writeToParcel(parcel, flags)
        parcel.writeValue(raRoutineID)
        parcel.writeString(raRoutineName)
    }
}
