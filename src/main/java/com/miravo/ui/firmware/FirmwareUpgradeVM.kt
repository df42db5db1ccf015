/*
 * Exposes Bluetooth device operations and device-record lookups to a firmware upgrade screen as
 * LiveData. Each method makes a fresh MutableLiveData, starts a coroutine that collects a flow
 * from a BLE manager singleton or calls DeviceRepo, and returns the LiveData at once, so callers
 * observe results as they arrive. The device model id picks the manager: "jetboot", "ra-prime" and
 * "ra-pro" go to RecoveryAir3BleManager, anything else to TheraWaveBleManager. Connection state
 * lives in those singletons, not in this class.
 */
package com.miravo.ui.firmware

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixreno.RecoveryAir3BleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.model.LiveDataResult
import com.miravo.utils.launchWithCatching

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirmwareUpgradeVM : ViewModel() {

    /**
     * Every result the connect flow emits is forwarded, so observers can see several updates for
     * one call. A null device starts no coroutine, and the returned LiveData never gets a value.
     */
    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState?>> {
        val data = MutableLiveData<BleResult<out BaseDeviceState?>>()
        device?.let {
            launchWithCatching {
                // Recovery Air models go through their own BLE manager, everything else through the wave manager
                when(it.details.deviceModelId) {
                    "jetboot", "ra-prime", "ra-pro" -> {
                        // This manager also receives the user id stored in the user preferences.
                        RecoveryAir3BleManager.getInstance()
                            .connectToDevice(it.toBleDevice(), UserDetailRepo.getUserPreferenceDetail().userId)
                            .collect { bleCallBackResult ->
                                data.value = bleCallBackResult
                            }
                    }
                    else -> {
                        TheraWaveBleManager.getInstance().connectToDevice(it.toBleDevice())
                            .collect { bleCallBackResult ->
                                data.value = bleCallBackResult
                            }
                    }
                }
            }
        }
        return data
    }

    /**
     * Only the three Recovery Air model ids start an upgrade. Any other model gets a single Error
     * result instead of a flow, and a null device gets no value at all.
     */
    fun upgradeRA3Firmware(device: DeviceDetails?, otaFile: File): LiveData<BleResult<RAOTAUpdateDetails?>> {
        val data = MutableLiveData<BleResult<RAOTAUpdateDetails?>>()
        device?.let {
            launchWithCatching {
                when(it.details.deviceModelId) {
                    "jetboot", "ra-prime", "ra-pro" -> {
                        RecoveryAir3BleManager.getInstance()
                            .startFWUpgrade(otaFile)
                            .collect { bleCallBackResult ->
                                data.value = bleCallBackResult
                            }
                    }
                    else -> {
                        data.postValue(BleResult.Error("unknown device"))
                    }
                }
            }
        }
        return data
    }

    /**
     * Returns the manager's own LiveData object rather than a copy, so every observer shares one
     * stream.
     */
    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> {
        return TheraWaveBleManager.getInstance().getDeviceStateObservable()
    }

    /**
     * Forwards each result of the wave manager's status update, called here with false.
     */
    fun getDeviceStatus(): LiveData<BleResult<Boolean>> {
        val data = MutableLiveData<BleResult<Boolean>>()
        launchWithCatching {
            TheraWaveBleManager.getInstance().updateDeviceStatus(false)
                .collect { bleCallBackResult ->
                    data.value = bleCallBackResult
                }
        }
        return data
    }

    /**
     * Only the wave manager is told to disconnect. The Recovery Air manager is not called here.
     */
    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()
    }

    fun updateFirmwareVersion(device: DeviceDetails): MutableLiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        viewModelScope.launch {
            // The repository call runs on the Default dispatcher, off the main thread. postValue
            // is used because LiveData's setValue must be called on the main thread.
            withContext(Dispatchers.Default) {
                data.postValue(DeviceRepo.updateDevice(device))
            }
        }
        return data
    }

    /**
     * Forwards each state result the Recovery Air manager reads from the device.
     */
    fun getRA3DeviceStatus(): LiveData<BleResult<RecoveryDevice3State?>> {
        val data = MutableLiveData<BleResult<RecoveryDevice3State?>>()
        launchWithCatching {
            RecoveryAir3BleManager.getInstance().getStateFromDevice()
                .collect { bleCallBackResult ->
                    data.value = bleCallBackResult
                }
        }
        return data
    }

    fun getDeviceById(id: String): MutableLiveData<DeviceDetails> {
        val data = MutableLiveData<DeviceDetails>()
        viewModelScope.launch {
            // The lookup runs off the main thread, and its result is posted as it comes back from
            // the repository.
            withContext(Dispatchers.Default) { data.postValue(DeviceRepo.getDeviceById(id)) }
        }
        return data
    }
}
