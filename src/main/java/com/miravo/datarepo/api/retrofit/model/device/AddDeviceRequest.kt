/*
 * Gson-mapped request body for registering a single device. Device pairs phone and OS details,
 * which default to "Android" and ApiConstant.OS_VERSION, with optional hardware identifiers such
 * as mac_address, uuid and firmware_version.
 */
package com.miravo.datarepo.api.retrofit.model.device

import com.miravo.datarepo.consts.ApiConstant
import com.google.gson.annotations.SerializedName

class AddDeviceRequest {
    data class Device(
        @SerializedName("phone_type") var phoneType: String? = "Android",
        @SerializedName("device_name") var deviceName: String? = "",
        @SerializedName("mac_address") var macAddress: String? = null,
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("os_version") var osVersion: String? = ApiConstant.OS_VERSION,
        @SerializedName("model") var model: String? = "",
        @SerializedName("firmware_version") val firmwareVersion: String? = null,
        @SerializedName("is_default") val isDefault: Boolean = false,
        @SerializedName("routine_preference_mode") var routinePreferenceMode: String? = null,
        @SerializedName("manufacturer_id") var manufacturerCode: Int? = null,
        @SerializedName("therabody_model_id") var productCode: Int? = null,
        @SerializedName("mcu_id") var mcuCode: Int? = null
    )
}
