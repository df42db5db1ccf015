/*
 * Connects to a device over BLE and forwards every connection result from the returned flow to the
 * observer LiveData. The model id in details picks the manager, while device supplies the BLE
 * target. invoke suspends until that flow completes. For RPX, the uid the manager reports is also
 * saved through DeviceRepo.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.safeLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect

class ConnectToDeviceAction (
    private val details: DeviceDetails,
    private val device: DeviceDetails,
    private val vm: RARoutineFlowVM,
    private val observer:MutableLiveData<BleResult<out BaseDeviceState>>
){
 suspend operator fun invoke(){
     // A model id that matches no branch makes invoke return at once, with no connection and
     // nothing posted.
     when(details.details.deviceModelId){
         "RPX"->{
             RecoveryAirBleManager.getInstance().connectToDevice(
                 device.toBleDevice(),
                 UserDetailRepo.getUserPreferenceDetail().userId
             ) { uid ->
                 vm.viewModelScope.safeLaunch(Dispatchers.IO) {
                     // Persist uid
                     val updatedDevice = device.copy();updatedDevice.details.uid = uid
                     DeviceRepo.updateDevice(updatedDevice)
                 }
             }.collect {
                 // Assigning value is LiveData setValue, which must run on the main thread.
                 observer.value = it
             }
         }
         "ra-prime",
         "jetboot",
         "ra-pro"-> {
             RecoveryAir3BleManager.getInstance().connectToDevice(
                 device.toBleDevice(),
                 UserDetailRepo.getUserPreferenceDetail().userId
         ).collect {
             observer.value = it

         }
         }
     }
    }
}
