/*
 * Gson models for the recent-activity response. The envelope wraps an optional Data holding at
 * most one Activity and one Apw. Every field is nullable, so any missing key decodes to null.
 */
package com.miravo.datarepo.api.retrofit.model.foryou.addrecent

import com.google.gson.annotations.SerializedName

/**
 * The latest activity and the latest APW entry of the asked period; either may be null.
 */
data class GetRecentActivitiesResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("message") val message: String = ""
) {
    data class Data(
        @SerializedName("activity") val activity: Activity? = null,
        @SerializedName("apw") val apw: Apw? = null
    )

    /**
     * Only distanceUnit is a var, so it alone can be rewritten after decoding; distance and
     * duration stay as received.
     */
    data class Activity(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("activity_type") val activityType: String? = null,
        @SerializedName("distance") val distance: Double? = null,
        @SerializedName("distance_unit") var distanceUnit: String? = null,
        @SerializedName("duration") val duration: Int? = null,
        @SerializedName("health_provider") val healthProvider: String? = null,
        @SerializedName("start_date") val startDate: String? = null
    )

    /**
     * Also serves as the element type of APWGetResponse.data.
     */
    data class Apw(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("type") val type: String? = null
    )
}
