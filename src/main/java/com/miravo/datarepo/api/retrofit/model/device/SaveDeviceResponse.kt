/*
 * Models the JSON reply to saving a device for Gson: Response holds one Device under the "device"
 * key, and each SerializedName ties a JSON key to a property.
 */
package com.miravo.datarepo.api.retrofit.model.device

import com.google.gson.annotations.SerializedName

class SaveDeviceResponse {
    data class Response(@SerializedName("device") val device: Device)
    /**
     * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can call,
     * which leaves absent keys at these defaults.
     */
    data class Device(
        @SerializedName("phone_type") val phoneType: String = "",
        @SerializedName("createdAt") val createdAt: String = "",
        @SerializedName("device_name") val deviceName: String= "",
        @SerializedName("user_id") val userId: Int = 0,
        @SerializedName("mac_address") val macAddress: String? = null,
        @SerializedName("os_version") val osVersion: String = "",
        @SerializedName("model") val model: String = "",
        @SerializedName("id") val id: String = "",
        @SerializedName("firmware_version") val firmwareVersion: String? = null,
        @SerializedName("is_default") val isDefault: Boolean = false,
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("updatedAt") val updatedAt: String = ""
    )
}
