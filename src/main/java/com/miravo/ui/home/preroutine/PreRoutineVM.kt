/*
 * Connects a screen to the BLE manager singleton and to the device, routine and preference
 * repositories. Most methods create a new LiveData, start a coroutine that fills it from one call,
 * and return the LiveData at once, so the caller has to observe it to get the outcome. The class
 * holds no state of its own; shared state lives in those singletons. setDeviceSpeed targets the
 * device DeviceRepo last recorded as default, so it depends on that value having been set.
 */
package com.miravo.ui.home.preroutine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.miravo.datarepo.AttachmentPreferenceRepo
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.SavedRoutinesRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.SaveRoutinesEntity
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.VMScopeLaunchDefault
import com.miravo.utils.launchWithCatching
import com.miravo.utils.setDisplaySpeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreRoutineVM : ViewModel() {
    fun connectToDevice(device: DeviceDetails): LiveData<BleResult<out BaseDeviceState>> {
        val liveData = MutableLiveData<BleResult<out BaseDeviceState>>()
        // Loading is posted before the coroutine starts, so observers see a pending state ahead of
        // the first emission from the connection flow.
        liveData.postValue(BleResult.Loading())
        launchWithCatching {
            // Each emitted BleResult is forwarded in order, so observers see the connection's
            // progress and not only its final result.
            TheraWaveBleManager.instance.connectToDevice(device.toBleDevice()).collect {
                liveData.value = it
            }
        }
        return liveData
    }

    fun getDeviceConnectionObserver(): LiveData<BleResult<Boolean>> {
        // Returns the manager's shared observer, so every caller watches the same connection
        // stream instead of a LiveData made for that call.
        return TheraWaveBleManager.instance.connectionObserver
    }

    fun setDeviceSpeed(speed: Int): LiveData<BleResult<Boolean>> {
        val liveData = MutableLiveData<BleResult<Boolean>>()
        launchWithCatching {
            TheraWaveBleManager.instance
                .setDisplaySpeed(
                    speed,
                    getLastKnownDefaultDevice(),
                )
                .collect {
                    liveData.value = it
                }
        }
        return liveData
    }

    fun getLastKnownDefaultDevice(): DeviceDetails? {
        return DeviceRepo.lastKnowDefaultDevice
    }

    fun insertRoutine(saveRoutines: SaveRoutinesEntity): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        VMScopeLaunchDefault {
            SavedRoutinesRepo().insert(saveRoutines)
            // true is posted only after insert returns; if insert throws, this line is never
            // reached and observers receive nothing.
            liveData.postValue(true)
        }
        return liveData
    }

    fun disconnectDevice() {
        TheraWaveBleManager.instance.disconnectDevice()
    }

    fun checkForLatestFirmwareVersion(device: DeviceDetails): LiveData<ApiResponse<FirmwareVersionCheckResponse>> {
        val liveData = MutableLiveData<ApiResponse<FirmwareVersionCheckResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // The request runs on Dispatchers.Default, off the main thread, which is why
                // postValue is used instead of assigning value.
                liveData.postValue(DeviceRepo.checkForLatestFirmwareVersion(device))
            }
        }
        return liveData
    }

    fun isSavedRoutine(cardId: String, userID: String): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        VMScopeLaunchDefault {
            val data = SavedRoutinesRepo().isSavedRoutine(cardId, userID)
            // The repository's answer for this card and user pair is posted unchanged.
            liveData.postValue(data)
        }
        return liveData
    }

    fun deleteSaveRoutine(cardId: String, userID: String): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        VMScopeLaunchDefault {
            val data = SavedRoutinesRepo().deleteSaveRoutine(cardId, userID)
            liveData.postValue(data)
        }
        return liveData
    }

    fun isSuperSoftEnabled(): Boolean {
        return AttachmentPreferenceRepo.isSuperSoftEnabled()
    }

    fun updateFTUFPreference(isEnabled: Boolean): LiveData<ApiResponse<UpdateProfileResponse>> {
        val updateLiveData = MutableLiveData<ApiResponse<UpdateProfileResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Only ftufCompleted is replaced through copy, so the other fields of the stored
                // common preferences are sent back unchanged.
                RoutinePreferenceRepo.getCommonRoutinePreference()
                    .copy(ftufCompleted = isEnabled)
                    .also {
                        // The repository's response is posted as it is returned.
                        updateLiveData.postValue(RoutinePreferenceRepo.updateCommonRoutinePreferences(it))
                    }
            }
        }
        return updateLiveData
    }
}
