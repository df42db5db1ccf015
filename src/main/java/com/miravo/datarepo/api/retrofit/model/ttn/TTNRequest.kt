/*
 * Request body for a coupon: email, phone number and discount percentage, all optional and null by
 * default.
 */
package com.miravo.datarepo.api.retrofit.model.ttn

import com.google.gson.annotations.SerializedName

data class TTNRequest(
    @SerializedName("email") var email: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("discount_percentage") var discountPercentage: Int? = null
)
