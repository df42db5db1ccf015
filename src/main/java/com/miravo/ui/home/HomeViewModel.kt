/*
 * Runs a profile update off the main thread and returns its result as LiveData. Each call to
 * updateProfile makes a new MutableLiveData, starts a coroutine in viewModelScope and returns at
 * once. The coroutine calls the repository on Dispatchers.Default and posts the single ApiResponse
 * that comes back.
 */
package com.miravo.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.ProfileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {

    fun updateProfile(update: UpdateProfileRequest): LiveData<ApiResponse<UpdateProfileResponse>> {
        val data = MutableLiveData<ApiResponse<UpdateProfileResponse>>()
        viewModelScope.launch { updateProfileRequest(data,update) }
        return data
    }

    private suspend fun updateProfileRequest(
        data: MutableLiveData<ApiResponse<UpdateProfileResponse>>,
        update: UpdateProfileRequest
    ) = withContext(Dispatchers.Default) {
        // postValue is needed here because this runs on a background thread, where setValue would
        // throw.
        data.postValue(ProfileRepo().updateProfile(update))
    }
}
