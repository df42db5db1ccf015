/*
 * Connects the screen for creating presets to the singleton BLE manager and to the preset and
 * device repositories. Most BLE calls here follow one pattern: create a fresh MutableLiveData,
 * launch a coroutine through launchWithCatching, collect the manager's flow and store each emitted
 * BleResult as the latest value. Every call therefore returns a new LiveData that the caller must
 * observe, and repeated calls start independent collections. Connection and device-state observers
 * are instead passed straight through from the manager, so all callers share those objects.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.PresetsRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.PresetEntity
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.datarepo.db.table.toPresetDetail
import com.miravo.model.LiveDataResult
import com.miravo.utils.launchWithCatching
import com.miravo.utils.setDisplaySpeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatePresetVM : ViewModel() {

    /**
     * When the device is null, nothing is launched and the returned LiveData never receives a
     * value. Otherwise, each connection state emitted by the flow replaces the previous one.
     */
    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {
        val data = MutableLiveData<BleResult<out BaseDeviceState>>()
        device?.let {
            launchWithCatching {
                TheraWaveBleManager.getInstance().connectToDevice(it.toBleDevice())
                    .collect {
                        data.value = it
                    }
            }
        }
        return data
    }

    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()
    }

    fun getDeviceConnectionObserver(): LiveData<BleResult<Boolean>> =
        TheraWaveBleManager.getInstance().getConnectionObserver()

    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> =
        TheraWaveBleManager.getInstance().getDeviceStateObservable()


    /**
     * The preset is converted with toPresetDetail and sent together with the haptic flag. Each
     * emission of the preview flow becomes the LiveData's current value.
     */
    fun previewPresetOnDevice(preset: PresetEntity, hapticFeedback: Boolean): LiveData<BleResult<Boolean>> {
        val data = MutableLiveData<BleResult<Boolean>>()
        launchWithCatching {
            TheraWaveBleManager.getInstance().previewPreset(preset.toPresetDetail(),hapticFeedback)
                .collect {
                    data.value = it
                }
        }
        return data
    }


    /**
     * This uses the same conversion as the preview, but writes the preset to the device through
     * setDevicePreset.
     */
    fun savePresetOnDevice(preset: PresetEntity): LiveData<BleResult<Boolean>> {
        val data = MutableLiveData<BleResult<Boolean>>()
        launchWithCatching {
            TheraWaveBleManager.getInstance().setDevicePreset(preset.toPresetDetail())
                .collect {
                    data.value = it
                }
        }
        return data
    }

    fun getDeviceStatus(): LiveData<BleResult<Boolean>> {
        val data = MutableLiveData<BleResult<Boolean>>()
        // Setting Loading synchronously, before the coroutine starts, means an observer sees a
        // pending state even before the flow emits.
        data.value = BleResult.Loading()
        launchWithCatching {
            TheraWaveBleManager.getInstance().updateDeviceStatus()
                .collect {
                    data.value = it
                }
        }
        return data
    }

    fun savePresetInDB(preset: PresetEntity): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        viewModelScope.launch {
            // The repository write runs on Dispatchers.Default. Its result is then published with
            // postValue, so the value reaches observers on the main thread.
            val response = withContext(Dispatchers.Default) {
                PresetsRepo.addUpdatePreset(preset)
            }
            data.postValue(response)
        }
        return data
    }


    /**
     * This reads the repository property directly, with no coroutine, so it may return null.
     */
    fun getLastKnownDefaultDevice(): DeviceDetails? {
        return DeviceRepo.lastKnowDefaultDevice
    }

    /**
     * Both arguments are optional; calling the method with none sends speed 1750 and a null device
     * to setDisplaySpeed. Loading is emitted first, as in getDeviceStatus.
     */
    fun setDeviceSpeed(
        speed: Int = 1750,
        currentDevice: DeviceDetails? = null
    ): LiveData<BleResult<Boolean>> {
        val data = MutableLiveData<BleResult<Boolean>>()
        data.value = BleResult.Loading()
        launchWithCatching {
            TheraWaveBleManager.getInstance().setDisplaySpeed(speed, currentDevice)
                .collect {
                    data.value = it
                }
        }
        return data
    }

}
