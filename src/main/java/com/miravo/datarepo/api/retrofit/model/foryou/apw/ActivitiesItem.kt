/*
 * Gson model of one preference entry, holding only a nullable name.
 */
package com.miravo.datarepo.api.retrofit.model.foryou.apw

import com.google.gson.annotations.SerializedName

data class ActivitiesItem(@SerializedName("name") val name: String? = null)
