/*
 * UserDetail holds a user's profile, entitlement and preference fields with defaults, and makes
 * them Parcelable by hand. writeToParcel writes each field in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * The nested RoutinePreferences is written and read in the middle of the same stream through its
 * own writeToParcel and CREATOR.
 */
package com.miravo.datarepo.prefrences.model

import android.os.Parcel
import android.os.Parcelable
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse

data class UserDetail(
    var email: String = "",
    var phoneNumber: String = "",
    var name: String = "",
    var isSocialSignIn: Boolean = false,
    var userId: String = "",
    var entitlementsTTNStatus: Boolean = false,
    var entitlementsTTNDiscount: List<Int> = listOf(10),
    var entitlementsTTNMemberType: String? = "",
    var countryCode: String? = "",
    var isDeviceManageForFtuDone: Boolean = false,
    var isPresetsFtuDone: Boolean = false,
    var isPushNotificationEnable: Boolean = false,
    var preferredLocale: String? = "",
    var attachmentPreference: List<String> = emptyList(),
    var garmentPreference: List<String> = listOf("Recovery Boots"),
    var routinePreferences: UserDetailResponse.RoutinePreferences = UserDetailResponse.RoutinePreferences(),
    var primaryGarment: String = "Recovery Boots"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(name)
        // Booleans travel as 1 or 0 and are restored with != 0, so any nonzero int reads back as
        // true.
        parcel.writeInt(if (isSocialSignIn) 1 else 0)
        parcel.writeString(userId)
        parcel.writeInt(if (entitlementsTTNStatus) 1 else 0)
        // The list goes out as its size and then each element, so the reader knows how many ints
        // to take; for example, the default [10] writes 1, then 10.
        parcel.writeInt(entitlementsTTNDiscount.size)
        for (item in entitlementsTTNDiscount) {
            parcel.writeInt(item)
        }
        // These nullable strings may be written as null and come back as null, while the non-null
        // fields are read with !!.
        parcel.writeString(entitlementsTTNMemberType)
        parcel.writeString(countryCode)
        parcel.writeInt(if (isDeviceManageForFtuDone) 1 else 0)
        parcel.writeInt(if (isPresetsFtuDone) 1 else 0)
        parcel.writeInt(if (isPushNotificationEnable) 1 else 0)
        parcel.writeString(preferredLocale)
        parcel.writeStringList(attachmentPreference)
        parcel.writeStringList(garmentPreference)
        // RoutinePreferences must read back exactly what it writes here, or primaryGarment and any
        // later fields would be read from the wrong place.
        routinePreferences.writeToParcel(parcel, flags)
        parcel.writeString(primaryGarment)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserDetail> {
        override fun createFromParcel(parcel: Parcel): UserDetail {
            // Arguments are positional and mirror the write order; if a non-null field reads as
            // null, the !! throws a NullPointerException.
            return UserDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                mutableListOf<Int>().apply {
                    // Reads the count written by writeToParcel, then that many ints.
                    val size = parcel.readInt()
                    repeat(size) { add(parcel.readInt()) }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                UserDetailResponse.RoutinePreferences.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserDetail?> {
            return arrayOfNulls(size)
        }
    }
}
