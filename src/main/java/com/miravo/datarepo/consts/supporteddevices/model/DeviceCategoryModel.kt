/*
 * Holds one device category entry: a DeviceType, three Int values and a mutable selection flag. It
 * is Parcelable, so it can be passed through a Bundle or Intent. writeToParcel and
 * CREATOR.createFromParcel must read and write the same order: the enum name, displayName,
 * displayBody, icon, then the flag.
 */
package com.miravo.datarepo.consts.supporteddevices.model

import android.os.Parcel
import android.os.Parcelable
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

data class DeviceCategoryModel(
    val deviceType: SupportedDevices.DeviceType,
    val displayName: Int,
    val displayBody: Int,
    val icon: Int,
    var isSelected: Boolean = false,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceCategoryModel> = object : Parcelable.Creator<DeviceCategoryModel> {
            override fun createFromParcel(parcel: Parcel): DeviceCategoryModel {
                // valueOf throws if the stored name matches no DeviceType constant, and the !!
                // throws on a null string, so both sides must agree on the enum.
                return DeviceCategoryModel(
                    deviceType = SupportedDevices.DeviceType.valueOf(parcel.readString()!!),
                    displayName = parcel.readInt(),
                    displayBody = parcel.readInt(),
                    icon = parcel.readInt(),
                    isSelected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DeviceCategoryModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceType.name)
        out.writeInt(displayName)
        out.writeInt(displayBody)
        out.writeInt(icon)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0 and the reader treats
        // any non-zero value as true.
        out.writeInt(if (isSelected) 1 else 0)
    }
}
