/*
 * Sends a list of ActivityModel entries to the API through GoogleFitRepo on the IO dispatcher
 * within viewModelScope. The resulting ApiResponse is exposed through apiState, which observers
 * can only read.
 */
package com.miravo.ui.home.saved.googlefit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.GoogleFitRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.model.BaseSuccessModel
import com.miravo.ui.home.saved.model.ActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleFitViewModel : ViewModel() {
    private val _apiState = MutableLiveData<ApiResponse<BaseSuccessModel>>()
    val apiState: LiveData<ApiResponse<BaseSuccessModel>> = _apiState
    fun sendGoogleFitData(activities: List<ActivityModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            GoogleFitRepo().sendGoogleFitDataToAPI(activities).also {
                // postValue is needed here because this runs on an IO thread. If sends finish
                // close together, observers may see only the latest response.
                _apiState.postValue(it)
            }
        }
    }
}
