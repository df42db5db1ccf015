/*
 * Gson model of the saved preferences. Data splits them into four nullable lists, whose
 * ActivitiesItem entries may themselves be null.
 */
package com.miravo.datarepo.api.retrofit.model.foryou.apw

import com.google.gson.annotations.SerializedName

/**
 * The saved For You preferences, grouped by kind.
 */
data class AAPWPreferencesResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("message") val message: String = ""
) {
    /**
     * The lists are vars, so a caller can replace one after decoding.
     */
    data class Data(
        @SerializedName("activities") var activities: List<ActivitiesItem?>? = null,
        @SerializedName("pains") var pains: List<ActivitiesItem?>? = null,
        @SerializedName("ailments") var ailments: List<ActivitiesItem?>? = null,
        @SerializedName("wellness") var wellness: List<ActivitiesItem?>? = null
    )
}
