/*
 * Loads an ancillary page by id and delivers the repository's result through LiveData.
 */
package com.miravo.ui.auth.privacypolicy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.AncillaryRepo
import com.miravo.datarepo.api.retrofit.model.AncillaryResponse
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivacyPolicyVM : ViewModel() {

    /**
     * Returns an empty LiveData at once and posts the result later from a background thread. The
     * load is cancelled if the ViewModel is cleared.
     */
    fun getAncillary(id: String): LiveData<ApiResponse<AncillaryResponse.Response>> {
        val data = MutableLiveData<ApiResponse<AncillaryResponse.Response>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                data.postValue(AncillaryRepo.getAncillary(id))
            }
        }
        return data
    }
}
