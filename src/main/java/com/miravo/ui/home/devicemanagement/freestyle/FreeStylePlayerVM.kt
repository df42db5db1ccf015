/*
 * Exposes BLE device operations and firmware lookups to the UI as LiveData. Each BLE method
 * creates a new MutableLiveData and sets it to Loading before returning it. It then launches a
 * coroutine that collects a flow from the TheraWaveBleManager singleton and writes every emission
 * into that LiveData. The firmware check runs the DeviceRepo call on the Default dispatcher and
 * posts its single result. Device state and connection observers are the singleton's own shared
 * LiveData, not per-call instances.
 */
package com.miravo.ui.home.devicemanagement.freestyle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.launchWithCatching
import com.miravo.utils.setDisplaySpeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FreeStylePlayerVM : ViewModel() {

    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {
        val mutableLiveData = MutableLiveData<BleResult<out BaseDeviceState>>()

        mutableLiveData.value = BleResult.Loading()

        // With a null device no coroutine starts, so the returned LiveData only ever holds
        // Loading.
        when (device) {
            null -> {}
            else -> launchWithCatching {
                TheraWaveBleManager.getInstance().run {
                    connectToDevice(device.toBleDevice()).collect {
                        mutableLiveData.value = it
                    }
                }
            }
        }

        return mutableLiveData
    }

    fun getLastKnownDefaultDevice() = DeviceRepo.lastKnowDefaultDevice

    fun setDeviceSpeed(
        speed: Int = 1750,
        currentDevice: DeviceDetails? = null,
        hapticFeedback: Boolean
    ): LiveData<BleResult<Boolean>> {

        val mutableLiveData = MutableLiveData<BleResult<Boolean>>()
        mutableLiveData.value = BleResult.Loading()
        // Inside run the manager is the receiver, so the imported setDisplaySpeed extension is
        // invoked on it, and each result it emits replaces the previous value.
        launchWithCatching {
            TheraWaveBleManager.getInstance().run {
                setDisplaySpeed(speed, currentDevice,hapticFeedback)
                    .collect {
                        mutableLiveData.value = it
                    }
            }
        }
        return mutableLiveData
    }

    fun getDeviceStatus(): LiveData<BleResult<Boolean>>
    {
        val mutableLiveData = MutableLiveData<BleResult<Boolean>>()
        mutableLiveData.value= BleResult.Loading()
        launchWithCatching {
            TheraWaveBleManager.getInstance().run {
                updateDeviceStatus()
                    .collect {
                        mutableLiveData.value = it
                    }
            }
        }

        return mutableLiveData
    }

    fun disconnectDevice()
    {
        // Calls the singleton directly with no coroutine or LiveData, so the caller gets no result
        // back from this method.
        TheraWaveBleManager.getInstance().disconnectDevice(  )
    }

    fun checkForLatestFirmwareVersion(
        device: DeviceDetails
    ): LiveData<ApiResponse<FirmwareVersionCheckResponse>> {
        val mutableLiveData = MutableLiveData<ApiResponse<FirmwareVersionCheckResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Uses postValue rather than setting value because this block runs on a Default
                // worker thread, not the main thread.
                mutableLiveData.postValue(DeviceRepo.checkForLatestFirmwareVersion(device))
            }
        }
        return mutableLiveData
    }

    /**
     * Hands out the singleton's LiveData itself, so every caller observes, and can write to, the
     * same instance.
     */
    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> =TheraWaveBleManager.getInstance ().deviceStateObservable

    fun getDeviceConnectionObserver(): MutableLiveData<BleResult<Boolean>> =TheraWaveBleManager.getInstance ().connectionObserver

}
