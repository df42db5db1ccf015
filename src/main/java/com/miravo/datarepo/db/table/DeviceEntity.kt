/*
 * Room table row for one device, with Parcelable support written by hand. The constructor that
 * takes a Parcel and writeToParcel must keep the same field order, because fields are matched by
 * position, not by name.
 */
package com.miravo.datarepo.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString

/**
 * uid is the primary key, so insertAll with REPLACE overwrites any row with the same uid.
 * routinePreferenceMode has no default, so every caller must supply it.
 */
@Entity
data class DeviceEntity(
    @PrimaryKey var uid: String,
    @ColumnInfo(name = "uuid") var uuid: String = "",
    @ColumnInfo(name = "deviceModelId") var deviceModelId: String = "other",
    @ColumnInfo(name = "displayName") var displayName: String =
        SupportedDevices.getDeviceDetailById("other").getDisplayNameString(),
    @ColumnInfo(name = "hasBluetooth") var hasBluetooth: Boolean = false, // is Bluetooth device
    @ColumnInfo(name = "firmwareVersion") var firmwareVersion: String = "",
    @ColumnInfo(name = "isDefault") var isDefault: Boolean = false,
    @ColumnInfo(name = "routinePreferenceMode") var routinePreferenceMode: String,
    @ColumnInfo(name = "collectionID") var collectionID: String = "",
    @ColumnInfo(name = "id") var id: String = "",
) : Parcelable {
    // Parcelable
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Fields are written as uid, uuid, deviceModelId, displayName, hasBluetooth, firmwareVersion,
     * isDefault, routinePreferenceMode, collectionID, id, matching the reads one for one. Every
     * string comes from a non-null property, so the reader's non-null assertions hold for parcels
     * written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(uuid)
        parcel.writeString(deviceModelId)
        parcel.writeString(displayName)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (hasBluetooth) 1 else 0)
        parcel.writeString(firmwareVersion)
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeString(routinePreferenceMode)
        parcel.writeString(collectionID)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceEntity> {
        override fun createFromParcel(parcel: Parcel): DeviceEntity {
            return DeviceEntity(parcel)
        }

        override fun newArray(size: Int): Array<DeviceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
