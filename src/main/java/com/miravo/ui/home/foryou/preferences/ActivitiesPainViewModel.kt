/*
 * Exposes ActivitiesPainRepo's activity, pain and preference requests to the UI as LiveData. Every
 * request method builds a new MutableLiveData, launches a coroutine in viewModelScope and runs a
 * fresh repo call on Dispatchers.Default. It then posts the ApiResponse back, so callers must
 * observe the object each call returns. The user preferences and recent activities responses are
 * cached in the companion object, so every instance in the process shares them until they are
 * replaced or reset.
 */
package com.miravo.ui.home.foryou.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.ActivitiesPainRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.addrecent.GetRecentActivitiesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.AAPWPreferencesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.APWGetResponse
import com.miravo.model.BaseSuccessModel
import com.miravo.ui.home.saved.model.ActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivitiesPainViewModel : ViewModel() {

    /**
     * Reads and writes the companion field, so assigning it here changes the value every other
     * instance sees.
     */
    var userPreferences: ApiResponse<AAPWPreferencesResponse>?
        get() = Companion.userPreferences
        set(value) { Companion.userPreferences = value }


    /**
     * True only when the cached response, its data and the nested data are all non-null; a cached
     * response whose inner data is null counts as false.
     */
    fun isRecentActivitiesResponse(): Boolean {
        return recentActivitiesResponse?.data?.data != null
    }

    /**
     * Read-only view of the shared cache, null until a getRecentActivities call has stored a
     * response or after resetRecentActivities.
     */
    val recentActivities: ApiResponse<GetRecentActivitiesResponse>?
        get() = recentActivitiesResponse

    fun getAPW(): LiveData<ApiResponse<APWGetResponse>> {
        val mutableData = MutableLiveData<ApiResponse<APWGetResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // postValue is needed because this runs on a Default worker thread, where setValue
                // would throw; every request method below follows the same pattern.
                mutableData.postValue(ActivitiesPainRepo().getAPW())
            }
        }
        return mutableData

    }

    fun setAPW(apwList: List<String>): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().setAPW(apwList))
            }
        }
        return mutableData
    }

    fun editAPW(id: Int, apwList: List<String>): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().editAPW(id, apwList))
            }
        }
        return mutableData
    }

    /**
     * Calls the repo only while the shared cache is null; once any non-null response is stored,
     * later calls post that cached value whatever it holds.
     */
    fun getAAPWPreferences(): LiveData<ApiResponse<AAPWPreferencesResponse>> {
        val mutableData = MutableLiveData<ApiResponse<AAPWPreferencesResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                if (userPreferences == null) {
                    userPreferences = ActivitiesPainRepo().getAAPWPreferences()
                }
                mutableData.postValue(userPreferences)
            }
        }
        return mutableData
    }

    /**
     * Leaves the cached userPreferences as it is, so getAAPWPreferences keeps posting the earlier
     * response until the cache is reassigned.
     */
    fun setAAPWPreferences(apwList: List<String>): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().setAAPWPreferences(apwList))
            }
        }
        return mutableData
    }

    fun setActivities(activities: List<ActivityModel>): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().setActivities(activities))
            }
        }
        return mutableData
    }

    fun editActivities(id: Int, activities: ActivityModel): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().editActivities(id, activities))
            }
        }
        return mutableData
    }

    /**
     * The cache is not keyed by dates: after a first call for one range, a second call for another
     * range posts the first range's response unless isForceUpdate is true or resetRecentActivities
     * ran in between.
     */
    fun getRecentActivities(startDate: String, endDate: String, isForceUpdate: Boolean = false): LiveData<ApiResponse<GetRecentActivitiesResponse>> {
        val mutableData = MutableLiveData<ApiResponse<GetRecentActivitiesResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                var response = recentActivitiesResponse
                if (response == null || isForceUpdate) {
                    response = ActivitiesPainRepo().getRecentAAPW(startDate, endDate)
                    // Writing to the companion field makes the new response visible to other
                    // instances and to later calls without a forced update.
                    recentActivitiesResponse = response
                }
                mutableData.postValue(response)
            }
        }
        return mutableData
    }

    /**
     * Like the other write and delete calls, this posts only the repo's result and touches neither
     * cache.
     */
    fun deleteAPW(id: Int): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().deleteAPW(id))
            }
        }
        return mutableData
    }

    fun deleteActivity(id: Int): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(ActivitiesPainRepo().deleteActivity(id))
            }
        }
        return mutableData
    }

    /**
     * Forwards the date range and health provider unchanged to the repo and posts its result.
     */
    fun deleteActivities(
        startDate: String,
        endDate: String,
        healthProvider: String
    ): LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.postValue(
                    ActivitiesPainRepo().deleteActivities(
                        startDate,
                        endDate,
                        healthProvider
                    )
                )
            }
        }
        return mutableData
    }

    /**
     * These fields live as long as the process and outlive any single ViewModel; null means
     * nothing is cached yet.
     */
    companion object {
        // Cached responses shared by all instances
        var userPreferences: ApiResponse<AAPWPreferencesResponse>? = null
        var recentActivitiesResponse: ApiResponse<GetRecentActivitiesResponse>? = null

        /**
         * Clears only the recent-activities cache, so the next getRecentActivities call fetches
         * again even without isForceUpdate; userPreferences stays cached.
         */
        fun resetRecentActivities() {
            recentActivitiesResponse = null
        }
    }

}
