package com.miravo.datarepo.api.retrofit.model.ttn

import com.google.gson.annotations.SerializedName

/**
 * A coupon sent: its code; a refused request carries error instead.
 */
data class TTNResponse(
    @SerializedName("coupon") val coupon: String? = null,
    @SerializedName("error") val error: String? = null
)
