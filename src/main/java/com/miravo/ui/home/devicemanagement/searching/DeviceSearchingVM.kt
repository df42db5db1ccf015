/*
 * Connects to a BLE device and reports its state for the device-searching screen. connectToDevice
 * turns the BLE manager's connection flow into a LiveData that the caller observes, and
 * getLastKnownDefaultDevice reads the repository's stored default device.
 */
package com.miravo.ui.home.devicemanagement.searching

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.flow.collect

class DeviceSearchingVM : ViewModel() {

        fun connectToDevice(device : DeviceDetails) : LiveData<BleResult<out BaseDeviceState>> {
            val result = MutableLiveData<BleResult<out BaseDeviceState>>()
            // The LiveData is returned at once and stays empty until the flow first emits. Each
            // call makes a fresh LiveData, so observers of an earlier call get nothing from later
            // connections.
            launchWithCatching {
                TheraWaveBleManager.getInstance().connectToDevice(device.toBleDevice()).collect{
                    result.value = it
                }
            }
            return result
        }

        fun getLastKnownDefaultDevice() = DeviceRepo.lastKnowDefaultDevice

}
