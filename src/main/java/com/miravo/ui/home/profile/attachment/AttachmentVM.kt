/*
 * Saves the user's attachment preferences through AttachmentPreferenceRepo and returns the result
 * as LiveData. It also passes through the last known default device from DeviceRepo.
 */
package com.miravo.ui.home.profile.attachment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.AttachmentPreferenceRepo
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.model.BaseSuccessModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttachmentVM : ViewModel() {

    // device details
    fun getLastKnownDefaultDevice() = DeviceRepo.lastKnowDefaultDevice

    fun saveAttachmentsPreferences(attachments: AttachmentRequest):
            LiveData<ApiResponse<BaseSuccessModel>> {
        val mutableLiveData = MutableLiveData<ApiResponse<BaseSuccessModel>>()
        // Each call makes its own LiveData and coroutine in viewModelScope, so the work is
        // cancelled when the ViewModel is cleared. An observer of one call never sees the results
        // of a later call.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // postValue is used because this code runs on a Default dispatcher thread, not on
                // the main thread.
                mutableLiveData.postValue(
                    AttachmentPreferenceRepo.saveAttachmentsPreference(
                        attachments = attachments
                    )
                )
            }
        }
        return mutableLiveData
    }
}
