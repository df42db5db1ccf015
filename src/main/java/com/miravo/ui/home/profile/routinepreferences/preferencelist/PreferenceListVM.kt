/*
 * Switches the stretch step of the common routine preferences on or off. It hands the caller a
 * LiveData that later carries the server's reply to the update.
 */
package com.miravo.ui.home.profile.routinepreferences.preferencelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreferenceListVM : ViewModel() {

    fun updateStretchStepPreference(isEnabled: Boolean): LiveData<ApiResponse<UpdateProfileResponse>> {

        val observer = MutableLiveData<ApiResponse<UpdateProfileResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // The stored common preference is read and copied with only stretchEnabled
                // changed, then sent whole, so every other field goes back as it was read.
                // postValue is needed because this runs on Dispatchers.Default, not the main
                // thread.
                observer.postValue(
                    RoutinePreferenceRepo.updateCommonRoutinePreferences(
                        RoutinePreferenceRepo.getCommonRoutinePreference().copy(stretchEnabled = isEnabled)
                    )
                )
            }
        }
        // Returned at once and still empty; it receives one value when the launched work posts it,
        // and nothing if the ViewModel is cleared first and viewModelScope cancels the work.
        return observer

    }

}
