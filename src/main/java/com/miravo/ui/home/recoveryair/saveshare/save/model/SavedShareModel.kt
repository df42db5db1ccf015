package com.miravo.ui.home.recoveryair.saveshare.save.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A saved or shared RecoveryAir routine as the backend sends and receives it. Parcelable so the
 * edit dialog can keep it in its arguments.
 */
data class SavedShareModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("shared")
    var shared: Boolean? = null,
    @SerializedName("settings")
    var settings: Settings? = null
) : Parcelable {
    var isShared: Boolean
        get() = shared == true
        set(value) {
            shared = value
        }

    // Nullable values are preceded by a presence flag (0 = null), as in Settings.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Settings(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (id == null) 0 else 1)
        id?.let { parcel.writeInt(it) }
        parcel.writeString(name)
        parcel.writeInt(if (shared == null) 0 else 1)
        shared?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (settings == null) 0 else 1)
        settings?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedShareModel> = object : Parcelable.Creator<SavedShareModel> {
            override fun createFromParcel(parcel: Parcel): SavedShareModel = SavedShareModel(parcel)

            override fun newArray(size: Int): Array<SavedShareModel?> = arrayOfNulls(size)
        }
    }
}
