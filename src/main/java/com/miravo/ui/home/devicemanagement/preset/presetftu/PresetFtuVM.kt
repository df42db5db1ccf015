/*
 * Sends a profile update through ProfileRepo and hands back the single result as LiveData. Each
 * updateProfile call creates its own LiveData and coroutine, so the caller must observe the object
 * it gets back.
 */
package com.miravo.ui.home.devicemanagement.preset.presetftu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PresetFtuVM : ViewModel() {

    /**
     * This method is used to update the profile.
     * @param update The update profile request.
     * @return The LiveData object that receives the response.
     */
    fun updateProfile(update: UpdateProfileRequest): LiveData<ApiResponse<UpdateProfileResponse>> {
        val updateProfileLiveData = MutableLiveData<ApiResponse<UpdateProfileResponse>>()

        // viewModelScope cancels the request if this ViewModel is cleared before it finishes.
        viewModelScope.launch {
            // Runs the repository call off the main thread.
            withContext(Dispatchers.Default) {
                // A new repository is created for every request.
                val profileRepo = ProfileRepo()
                val response = profileRepo.updateProfile(update)
                // postValue is needed because this runs off the main thread; the value is kept, so
                // an observer that attaches later still receives it.
                updateProfileLiveData.postValue(response)
            }
        }

        return updateProfileLiveData
    }


}
