/*
 * Gson shape of one page of saved or shared routines. It holds the routine list, which may be
 * null, and the total item and page counts, which default to 0.
 */
package com.miravo.ui.home.recoveryair.saveshare.save.model

import com.google.gson.annotations.SerializedName

data class SavedSharedListModel(
    @SerializedName("data")
    var `data`: Data = Data()
) {
    data class Data(
        @SerializedName("routine")
        var routine: MutableList<SavedShareModel>? = null,
        @SerializedName("totalItems")
        var totalItems: Int = 0,
        @SerializedName("totalPages")
        var totalPages: Int = 0
    )
}
