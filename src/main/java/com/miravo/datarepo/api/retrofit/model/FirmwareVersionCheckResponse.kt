/*
 * Holds a firmware check result together with its device and flattens both into a Parcel, so it
 * can be passed between Android components.
 */
package com.miravo.datarepo.api.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.miravo.datarepo.db.table.DeviceDetails
import com.google.gson.annotations.SerializedName

data class FirmwareVersionCheckResponse(
    @SerializedName("deviceModel")
    val deviceModel: String = "",
    var device: DeviceDetails,
    @SerializedName("releaseNotes")
    val releaseNotes: List<String>?,
    @SerializedName("version")
    var version: String = "",
    @SerializedName("url")
    val url: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel exactly: model, then the device fields written by
     * DeviceDetails itself, then release notes, version and url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceModel)
        device.writeToParcel(parcel, flags)
        parcel.writeStringList(releaseNotes)
        parcel.writeString(version)
        parcel.writeString(url)
    }

    /**
     * Named CREATOR so that it compiles to the static CREATOR field Android looks up to rebuild
     * the object.
     */
    companion object CREATOR : Parcelable.Creator<FirmwareVersionCheckResponse> {
        override fun createFromParcel(parcel: Parcel): FirmwareVersionCheckResponse {
            // readString()!! throws if a null was written. createStringArrayList returns null when
            // releaseNotes was written as null.
            return FirmwareVersionCheckResponse(
                parcel.readString()!!,
                DeviceDetails.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FirmwareVersionCheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
