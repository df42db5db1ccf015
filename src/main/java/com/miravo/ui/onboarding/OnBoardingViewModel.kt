/*
 * Sends onboarding Bluetooth work to one of three BLE manager singletons, chosen by the scanned
 * device's model id, and returns a new LiveData for each request so the screen can observe its
 * progress. Connect and firmware-version requests collect a manager flow inside launchWithCatching
 * and copy each emitted result into that LiveData. User details are loaded on a background
 * dispatcher and posted back. The model-id dispatch is repeated in connectToDevice and
 * getFirmwareVersion, so a new device family has to be added to both.
 */
package com.miravo.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.ixreno.util.RecoveryAirUtils
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.LiveDataResult
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnBoardingViewModel : ViewModel() {

    /**
     * Starts as the entry looked up by the id "other" and keeps it until a caller assigns another
     * device.
     */
    var selectedDevice: SupportedDevice = SupportedDevices.getDeviceDetailById("other")

    fun connectToDevice(device: BaseScannedDevice?): LiveData<BleResult<out BaseDeviceState>> {
        val connectStateObservable = MutableLiveData<BleResult<out BaseDeviceState>>()
        // Loading is set at once, before any coroutine runs, so an observer that attaches straight
        // away sees it first. A null device launches nothing, so the LiveData then holds only this
        // value.
        connectStateObservable.value = BleResult.Loading()

        device?.let {
            launchWithCatching {
                // For example, "RPX" goes to RecoveryAirBleManager with the user id, "ra-pro" goes
                // to RecoveryAir3BleManager with the user id and two boolean flags, and any other
                // id, including an unknown one, falls through to TheraWaveBleManager.
                when (it.deviceModelId) {
                    "RPX" -> {
                        RecoveryAirBleManager.getInstance()
                            .connectToDevice(
                                DeviceRepo.scannedDeviceToDevice(it).toBleDevice(),
                                UserDetailRepo.getUserPreferenceDetail().userId
                            )
                            .collect {
                                // Each emission from the connect flow replaces the previous one,
                                // so an observer reading later sees only the latest state.
                                connectStateObservable.value = it
                            }
                    }

                    "jetboot",
                    "ra-prime",
                    "ra-pro" -> {
                        RecoveryAir3BleManager.getInstance()
                            .connectToDevice(
                                DeviceRepo.scannedDeviceToDevice(it).toBleDevice(),
                                UserDetailRepo.getUserPreferenceDetail().userId,
                                false,
                                true
                            )
                            .collect {
                                connectStateObservable.value = it
                            }
                    }

                    else -> {
                        TheraWaveBleManager.getInstance()
                            .connectToDevice(DeviceRepo.scannedDeviceToDevice(it).toBleDevice())
                            .collect {
                                connectStateObservable.value = it
                            }
                    }
                }
            }
        }

        return connectStateObservable
    }
    /**
     * Hands out the manager's own mutable LiveData rather than a copy, so every holder observes,
     * and can write, the same shared state.
     */
    fun getTheraWaveDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> =
        TheraWaveBleManager.getInstance().deviceStateObservable

    /**
     * Unlike connectToDevice, this sets no initial Loading, so observers see nothing until the
     * first emission. The device is used only for its model id, which selects the manager.
     */
    fun getFirmwareVersion(device: BaseScannedDevice): LiveData<BleResult<out BaseDeviceState>> {
        val result = MutableLiveData<BleResult<out BaseDeviceState>>()

        launchWithCatching {
            when (device.deviceModelId) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .getFirmwareVersion().collect {
                            result.value = it
                        }
                }

                "jetboot",
                "ra-prime",
                "ra-pro" -> {
                    RecoveryAir3BleManager.getInstance()
                        .getFirmwareVersion().collect {
                            result.value = it
                        }
                }

                else -> {
                    TheraWaveBleManager.getInstance()
                        .getFirmwareVersion().collect {
                            result.value = it
                        }
                }
            }
        }
        return result
    }

    /**
     * Calls disconnect only on the TheraWave manager, whatever model id was used to connect.
     */
    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()
    }

    fun getAndSaveUserDetails(): LiveData<LiveDataResult<UserDetail>> {
        val data = MutableLiveData<LiveDataResult<UserDetail>>()
        viewModelScope.launch {
            // postValue is needed because this runs on Dispatchers.Default, and LiveData's
            // setValue must be called on the main thread.
            withContext(Dispatchers.Default) {
                data.postValue(UserDetailRepo.getUserDetails())
            }
        }
        return data
    }

    fun setRAuuid(device: BaseScannedDevice): MutableLiveData<BleResult<String>> {
        val result = MutableLiveData<BleResult<String>>()

        launchWithCatching {
            // A uuid that passes isValidRAuuid is returned unchanged. Otherwise a newly generated
            // one is written to the device through the RPX manager, each Success emission reports
            // that new uuid, and any other emitted result is reported as an Error.
            if (!RecoveryAirUtils.isValidRAuuid(device.uuid)) {
                val RAuuid = RecoveryAirUtils.generateRAuuid()
                RecoveryAirBleManager.getInstance()
                    .renameRecoveryDevice(RAuuid)
                    .collect {
                        if (it is BleResult.Success)
                            result.value = BleResult.Success(RAuuid)
                        else
                            result.value = BleResult.Error("")
                    }
            } else {
                result.value = BleResult.Success(device.uuid)
            }
        }

        return result
    }
}
