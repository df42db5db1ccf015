package com.miravo.datarepo.api.retrofit.model.updateprofile

import com.google.gson.annotations.SerializedName

/**
 * Only the fields that are set are sent (Gson leaves nulls out).
 */
data class UpdateProfileRequest(
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("preferred_locale") var preferredLocale: String? = null,
    @SerializedName("cms_language_code") var cmsLanguageCode: String? = null,
    @SerializedName("is_presets_for_ftu") var presetsFtuDone: Boolean? = null,
    @SerializedName("is_device_manage_for_ftu") var isDeviceManageForFtue: Boolean? = null,
    @SerializedName("push_subscribe") var isPushNotificationEnable: Boolean? = null,
    @SerializedName("stretch_enabled") var stretch: Boolean? = null,
    @SerializedName("discovery_period") var discoveryPeriod: Boolean? = null,
    @SerializedName("discovery_duration") var discoveryDuration: Int? = null,
    @SerializedName("sound_enabled") var sound: Boolean? = null,
    @SerializedName("vibration_enabled") var vibration: Boolean? = null,
    @SerializedName("ftuf_completed") var ftufCompleted: Boolean? = null
)
