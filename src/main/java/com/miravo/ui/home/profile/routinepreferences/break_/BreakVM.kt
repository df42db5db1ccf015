/*
 * Saves the break settings. It copies the repo's common routine preference with a new flag and
 * duration, then posts the repo's update result to a LiveData returned to the caller.
 */
package com.miravo.ui.home.profile.routinepreferences.break_

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BreakVM : ViewModel() {

    fun updateRoutineBreakPeriod(
        isBreakEnabled: Boolean,
        breakDuration: Int
    ): MutableLiveData<ApiResponse<UpdateProfileResponse>> {
        // Each call gets its own LiveData, so an observer sees only the result of its own request.
        val liveData = MutableLiveData<ApiResponse<UpdateProfileResponse>>()
        viewModelScope.launch {
            // The work runs off the main thread, which is why the result is delivered with
            // postValue.
            withContext(Dispatchers.Default) {
                val originalPref = RoutinePreferenceRepo.getCommonRoutinePreference()
                // The copy keeps every other preference field as it is when this line reads it.
                val pref = originalPref.copy(
                    breakPeriodEnabled = isBreakEnabled,
                    breakPeriodDuration = breakDuration
                )
                val result = RoutinePreferenceRepo.updateCommonRoutinePreferences(pref)
                liveData.postValue(result)
            }
        }
        return liveData
    }
}
