package com.miravo.datarepo.api.retrofit.model.strava

import com.google.gson.annotations.SerializedName

/**
 * data holds the id of the athlete whose link was removed; null when nothing was removed.
 */
data class DeauthorizeResponse(
    @SerializedName("data") val data: String? = null,
    @SerializedName("message") val message: String = ""
)
