package com.miravo.datarepo.api.retrofit.model

import com.google.gson.annotations.SerializedName

object AncillaryResponse {
    /**
     * An ancillary page (privacy policy, terms…): a title and its HTML content.
     */
    data class Response(
        @SerializedName("title") val title: String? = "",
        @SerializedName("content") val content: String = ""
    )
}
