/*
 * Saves the sound and vibration choices for routine transitions. It rewrites the common routine
 * preference with just those two flags changed and returns a MutableLiveData that receives the
 * update's response.
 */
package com.miravo.ui.home.profile.routinepreferences.transitions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransitionVM() : ViewModel() {

    fun updateRoutineBreakPeriod(
        isSoundEnabled: Boolean,
        isVibrationEnabled: Boolean,
    ): MutableLiveData<ApiResponse<UpdateProfileResponse>> {
        val observer = MutableLiveData<ApiResponse<UpdateProfileResponse>>()

        // The update runs in viewModelScope on Dispatchers.Default. The caller gets the empty
        // LiveData right away, and postValue delivers the response to the main thread later.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                observer.postValue(
                    RoutinePreferenceRepo.updateCommonRoutinePreferences(
                        RoutinePreferenceRepo.getCommonRoutinePreference().copy(
                            soundEnabled = isSoundEnabled,
                            vibrationEnabled = isVibrationEnabled
                        )
                    )
                )
            }
        }

        return observer
    }

}
