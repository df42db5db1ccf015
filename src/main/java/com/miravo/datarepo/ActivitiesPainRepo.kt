/*
 * Wraps the activity and pain-related endpoints of RetrofitManager.retrofitService, running each
 * through RetrofitManager.executeRequest and returning its ApiResponse to the caller unchanged.
 * Read calls pass the result straight through. Every call that saves, edits or deletes checks for
 * ApiResponse.Success and then calls PersonalizationViewModel.resetRecommendation, so that state
 * is reset only after the server accepts the change. A failed response returns with no reset at
 * all.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.addrecent.GetRecentActivitiesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.AAPWPreferencesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.APWGetResponse
import com.miravo.model.BaseSuccessModel
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.home.saved.model.ActivityModel
import com.miravo.ui.personalization.PersonalizationViewModel

/**
 * Holds no fields, so every instance behaves the same and calls can run in any order.
 */
class ActivitiesPainRepo {
    // Activities PAIN Service
    suspend fun getAPW(): ApiResponse<APWGetResponse> {
        return RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getAPW(),
        )
    }

    /**
     * The reset follows the request and runs only on Success, so a failed save leaves
     * recommendation state as it was; the write methods below repeat this pattern.
     */
    suspend fun setAPW(apwList: List<String>): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.setAPW(apwList)
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    /**
     * The id is passed to the service along with the new list to pick the record being edited.
     */
    suspend fun editAPW(id: Int, apwList: List<String>): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.editAPW(id, apwList)
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    suspend fun getAAPWPreferences(): ApiResponse<AAPWPreferencesResponse> {
        return RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getAAPWPreferences(),
        )
    }

    suspend fun setAAPWPreferences(apwList: List<String>): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.setAAPWPreferences(apwList)
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    /**
     * The whole list goes out in one request, so one Success triggers one reset however many
     * activities it holds.
     */
    suspend fun setActivities(activities: List<ActivityModel>): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.addActivities(activities)
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    /**
     * Takes a single ActivityModel and its id, unlike setActivities, which takes a list.
     */
    suspend fun editActivities(id: Int, activities: ActivityModel): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.editActivities(id, activities)
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    /**
     * Both dates are passed through as given, with no parsing or checking here.
     */
    suspend fun getRecentAAPW(startDate: String, endDate: String): ApiResponse<GetRecentActivitiesResponse> {
        return RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getRecentAAPW(startDate, endDate),
        )
    }

    suspend fun deleteAPW(id: Int): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.deleteAPW(id),
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    suspend fun deleteActivity(id: Int): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.deleteActivity(id),
        )
        if (response is ApiResponse.Success) PersonalizationViewModel.resetRecommendation()
        return response
    }

    /**
     * The service receives healthProvider first and then the two dates, an order that differs from
     * this method's parameters; swapping them would send values to the wrong request fields.
     */
    suspend fun deleteActivities(startDate: String, endDate: String, healthProvider: String): ApiResponse<BaseSuccessModel> {
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.deleteActivities(healthProvider, startDate, endDate),
        )
        // This is the only method that also resets recent activities, and both resets run only
        // when the range delete succeeds.
        if (response is ApiResponse.Success) {
            ActivitiesPainViewModel.resetRecentActivities()
            PersonalizationViewModel.resetRecommendation()
        }
        return response
    }
}
