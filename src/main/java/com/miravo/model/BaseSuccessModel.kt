/*
 * Gson-mapped response body with an optional numeric code and a message.
 */
package com.miravo.model

import com.google.gson.annotations.SerializedName

data class BaseSuccessModel(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String = ""
)
