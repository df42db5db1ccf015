/*
 * Sends a list of activity records to the backend through the shared Retrofit service and returns
 * the resulting ApiResponse to the caller unchanged.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.model.BaseSuccessModel
import com.miravo.ui.home.saved.model.ActivityModel

class GoogleFitRepo {
    suspend fun sendGoogleFitDataToAPI(activities: List<ActivityModel>) : ApiResponse<BaseSuccessModel> {
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitService().addActivities(activities))
    }
}
