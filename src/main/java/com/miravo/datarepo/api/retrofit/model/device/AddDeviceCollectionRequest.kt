/*
 * Gson-mapped request body for creating a device collection. The nested Device class carries the
 * phone and OS details and a list of member devices, which is sent under the "devices" key using
 * UserDetailResponse's collection entry type.
 */
package com.miravo.datarepo.api.retrofit.model.device

import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.consts.ApiConstant
import com.google.gson.annotations.SerializedName

class AddDeviceCollectionRequest {
    /**
     * deviceName and isDefault are vals, so they are fixed at construction. The other properties
     * are vars and can still be changed before sending.
     */
    data class Device(
        @SerializedName("phone_type") var phoneType: String? = "Android",
        @SerializedName("device_name") val deviceName: String = "",
        @SerializedName("os_version") var osVersion: String? = ApiConstant.OS_VERSION,
        @SerializedName("model") var model: String? = "",
        @SerializedName("is_default") val isDefault: Boolean = false,
        @SerializedName("routine_preference_mode") var routinePreferenceMode: String? = null,
        @SerializedName("category") var category: String? = null,
        @SerializedName("devices") var deviceCollection: MutableList<UserDetailResponse.DeviceCollectionResponse>? = null
    )
}
