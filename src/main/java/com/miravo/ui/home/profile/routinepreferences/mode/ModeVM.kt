/*
 * Runs the repository's routine-mode update off the main thread and passes its result back to the
 * caller through LiveData.
 */
package com.miravo.ui.home.profile.routinepreferences.mode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeVM : ViewModel() {


    fun updateRoutineModeForDevice(mode: String): MutableLiveData<LiveDataResult<Boolean>> {
        var result = MutableLiveData<LiveDataResult<Boolean>>()
        viewModelScope.launch{
            withContext(Dispatchers.Default){
                // postValue is used because this runs on a Default dispatcher thread, and
                // viewModelScope cancels the work if the view model is cleared.
                result.postValue(RoutinePreferenceRepo.updateRoutineMode(mode))
            }
        }
        return result
    }
}
