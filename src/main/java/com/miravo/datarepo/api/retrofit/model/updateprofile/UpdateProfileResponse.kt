package com.miravo.datarepo.api.retrofit.model.updateprofile

import com.google.gson.annotations.SerializedName
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse

/**
 * The profile as stored after the update.
 */
data class UpdateProfileResponse(
    @SerializedName("data") val user: UserDetailResponse.Data? = null,
    @SerializedName("message") val message: String = ""
)
