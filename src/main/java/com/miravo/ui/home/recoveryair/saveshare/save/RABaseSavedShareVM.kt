/*
 * Bridges the screens to SavedShareRepo. The fetch method posts into a LiveData the caller owns.
 * Every other call goes through request, which runs the repo call on Dispatchers.Default and posts
 * its ApiResponse. The class is open so screens can extend it with their own calls.
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResShareRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedSharedListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved and shared RecoveryAir routine calls; each returns a new LiveData that gets one result.
 */
open class RABaseSavedShareVM : ViewModel() {

    /**
     * Launches in viewModelScope, so clearing the ViewModel cancels a pending call and nothing is
     * posted. postValue hands the result from the background thread to main-thread observers,
     * which see no value until then.
     */
    private fun <T> request(block: suspend () -> ApiResponse<T>): LiveData<ApiResponse<T>> {
        val data = MutableLiveData<ApiResponse<T>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                data.postValue(block())
            }
        }
        return data
    }

    /**
     * Unlike request, the caller supplies both the LiveData and the coroutine, so one LiveData can
     * receive page after page; each page is a new postValue that replaces the last.
     */
    suspend fun fetchMyProgramAndSharedRARoutines(
        data: MutableLiveData<ApiResponse<SavedSharedListModel>>,
        currentPage: Int,
        isShared: Boolean,
        deviceId: String?,
        isCollection: Boolean
    ) {
        withContext(Dispatchers.Default) {
            data.postValue(
                SavedShareRepo.getMyProgramAndSharedRARoutines(currentPage, isShared, deviceId, isCollection)
            )
        }
    }

    /**
     * Each wrapper's type argument fixes the response model: saving yields ResSavedRoutine,
     * sharing ResShareRoutine, and editing or deleting a saved routine SavedShareModel.
     */
    fun saveRARoutines(deviceId: String?, isCollection: Boolean, model: SavedShareModel?) =
        request<ResSavedRoutine> { SavedShareRepo.saveRARoutines(deviceId, isCollection, model) }

    fun shareNormalRARoutines(deviceId: String?, isCollection: Boolean, model: SavedShareModel?) =
        request<ResShareRoutine> { SavedShareRepo.shareNormalRARoutines(deviceId, isCollection, model) }

    fun shareSavedRoutines(deviceId: String?, routineId: Int, isCollection: Boolean, model: SavedShareModel?) =
        request<ResShareRoutine> { SavedShareRepo.shareSavedRoutines(deviceId, routineId, isCollection, model) }

    fun editSavedSharedRARoutines(deviceId: String?, routineId: Int, isCollection: Boolean, model: SavedShareModel?) =
        request<SavedShareModel> { SavedShareRepo.editSavedSharedRARoutines(deviceId, routineId, isCollection, model) }

    fun deleteSavedSharedRARoutines(deviceId: String?, routineId: Int, isCollection: Boolean) =
        request<SavedShareModel> { SavedShareRepo.deleteSavedSharedRARoutines(deviceId, routineId, isCollection) }

    fun saveSharedRoutines(deviceId: String?, routineId: Int, isCollection: Boolean, model: SavedShareModel?) =
        request<ResSavedRoutine> { SavedShareRepo.saveSharedRoutines(deviceId, routineId, isCollection, model) }

    /**
     * Also takes settingId, which is passed to the repo alongside routineId.
     */
    fun editSharedRoutines(
        deviceId: String?,
        routineId: Int,
        settingId: Int,
        isCollection: Boolean,
        model: SavedShareModel?
    ) = request<ResSavedRoutine> {
        SavedShareRepo.editSharedRoutines(deviceId, routineId, settingId, isCollection, model)
    }
}
