/*
 * Gson models for the share-routine response: code and message, plus a `Data` object with the
 * short link and preview link returned for a shared routine.
 */
package com.miravo.ui.home.recoveryair.saveshare.save.model

import com.google.gson.annotations.SerializedName

data class ResShareRoutine(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val `data`: Data = Data(),
    @SerializedName("message")
    val message: String = ""
) {
    data class Data(
        @SerializedName("shortLink")
        val shortLink: String = "",
        @SerializedName("previewLink")
        val previewLink: String = ""
    )
}
