/*
 * Supplies the routine-mode screen with device data and merges saved per-device preferences into a
 * selected mode. getAllDevices returns a LiveData at once and fills it later from a coroutine, so
 * observers see nothing until the repository list is posted. getRoutineDetails first marks cached
 * BLE state on both managers as out of sync. It then reads a JSON preference blob and swaps in a
 * stored routine detail for the last known default device. For certain models it also applies that
 * device's lock setting.
 */
package com.miravo.ui.home.recoveryair.routine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.RAModePreference
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RARoutineModeVM : ViewModel() {
    fun getLastKnownDefaultDevice(): DeviceDetails? = DeviceRepo.lastKnowDefaultDevice
    fun getAllDevices(): MutableLiveData<List<DeviceDetails>> {
        val retVal: MutableLiveData<List<DeviceDetails>> = MutableLiveData()
        launchWithCatching {
            withContext(Dispatchers.Default) {
                val devices: List<DeviceDetails> = DeviceRepo.getAllDeviceList()
                // postValue is used because the list is delivered from a Default-dispatcher
                // thread, not the main thread.
                retVal.postValue(devices)
            }
        }
        return retVal
    }

    fun getRoutineDetails(item: RABleModeDetail): RABleModeDetail {

        // mark current program settings as out of sync on the RA manager
        RecoveryAirBleManager.getInstance().deviceStateObservable.value?.data?.currentProgramSettings?.isSettingsInSync = false

        // mark current program settings as out of sync on the RA3 manager
        RecoveryAir3BleManager.getInstance().deviceStateObservable.value?.data?.currentProgramSettings?.isSettingsInSync = false

        // mark device status as out of sync on the RA3 manager
        RecoveryAir3BleManager.getInstance().deviceStateObservable.value?.data?.deviceStatusDetail?.isDeviceStatusInSync =
            false


        // stored mode preferences, falling back to defaults when missing or unreadable
        var devicePrefs = RAModePreference()
        // A thrown parse error is printed and a null parse result is ignored, so either way the
        // default RAModePreference stays in use.
        try {
            val json = PrefManager.preferences.getString("ra_mode_preference", "")
            val parsed = PrefManager.obj_gson.fromJson(json ?: "", RAModePreference::class.java)
            if (parsed != null) {
                devicePrefs = parsed
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val defaultDevice = getLastKnownDefaultDevice()
        devicePrefs.deviceModePreferences.forEach{
            if(it.deviceID==defaultDevice?.details?.id){
                it.modePreferences.forEach {
                    // A stored mode replaces the routine detail only when its id matches and it
                    // holds non-default values. If several entries match, the last one wins, and
                    // the replacement always starts with its interface unlocked.
                    if(it.id==item.routineDetail.id && !it.hasDefaultValues()){
                        item.routineDetail = it
                        item.routineDetail.preference.zoneDetail.isInterfaceLocked= false
                    }
                }
            }
        }
       val deviceType=defaultDevice?.details?.deviceModelId
       // For "RPX" or "ra-pro" models, the device-level lock flag overrides the unlocked value set
       // above, even when no stored mode matched.
       if(deviceType=="RPX" || deviceType=="ra-pro") {
           devicePrefs.devicePreferences.forEach {
               // The !! cannot fail here, since a non-null deviceType means both defaultDevice and
               // its details are non-null.
               if (it.deviceID == defaultDevice!!.details!!.id) {
                   item.routineDetail.preference.zoneDetail.isInterfaceLocked=it.isLockEnabled
               }
           }
       }
        // The caller's own item is mutated and returned, not a copy.
        return item
    }
}
