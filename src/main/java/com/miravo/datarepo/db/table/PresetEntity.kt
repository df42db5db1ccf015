/*
 * Stores one row of the "preset" table through Room, keyed by id, and also makes that row
 * Parcelable. writeToParcel writes the seven constructor fields in declaration order, and Creator
 * reads them back by position in that same order. Reordering either side would misalign every
 * later field.
 */
package com.miravo.datarepo.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "preset")
data class PresetEntity(
    var deviceUid: String = "",
    var presetSlotNumber: Int = 1,
    var presetType: String = "Warm up",
    var speed: Int = 2400,
    var duration: Int = 30,
    var presetName: String = "",
    @PrimaryKey var id: String = ""
) : Parcelable {
    class Creator : Parcelable.Creator<PresetEntity> {
        /**
         * The reads are positional: the slot number, speed and duration are ints between strings.
         * A default preset writes "", 1, "Warm up", 2400, 30, "", "" and reads back as an equal
         * object.
         */
        override fun createFromParcel(source: Parcel): PresetEntity = source.run {
            PresetEntity(
                readString()!!,
                readInt(),
                readString()!!,
                readInt(),
                readInt(),
                readString()!!,
                readString()!!
            )
        }
        override fun newArray(size: Int): Array<PresetEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetEntity> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * This order defines the parcel layout that createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(deviceUid)
        writeInt(presetSlotNumber)
        writeString(presetType)
        writeInt(speed)
        writeInt(duration)
        writeString(presetName)
        writeString(id)
    }
}
