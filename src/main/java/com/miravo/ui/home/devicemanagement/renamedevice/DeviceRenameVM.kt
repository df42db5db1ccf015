/*
 * Runs the device rename and connection calls behind the rename screen, choosing a Bluetooth
 * manager by the device model id, where "RPX" selects RecoveryAirBleManager. renameDevice and
 * connectToDevice each return a new LiveData per call: it starts at Loading and then receives
 * results from a background coroutine. A device that supports renaming is saved through DeviceRepo
 * only after its Bluetooth rename reports Success. The status and observer getters return state
 * held on the manager singletons, so every caller sees the same objects.
 */
package com.miravo.ui.home.devicemanagement.renamedevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.RecoveryAirBleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.model.LiveDataResult
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceRenameVM : ViewModel() {
    fun renameDevice(device: DeviceDetails): MutableLiveData<LiveDataResult<Boolean>> {
        val deviceUpdateRequested = MutableLiveData<LiveDataResult<Boolean>>()
        // postValue is used throughout this method because the later results are posted from
        // Dispatchers.Default, not from the main thread.
        deviceUpdateRequested.postValue(LiveDataResult.Loading())

        viewModelScope.launch {
            withContext(Dispatchers.Default) {


                // A device that does not support renaming skips Bluetooth entirely and is saved
                // straight through DeviceRepo.updateDevice.
                if (device.toSupportedDevice().supportDeviceRename) {

                    // only RPX devices can be renamed over bluetooth
                    if (device.details.deviceModelId == "RPX") {
                        //call bluetooth rename device and update model

                        RecoveryAirBleManager.getInstance().renameRecoveryDevice(
                            device.details.displayName
                        ).collect { deviceRenameResult ->
                            when (deviceRenameResult) {
                                is BleResult.Success -> {
                                    // rename succeeded, return standard updateDevice(device) result
                                    deviceUpdateRequested.postValue(DeviceRepo.updateDevice(device))
                                }

                                else -> {
                                    // Any result other than BleResult.Success is posted as the
                                    // connection error, and the repo is not updated.
                                    deviceUpdateRequested.postValue(
                                        LiveDataResult.Error(
                                            App.applicationContext()
                                                .getString(R.string.error_connecting_to_device),
                                            false
                                        )
                                    )
                                }
                            }
                        }

                    } else {
                        // A device that supports renaming but whose model is not "RPX" gets the
                        // connection error without any Bluetooth attempt.
                        deviceUpdateRequested.postValue(
                            LiveDataResult.Error(
                                App.applicationContext()
                                    .getString(R.string.error_connecting_to_device),
                                false
                            )
                        )
                    }


                } else {
                    deviceUpdateRequested.postValue(DeviceRepo.updateDevice(device))
                }

            }
        }
        return deviceUpdateRequested
    }

    /**
     * Disconnects through TheraWaveBleManager, not the RecoveryAirBleManager used for "RPX"
     * connections.
     */
    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()

    }

    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {

        val connectionObserver = MutableLiveData<BleResult<out BaseDeviceState>>()

        // value is assigned directly, so this method must be called on the main thread.
        connectionObserver.value = BleResult.Loading()
        // A null device leaves the returned LiveData at Loading and emits nothing more.
        device?.let {
            launchWithCatching {
                if (it.details.deviceModelId == "RPX") {
                    // Each result from the connection flow replaces the LiveData value, so
                    // observers see every state in turn.
                    RecoveryAirBleManager.getInstance()
                        .connectToDevice(it.toBleDevice(), UserDetailRepo.userPreferenceDetail.userId)
                        .collect { result ->
                            connectionObserver.value = result
                        }
                }else{
                    // For a model other than "RPX", the caller gets an Error carrying a default
                    // BaseDeviceState.
                    connectionObserver.value = BleResult.Error("error", BaseDeviceState())
                }
            }
        }


        return connectionObserver
    }

    fun getDeviceConnectionObserver(device: DeviceDetails): MutableLiveData<BleResult<Boolean>> {
        // Returns the shared observer held by the RecoveryAirBleManager singleton, so every caller
        // observes the same instance.
        return RecoveryAirBleManager.getInstance().connectionObserver
    }

    fun getDeviceStatus(remoteDevice: DeviceDetails?): BaseDeviceState {
        // A null device yields a new default BaseDeviceState rather than either manager's state.
        if (remoteDevice == null) {
           return BaseDeviceState()
        }
        // "RPX" reads the recovery manager's state, and every other model reads
        // TheraWaveBleManager's state.
        return if(remoteDevice.details.deviceModelId == "RPX"){
            RecoveryAirBleManager.getInstance().deviceState
        }else{
            TheraWaveBleManager.getInstance().deviceState
        }
    }
}
