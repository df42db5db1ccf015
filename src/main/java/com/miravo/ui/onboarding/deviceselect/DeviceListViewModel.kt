/*
 * Backs the device-selection screen. It turns the supported devices of a product type into list
 * rows. It also stores a chosen device and its attachment preferences off the main thread. The
 * insert result reaches the caller through LiveData once the background work posts it.
 */
package com.miravo.ui.onboarding.deviceselect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.AttachmentPreferenceRepo
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import com.miravo.ui.onboarding.deviceselect.model.ListDeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceListViewModel : ViewModel() {
    /**
     * Rows keep the order returned by SupportedDevices, and each one starts with its flag set to
     * false.
     */
    fun getSupportedDeviceList(
        productType: SupportedDevices.DeviceType = SupportedDevices.DeviceType.THERAGUN
    ): ArrayList<ListDeviceModel> {
        val data: ArrayList<ListDeviceModel> = ArrayList()
        SupportedDevices.getSupportedDevicesList(productType).forEach {
            data.add(ListDeviceModel(it, false))
        }

        return data
    }
    /**
     * Returns at once with an empty LiveData, and the value arrives later. Each call makes a new
     * instance, so callers must observe the one returned.
     */
    fun insetDevice(selectedDevice : SupportedDevice, displayName : String): MutableLiveData<LiveDataResult<DeviceDetails>> {
        val deviceLiveResult = MutableLiveData<LiveDataResult<DeviceDetails>>()

        // Work in viewModelScope is cancelled when the ViewModel is cleared, so the save can stop
        // partway.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // postValue is needed because this runs on a background thread, where setValue
                // would throw.
                deviceLiveResult.postValue(DeviceRepo.insert(selectedDevice, displayName))

                // Runs after the insert result has been posted, whatever that result holds.
                AttachmentPreferenceRepo.saveAttachmentsPreferenceForDeviceLocally(
                    SupportedDevices.getDeviceDetailById(selectedDevice.deviceModelId)
                )
            }
        }

        return deviceLiveResult
    }
}
