/*
 * Describes the JSON body sent to register a device. Gson annotations map each Kotlin property to
 * a snake_case key, and defaults fill in any field the caller leaves out.
 */
package com.miravo.datarepo.api.retrofit.model

import com.miravo.datarepo.consts.ApiConstant
import com.google.gson.annotations.SerializedName

class AddDeviceRequest {
    /**
     * phoneType defaults to "Android" and osVersion to ApiConstant.OS_VERSION. macAddress,
     * osVersion and model are var, so they can be changed after construction.
     */
    data class Device(
        @SerializedName("phone_type") val phoneType: String = "Android",
        @SerializedName("device_name") val deviceName: String = "",
        @SerializedName("mac_address") var macAddress: String? = null,
        @SerializedName("os_version") var osVersion: String? = ApiConstant.OS_VERSION,
        @SerializedName("model") var model: String? = "",
        @SerializedName("firmware_version") val firmwareVersion: String? = null,
        @SerializedName("is_default") val isDefault: Boolean = false,
    )
}
