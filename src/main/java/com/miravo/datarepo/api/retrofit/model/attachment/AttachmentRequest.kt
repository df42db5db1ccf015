package com.miravo.datarepo.api.retrofit.model.attachment

import com.google.gson.annotations.SerializedName

/**
 * category is "theragun" or "recoveryair"; name holds the chosen attachments, primary the main one.
 */
data class AttachmentRequest(
    @SerializedName("attachments") var name: List<String>? = null,
    @SerializedName("category") var category: String = "",
    @SerializedName("primary") var primary: String? = null
)
