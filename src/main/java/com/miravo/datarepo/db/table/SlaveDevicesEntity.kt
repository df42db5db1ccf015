/*
 * Room row and Parcelable for one device-collection member. The secondary constructor reads the
 * five strings in the same order writeToParcel writes them, and CREATOR delegates to it.
 */
package com.miravo.datarepo.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A member of a device collection; masterId holds the id of its master DeviceEntity.
 */
@Entity
data class SlaveDevicesEntity(
    @ColumnInfo(name = "masterDeviceId") var masterId: String = "",
    @PrimaryKey var id: String = "",
    @ColumnInfo(name = "uid") var uid: String = "",
    @ColumnInfo(name = "uuid") var uuid: String = "",
    @ColumnInfo(name = "firmwareVersion") var firmwareVersion: String = "",
) : Parcelable {
    /**
     * Every read uses !!, so a null in the parcel throws. writeToParcel only writes non-null
     * fields, so its own output always reads back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(masterId)
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(uuid)
        parcel.writeString(firmwareVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which yields the static CREATOR field that Android looks up
     * on Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<SlaveDevicesEntity> {
        override fun createFromParcel(parcel: Parcel): SlaveDevicesEntity {
            return SlaveDevicesEntity(parcel)
        }

        override fun newArray(size: Int): Array<SlaveDevicesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
