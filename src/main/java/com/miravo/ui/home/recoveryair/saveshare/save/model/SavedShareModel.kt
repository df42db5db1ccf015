package com.miravo.ui.home.recoveryair.saveshare.save.model

import com.google.gson.annotations.SerializedName

data class SavedShareModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("shared")
    var shared: Boolean? = null,
    @SerializedName("settings")
    var settings: Settings? = null
) {
    var isShared: Boolean
        get() = shared == true
        set(value) {
            shared = value
        }
}
