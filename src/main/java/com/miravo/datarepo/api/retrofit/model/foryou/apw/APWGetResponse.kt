package com.miravo.datarepo.api.retrofit.model.foryou.apw

import com.google.gson.annotations.SerializedName
import com.miravo.datarepo.api.retrofit.model.foryou.addrecent.GetRecentActivitiesResponse

/**
 * Every APW (activity, pain, wellness) entry of the user, newest first.
 */
data class APWGetResponse(
    @SerializedName("data") val data: List<GetRecentActivitiesResponse.Apw>? = null,
    @SerializedName("message") val message: String = ""
)
