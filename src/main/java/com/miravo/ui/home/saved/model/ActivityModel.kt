package com.miravo.ui.home.saved.model

import com.google.gson.annotations.SerializedName

/**
 * An activity sent to the backend. Null fields are left out of the request body.
 */
data class ActivityModel(
    @SerializedName("applicationId") var applicationId: String? = null,
    @SerializedName("providerId") var providerId: String? = null,
    @SerializedName("providerActivityId") var providerActivityId: String? = null,
    @SerializedName("activityType") var activityType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("startDate") var startDate: String? = null,
    @SerializedName("endDate") var endDate: String? = null,
    @SerializedName("duration") var duration: String? = null,
    @SerializedName("durationUnit") var durationUnit: String? = null,
    @SerializedName("durationTypeRaw") var durationTypeRaw: String? = null,
    @SerializedName("distance") var distance: String? = null,
    @SerializedName("distanceUnit") var distanceUnit: String? = null,
    @SerializedName("distanceTypeRaw") var distanceTypeRaw: String? = null
)
