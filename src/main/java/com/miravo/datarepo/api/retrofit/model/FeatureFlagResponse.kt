/*
 * Gson models for the feature-flag list. The "data" array maps to FeatureFlag entries, and keys
 * missing from an entry fall back to the declared defaults.
 */
package com.miravo.datarepo.api.retrofit.model

import com.google.gson.annotations.SerializedName

class FeatureFlagResponse {

    data class Response(
        @SerializedName("data")
        val featureFlags: List<FeatureFlag>?
    )

    data class FeatureFlag (
        @SerializedName("flag_name")
        val flagId: String = "",

        @SerializedName("enabled")
        val isEnabled: Boolean = false,

        @SerializedName("min_android_v")
        val minAppVersion: String = "1.0.0"
    )
}
