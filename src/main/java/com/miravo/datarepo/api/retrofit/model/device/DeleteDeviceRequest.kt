/*
 * Body for deleting a device, with optional ids for the new default device and default collection,
 * both null unless set.
 */
package com.miravo.datarepo.api.retrofit.model.device

import com.google.gson.annotations.SerializedName

data class DeleteDeviceRequest(
    @SerializedName("default_device_id") val defaultDeviceId: String? = null,
    @SerializedName("default_collection_id") val defaultCollectionId: String? = null,
)
