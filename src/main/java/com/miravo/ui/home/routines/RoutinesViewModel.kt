/*
 * Supplies routine library and device data to the routines screen by delegating to RoutineRepo and
 * DeviceRepo. Each LiveData-returning method creates a new MutableLiveData, starts coroutine work
 * that fills it, and returns it right away. Observers therefore get a value only after that work
 * posts one, and each call gives a separate LiveData instance.
 */
package com.miravo.ui.home.routines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.RoutineRepo
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import com.miravo.utils.VMScopeLaunchDefault
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class RoutinesViewModel : ViewModel() {

    fun getAllLibraries(isForceUpdate: Boolean = false): LiveData<LiveDataResult<Library>> =
        MutableLiveData<LiveDataResult<Library>>().also {
            VMScopeLaunchDefault {
                // The new LiveData is handed to the repo along with isForceUpdate. This method
                // never writes to it itself.
                RoutineRepo.getLibraryData(it, isForceUpdate)
            }
        }

    /**
     * Library Stored List
     * */
    fun getLibraryStoredList(): List<LibraryRowCard>? = RoutineRepo.getLibraryStoredList()

    /*
    * Whether the library must be refreshed
    * for the new default device
    * */
    fun isLibraryRefreshRequire(newDefaultDevice: DeviceDetails?) = RoutineRepo.isLibraryRefreshRequire(newDefaultDevice)

    fun getAllDevices() = MutableLiveData<List<DeviceDetails>>().also {
        launchWithCatching {
            withContext(Dispatchers.Default) {
                // postValue is used because this block runs on the Default dispatcher, not the
                // main thread.
                it.postValue(DeviceRepo.getAllDeviceList())
            }
        }
    }
}
