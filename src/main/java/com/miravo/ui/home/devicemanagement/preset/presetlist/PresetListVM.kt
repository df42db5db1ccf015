/*
 * Loads a device's presets on the IO dispatcher and hands them to the caller through a LiveData.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.PresetsRepo
import com.miravo.datarepo.db.table.PresetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PresetListVM : ViewModel() {

    /**
     * Each call returns a new LiveData with no value until the query finishes; postValue delivers
     * the result on the main thread, and clearing the ViewModel first cancels the load.
     */
    fun getAllPresetForDevice(deviceUid: String): LiveData<List<PresetEntity>> {
        val data = MutableLiveData<List<PresetEntity>>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                data.postValue(PresetsRepo.getAllPresetForDevice(deviceUid))
            }
        }
        return data
    }
}
