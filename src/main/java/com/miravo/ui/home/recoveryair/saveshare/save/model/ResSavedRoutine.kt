/*
 * Gson models for the saved-routine response: an envelope with code and message, and an optional
 * `Data` holding one routine's id, name, settings, shared flag and timestamps.
 */
package com.miravo.ui.home.recoveryair.saveshare.save.model

import com.google.gson.annotations.SerializedName

data class ResSavedRoutine(
    @SerializedName("data")
    val `data`: Data? = null,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = ""
) {
    data class Data(
        @SerializedName("createdAt")
        val createdAt: String = "",
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("settings")
        val settings: Settings = Settings(),
        @SerializedName("shared")
        val shared: Boolean = false,
        @SerializedName("updatedAt")
        val updatedAt: String = ""
    )
}
