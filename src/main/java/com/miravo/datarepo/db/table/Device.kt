/*
 * Stores one row of the "device" table through Room and lets the same object pass through Android
 * Parcels. writeToParcel writes the seven constructor fields in declaration order, and
 * Creator.createFromParcel reads them back positionally in that same order, so the two must change
 * together. Booleans travel as ints, 1 for true and 0 for false. The CREATOR field exposes the
 * Creator to Parcel.
 */
package com.miravo.datarepo.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString

@Entity(tableName = "device")
data class Device(
    @PrimaryKey
    val uid: String,
    val deviceModelId: String = "other",
    val displayName: String = SupportedDevices.getDeviceDetailById("other").getDisplayNameString(),
    val hasBluetooth: Boolean = false,
    val firmwareVersion: String = "",
    val isDefault: Boolean = false,
    var id: String = ""
) : Parcelable {
    class Creator : Parcelable.Creator<Device> {
        /**
         * The reads must match the write order, and readInt() != 0 turns the stored 1 or 0 back
         * into a Boolean, so hasBluetooth true is written as 1 and read back as true.
         */
        override fun createFromParcel(source: Parcel): Device = source.run {
            Device(
                readString()!!,
                readString()!!,
                readString()!!,
                readInt() != 0,
                readString()!!,
                readInt() != 0,
                readString()!!
            )
        }
        override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(uid)
        writeString(deviceModelId)
        writeString(displayName)
        writeInt(if (hasBluetooth) 1 else 0)
        writeString(firmwareVersion)
        writeInt(if (isDefault) 1 else 0)
        writeString(id)
    }
}
