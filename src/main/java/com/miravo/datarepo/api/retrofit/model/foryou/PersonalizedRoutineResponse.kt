/*
 * Gson-mapped response holding a status code and a data object listing routines typed as
 * ResRecommendation's nested Fields.
 */
package com.miravo.datarepo.api.retrofit.model.foryou

import com.google.gson.annotations.SerializedName

data class PersonalizedRoutineResponse(
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("status")
    val status: Int = 0
) {
    data class Data(
        @SerializedName("routines")
        val routine : List<ResRecommendation.Data.Routine.ProtocolStep.Fields> = emptyList()
    )
}
