/*
 * Drives the device-finding onboarding screen by starting a BLE scan and storing the device the
 * user picks. A scan call returns a new LiveData that starts at Loading and then mirrors every
 * result from a scan flow. The flow comes from the RecoveryAir3 pair scan for the "jetboot" model
 * and from the TheraWave nearby scan for every other model. Inserting a device runs on the Default
 * dispatcher, posts the repo result, and then saves attachment preferences. Clearing the ViewModel
 * stops the TheraWave scan.
 */
package com.miravo.ui.onboarding.devicefind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ScanActionRequest
import com.ixreno.util.BleUtil
import com.miravo.datarepo.AttachmentPreferenceRepo
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.consts.supporteddevices.model.toBleDevice
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceFindListViewModel : ViewModel() {

    fun startScanningForDevices(deviceDetailsToScan: SupportedDevice): LiveData<BleResult<BaseScannedDevice>> {
        val liveData = MutableLiveData<BleResult<BaseScannedDevice>>()

        // The value is set synchronously, so observers see Loading before any scan result arrives;
        // this needs the caller to be on the main thread.
        liveData.value = BleResult.Loading()

        launchWithCatching {

            // Jetboots are paired through their own scan
            val flow = if (deviceDetailsToScan.deviceModelId != "jetboot") {
                TheraWaveBleManager.getInstance().startNearbyDeviceScan(ScanActionRequest(deviceDetailsToScan.toBleDevice()))
            } else {
                RecoveryAir3BleManager.getInstance().startNearbyJetbootPairScan(deviceDetailsToScan.toBleDevice())
            }

            // Results are assigned with value rather than postValue, which relies on this
            // coroutine running on the main thread.
            flow.collect {
                liveData.value = it
            }
        }

        return liveData
    }

    fun stopScanningForDevices() {
        TheraWaveBleManager.getInstance().stopScanning()
    }

    fun getSingleJetbootCountDuringScanning() = RecoveryAir3BleManager.getInstance().getSingleJetbootCountDuringScanning()

    fun insertDevice(device: BaseScannedDevice?, displayName: String): LiveData<LiveDataResult<DeviceDetails>> {
        val liveData = MutableLiveData<LiveDataResult<DeviceDetails>>()

        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val insertResult = DeviceRepo.insert(device, displayName)
                // postValue is needed here because this block runs off the main thread.
                liveData.postValue(insertResult)
                // Preferences are saved only for a non-null device, and only after the insert
                // result has been posted, so an observer can react before they are stored.
                if (device != null) {
                    AttachmentPreferenceRepo.saveAttachmentsPreferenceForDeviceLocally(
                            SupportedDevices.getDeviceDetailById(device.deviceModelId)
                    )
                }
            }
        }
        return liveData
    }

    fun toggleBluetoothAdapter() = BleUtil.toggleBluetoothAdapter()

    /**
     * Stopping here keeps a scan from outliving the screen, but only the TheraWave manager is
     * stopped.
     */
    override fun onCleared() {
        super.onCleared()
        stopScanningForDevices()
    }
}
