/*
 * ViewModel for the device list that hands out observables: BLE device state from the shared
 * manager singleton, stored devices and the last default device from DeviceRepo, and a new
 * LiveData for each set-default request.
 */
package com.miravo.ui.home.devicemanagement.mydevices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDevicesVM : ViewModel() {

    /**
     * Returns the manager's shared MutableLiveData, so every observer sees the same stream.
     */
    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> {
        return TheraWaveBleManager.getInstance().deviceStateObservable
    }

    fun getAllDevices() = DeviceRepo.getAllObservable()

    fun setDeviceAsDefault(device: DeviceDetails): LiveData<LiveDataResult<Boolean>> {
        // A new LiveData is returned at once and filled later, so the caller must observe this
        // returned instance. postValue is used because it runs off the main thread. If the
        // ViewModel is cleared first, viewModelScope cancels the work and no value may arrive.
        return MutableLiveData<LiveDataResult<Boolean>>().also { result ->
            viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    result.postValue(DeviceRepo.setAsDefault(device))
                }
            }
        }
    }

    fun getLastKnownDefaultDevice() = DeviceRepo.lastKnowDefaultDevice
}
