/*
 * Supplies the saved or shared routine list as LiveData. The list is served from SavedShareRepo's
 * cache or loaded through the inherited fetch in a viewModelScope coroutine, and the last known
 * default device is exposed for the pager.
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedSharedListModel
import kotlinx.coroutines.launch

class RASavedShareVM : RABaseSavedShareVM() {
    /**
     * Each access reads DeviceRepo again, so the value follows any change made there.
     */
    val lastKnownDefaultDevice: DeviceDetails?
        get() = DeviceRepo.lastKnowDefaultDevice

    /**
     * Get the saved or shared routine list. A cached, non-empty list is returned
     * when [isCache] is set; otherwise the list is loaded.
     */
    fun getMyProgramAndSharedRARoutines(
        currentPage: Int,
        isShared: Boolean,
        deviceId: String,
        isCache: Boolean,
        isCollection: Boolean
    ): LiveData<ApiResponse<SavedSharedListModel>> {
        val data =
            MutableLiveData<ApiResponse<SavedSharedListModel>>()
        // A load runs when nothing is cached, when the cached routine list has size 0, or when
        // isCache is false. A cached model whose routine list is null gives null == 0, which is
        // false, so it is still posted as cached.
        if (SavedShareRepo.getSavedSharedList(isShared) == null || SavedShareRepo.getSavedSharedList(
                isShared
            )?.data?.routine?.size == 0 || !isCache
        ) {
            viewModelScope.launch {
                fetchMyProgramAndSharedRARoutines(
                    data,
                    currentPage,
                    isShared,
                    deviceId,
                    isCollection
                )
            }
        } else {
            // postValue delivers the cached value asynchronously. The !! relies on the repeated
            // repository call returning the same non-null list that was checked above.
            data.postValue(
                ApiResponse.Success(
                    SavedShareRepo.getSavedSharedList(
                        isShared
                    )!!
                )
            )
        }
        // Each call returns a new LiveData that is empty until the post or the fetch fills it.
        return data
    }
}
