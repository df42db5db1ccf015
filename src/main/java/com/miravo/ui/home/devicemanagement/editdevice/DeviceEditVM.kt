/*
 * Loads, deletes and looks up stored devices, disconnects the current Bluetooth device and asks
 * the repository whether newer firmware exists. Each asynchronous method launches on
 * viewModelScope, runs the repository call on Dispatchers.Default and posts the result into
 * LiveData for the screen to observe. Delete and lookup return a fresh LiveData per call. The
 * firmware check instead reuses one shared observer field.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.TheraWaveBleManager
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceEditVM : ViewModel() {


    /**
     * Shared by every firmware check, so an observer attached once also receives the results of
     * later checks.
     */
    val firmwareRequestObserver = MutableLiveData<ApiResponse<FirmwareVersionCheckResponse>>()


    fun deleteDevice(device: DeviceDetails): MutableLiveData<LiveDataResult<Boolean>> {
        // A new LiveData per call, so each caller sees only its own deletion result; it stays
        // empty until the repository returns.
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // postValue is required off the main thread; setValue would throw here.
                data.postValue(DeviceRepo.deleteDevice(device))
            }
        }
        return data
    }

    fun getDeviceById(id: String): MutableLiveData<DeviceDetails> {
        val data = MutableLiveData<DeviceDetails>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                data.postValue(DeviceRepo.getDeviceById(id))
            }
        }
        return data
    }

    /**
     *  get last know default device.
     */
    fun getLastKnownDefaultDevice(): DeviceDetails? {
        // Read directly on the calling thread, without a coroutine.
        return DeviceRepo.lastKnowDefaultDevice
    }
    /**
     * Disconnect existing device if any device is connected
     */
    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()
    }


    /***
     * API to check for new firmwareVersion for installed firmware.
     */
    fun checkForLatestFirmwareVersion(device: DeviceDetails): LiveData<ApiResponse<FirmwareVersionCheckResponse>> {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Replaces any earlier result held by the shared observer.
                firmwareRequestObserver.postValue(DeviceRepo.checkForLatestFirmwareVersion(device))
            }
        }
        return firmwareRequestObserver
    }

}
