/*
 * Deletes the user profile through ProfileRepo on a background coroutine and returns a new
 * LiveData for each call, which receives the single ApiResponse.
 */
package com.miravo.ui.home.profile.deleteaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.model.BaseSuccessModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountViewModel : ViewModel() {

    fun deleteUserProfile(): LiveData<ApiResponse<BaseSuccessModel>> {
        val data = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val profileRepo = ProfileRepo()
                // postValue is used because this runs on Dispatchers.Default, off the main thread;
                // the launch is cancelled if the ViewModel is cleared first.
                data.postValue(profileRepo.deleteUserProfile())
            }
        }
        return data
    }
}
