/*
 * Gson-mapped response to saving a device collection. The outer Response reads the saved
 * collection from the "data" key into SavedDeviceCollectionResponse.
 */
package com.miravo.datarepo.api.retrofit.model.device

import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.google.gson.annotations.SerializedName

class SaveDeviceCollectionResponse {
    data class Response(
        @SerializedName("data") val device: SavedDeviceCollectionResponse
    )

    /**
     * The entries of "devices" reuse UserDetailResponse's collection entry type, the same type
     * sent in AddDeviceCollectionRequest.
     */
    data class SavedDeviceCollectionResponse(
        @SerializedName("category") val category: String = "",
        @SerializedName("user_id") val userId: Int = 0,
        @SerializedName("collection_id") val collectionId: String? = null,
        @SerializedName("devices") val deviceCollection: ArrayList<UserDetailResponse.DeviceCollectionResponse>? = null
    )
}
