/*
 * Exposes the two profile operations the edit screen runs, each returning a new LiveData per call.
 * The reset-email call seeds that LiveData with Loading and lets AuthManager fill in the outcome.
 * The update call leaves it empty until the AuthManager result arrives.
 */
package com.miravo.ui.home.profile.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.launch

class EditProfileViewModel : ViewModel() {
    fun sendResetPasswordEmail(email: String): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        // Set synchronously before returning, so an observer added right away receives Loading
        // first.
        liveData.value = LiveDataResult.Loading()
        AuthManager.sendResetPasswordEmail(email,liveData)
        return liveData
    }

    fun updateProfile(update: UpdateProfileRequest): LiveData<ApiResponse<UpdateProfileResponse>> {
        val liveData = MutableLiveData<ApiResponse<UpdateProfileResponse>>()
        // postValue can be called from any thread. If the view model is cleared before AuthManager
        // returns, the coroutine is cancelled and the LiveData never gets a value.
        viewModelScope.launch { liveData.postValue(AuthManager.updateProfile(update)) }
        return liveData
    }
}
