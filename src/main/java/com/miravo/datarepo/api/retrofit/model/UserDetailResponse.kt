/*
 * Describes the JSON body of a user-detail reply as Gson-mapped Kotlin classes, with each
 * snake_case key bound to a property through @SerializedName. A Response wraps one Data plus a
 * message. Data carries profile strings, setup flags, entitlement and device lists, and nested
 * preference and attachment objects. Each device item can hold its own list of member devices.
 * Only RoutinePreferences is Parcelable, so it can be passed between Android components on its
 * own.
 */
package com.miravo.datarepo.api.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The outer class holds no state and serves only as a namespace for the nested reply types.
 */
class UserDetailResponse {
    /**
     * The message defaults to an empty string when built in Kotlin; Gson sets it from the
     * "message" key.
     */
    data class Response(

        @SerializedName("data")
        val data: Data,

        @SerializedName("message")
        val message: String = ""
    )

    /**
     * Several parameters have no default, so no no-arg constructor exists; Gson then skips the
     * Kotlin defaults, and a missing key leaves even a non-null field such as email as null at
     * runtime.
     */
    data class Data(

        @SerializedName("entitlements")
        val entitlements: List<EntitlementsItem>?,

        @SerializedName("devices")
        val devices: List<DevicesItem>?,

        @SerializedName("name")
        val name: String? = "",

        @SerializedName("phone_number")
        val phoneNumber: String? = "",

        @SerializedName("email")
        val email: String = "",

        @SerializedName("country")
        val country: String = "",

        @SerializedName("is_presets_for_ftu")
        val isPresetsFtuDone: Boolean = false,

        @SerializedName("comm_preferences")
        val CommunicationPreferences: CommunicationPreferences?,

        @SerializedName("preferred_locale")
        val preferredLocale: String? = "",

        @SerializedName("device_attachments")
        val deviceAttachments: DeviceAttachments?,

        @SerializedName("routine_preferences")
        val routinePreferences: RoutinePreferences?,

        @SerializedName("is_device_manage_for_ftu")
        val isDeviceManageForFtuDone: Boolean = false

    )

    /**
     * Every parameter has a default, so Gson can build this with the generated no-arg constructor,
     * and a missing "recoveryair" or "theragun" key keeps its empty default object.
     */
    data class DeviceAttachments(
        @SerializedName("recoveryair")
        val recoveryair: Recoveryair = Recoveryair(),

        @SerializedName("theragun")
        val theragun: Theragun = Theragun()
    ) {
        /**
         * The attachments list defaults to empty and primary to an empty string, so an absent
         * block reads as no attachments.
         */
        data class Recoveryair(
            @SerializedName("attachments")
            val attachments: List<String> = emptyList(),

            @SerializedName("primary")
            val primary: String = ""
        )

        /**
         * Same shape as Recoveryair, bound to the "theragun" key.
         */
        data class Theragun(
            @SerializedName("attachments")
            val attachments: List<String> = emptyList(),

            @SerializedName("primary")
            val primary: String = ""
        )
    }

    /**
     * Maps "push_subscribe"; push is treated as off when the key is missing.
     */
    data class CommunicationPreferences(

        @SerializedName("push_subscribe")
        val isPushEnable: Boolean = false
    )

    /**
     * The discounts list has no default and may be null.
     */
    data class EntitlementsItem(

        @SerializedName("entitlement")
        val entitlement: String = "",

        @SerializedName("status")
        val status: Boolean = false,

        @SerializedName("discounts")
        val discounts: List<Int>?,

        @SerializedName("member_type")
        val memberType: String = ""
    )

    /**
     * The "devices" key is read into deviceCollection, a nested list of DeviceCollectionResponse
     * that may be null.
     */
    data class DevicesItem(
        @SerializedName("phone_type")
        val phoneType: String = "",

        @SerializedName("device_name")
        val deviceName: String = "",

        @SerializedName("updated_at")
        val updatedAt: String = "",

        @SerializedName("mac_address")
        val macAddress: String? = "",

        @SerializedName("uuid")
        val uuid: String? = "",

        @SerializedName("os_version")
        val osVersion: String = "",

        @SerializedName("model")
        val model: String = "",

        @SerializedName("id")
        val id: String? = "",

        @SerializedName("firmware_version")
        val firmwareVersion: String? = "",

        @SerializedName("is_default")
        val isDefault: Boolean = false,

        @SerializedName("routine_preference_mode")
        val routinePreferenceMode: String? = null,

        @SerializedName("collection_id")
        val collectionId: String? = "",

        @SerializedName("devices")
        val deviceCollection: ArrayList<DeviceCollectionResponse>?
    )

    /**
     * The numeric ids default to null rather than zero, so an absent id stays distinct from a real
     * 0.
     */
    data class DeviceCollectionResponse(
        @SerializedName("manufacturer_id")
        val manufacturerId: Int? = null,

        @SerializedName("mac_address")
        val macAddress: String? = "",

        @SerializedName("uuid")
        val uuid: String? = "",

        @SerializedName("therabody_model_id")
        val modelId: Int? = null,

        @SerializedName("mcu_id")
        val mcuId: Int? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("firmware_version")
        val firmwareVersion: String? = ""
    )

    /**
     * The fields are vars, so callers can change preferences in place. The defaults give stretch
     * on, a break duration of 3, and all other flags off.
     */
    data class RoutinePreferences(
        @SerializedName("stretch_enabled")
        var stretchEnabled: Boolean = true,

        @SerializedName("break_period_enabled")
        var breakPeriodEnabled: Boolean = false,

        @SerializedName("break_period_duration")
        var breakPeriodDuration: Int = 3,

        @SerializedName("sound_enabled")
        var soundEnabled: Boolean = false,

        @SerializedName("vibration_enabled")
        var vibrationEnabled: Boolean = false,

        @SerializedName("ftuf_completed")
        var ftufCompleted: Boolean = false

    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoutinePreferences> = object : Parcelable.Creator<RoutinePreferences> {
                // Reads six ints in exactly the order writeToParcel writes them; any nonzero int
                // becomes true, so a written 1 reads back as true.
                override fun createFromParcel(parcel: Parcel): RoutinePreferences {
                    return RoutinePreferences(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                // Returns an array filled with nulls, as the Parcelable contract requires.
                override fun newArray(size: Int): Array<RoutinePreferences?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Booleans are stored as 1 or 0. The field order here and in createFromParcel must stay
        // matched, or every later value is read into the wrong field.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (stretchEnabled) 1 else 0)
            parcel.writeInt(if (breakPeriodEnabled) 1 else 0)
            // The duration is written as a raw int, so a duration of 3 goes into the parcel as 3.
            parcel.writeInt(breakPeriodDuration)
            parcel.writeInt(if (soundEnabled) 1 else 0)
            parcel.writeInt(if (vibrationEnabled) 1 else 0)
            parcel.writeInt(if (ftufCompleted) 1 else 0)
        }

        // Returns 0 because the parcel holds no file descriptors.
        override fun describeContents(): Int = 0
    }
}
