/*
 * Connects to a Bluetooth device and reads its usage records, choosing one of two BLE manager
 * singletons by the device's model id and relaying that manager's results through LiveData. Each
 * call makes a new MutableLiveData, starts a coroutine with launchWithCatching, collects the
 * chosen flow and sets each emitted result. The LiveData is returned at once, before any result
 * arrives. A null device or an unknown model id gives a LiveData that never gets a value. The
 * record fetches use the device only to pick the manager and pass it nothing else.
 */
package com.miravo.ui.home.recoveryair.usage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.launchWithCatching
import com.miravo.utils.safeLaunch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect

class DeviceUsageVM : ViewModel() {

    /**
     * Reads DeviceRepo on every access, so it reflects the repository's current value rather than
     * a cached one.
     */
    val lastKnownDefaultDevice: DeviceDetails?
        get() = DeviceRepo.lastKnowDefaultDevice

    /**
     * Connects to the device according to its model and posts every connection result to the returned LiveData.
     */
    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {
        val resultLiveData = MutableLiveData<BleResult<out BaseDeviceState>>()

        device?.let {
            launchWithCatching {
                // "RPX" goes to RecoveryAirBleManager with a uid callback, "ra-pro" goes to
                // RecoveryAir3BleManager, and any other id ends the coroutine without setting a
                // value.
                val result = when (it.details.deviceModelId) {
                    "RPX" -> {
                        RecoveryAirBleManager.getInstance().connectToDevice(
                            device = device.toBleDevice(),
                            uniqueID = UserDetailRepo.userPreferenceDetail.userId,
                            onUidUpdated = { newUid ->
                                // Persist the uid reported by the device
                                viewModelScope.safeLaunch(
                                    Dispatchers.IO
                                ) {
                                    // Runs on Dispatchers.IO in viewModelScope. The reported uid
                                    // is set on the copy's details, and that copy is saved through
                                    // DeviceRepo.
                                    val updateDevice = device.copy()
                                    updateDevice.details.uid = newUid
                                    DeviceRepo.updateDevice(
                                        updateDevice
                                    )
                                }
                            })
                    }

                    "ra-pro" -> {
                        RecoveryAir3BleManager.getInstance()
                            .connectToDevice(device.toBleDevice(), UserDetailRepo.userPreferenceDetail.userId)
                    }

                    else -> {
                        return@launchWithCatching
                    }
                }

                // Sets value rather than posting it, which works only if this collection runs on
                // the main thread.
                result.collect {
                    resultLiveData.value = it
                }
            }
        }

        return resultLiveData
    }

    /**
     * Reads the usage history records from the device according to its model and posts them to the returned LiveData.
     */
    fun fetchUsageRecords(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {
        val resultLiveData = MutableLiveData<BleResult<out BaseDeviceState>>()

        device?.let {
            launchWithCatching {
                // Uses the same model switch as connectToDevice. Both readers receive the same
                // argument, 15.
                val result = when (device.details.deviceModelId) {
                    "RPX" -> {
                        RecoveryAirBleManager.getInstance()
                            .fetchHistoryRecords(15)
                    }

                    "ra-pro" -> {
                        RecoveryAir3BleManager.getInstance().readRecords(15)
                    }

                    else -> return@launchWithCatching
                }

                result.collect {
                    resultLiveData.value = it
                }
            }
        }

        return resultLiveData
    }
}
