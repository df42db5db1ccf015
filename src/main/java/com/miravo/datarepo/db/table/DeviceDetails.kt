/*
 * Holds one device row together with the slave devices whose masterDeviceId equals its id, as
 * Room's relation loads them, and lets the pair travel in a Parcel. The device fields are written
 * first, then the slave count, then each slave in turn, and the Parcel constructor reads them back
 * in that same order.
 */
package com.miravo.datarepo.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

data class DeviceDetails (
    @Embedded var details: DeviceEntity,
    @Relation(parentColumn = "id", entityColumn = "masterDeviceId") var slaveDevice: List<SlaveDevicesEntity> = mutableListOf()
) : Parcelable {
    // Parcelable
    constructor(parcel: Parcel) : this(
        DeviceEntity.createFromParcel(parcel),
        MutableList(parcel.readInt()) {
            SlaveDevicesEntity.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        details.writeToParcel(parcel, flags)
        // The reader uses this count to decide how many slave entries to rebuild; an empty list
        // writes 0 and reads back as an empty list.
        parcel.writeInt(slaveDevice.size)
        for (entity in slaveDevice) {
            entity.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceDetails> {
        override fun createFromParcel(parcel: Parcel): DeviceDetails {
            return DeviceDetails(parcel)
        }

        override fun newArray(size: Int): Array<DeviceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
