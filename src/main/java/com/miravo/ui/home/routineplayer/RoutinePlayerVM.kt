/*
 * Bridges the screen to the shared TheraWaveBleManager instance. The connect, speed and status
 * calls each return a new LiveData that starts at Loading and then receives every value the
 * manager's flow emits, collected in a coroutine started by launchWithCatching. The two observer
 * getters instead hand back the manager's own LiveData, so everyone observing them shares it.
 */
package com.miravo.ui.home.routineplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.utils.launchWithCatching
import com.miravo.utils.setDisplaySpeed
import kotlinx.coroutines.flow.collect

class RoutinePlayerVM : ViewModel() {
    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> {
        val result = MutableLiveData<BleResult<out BaseDeviceState>>(BleResult.Loading())
        // With a null device no coroutine starts, so the returned LiveData stays at Loading.
        device?.let {
            launchWithCatching {
                TheraWaveBleManager.getInstance().connectToDevice(
                    it.toBleDevice()
                ).collect {
                    result.value = it
                }
            }
        }
        return result
    }

    /**
     * speed defaults to 1750 when omitted; currentDevice is passed on without the null check that
     * connectToDevice makes.
     */
    fun setDeviceSpeed(
        speed: Int = 1750,
        currentDevice: DeviceDetails?,
        hapticFeedback: Boolean,
    ): LiveData<BleResult<Boolean>> {
        val result = MutableLiveData<BleResult<Boolean>>(BleResult.Loading())
        launchWithCatching {
            TheraWaveBleManager.getInstance()
                .setDisplaySpeed(speed, currentDevice, hapticFeedback).collect {
                    result.value = it
                }
        }
        return result
    }

    fun getDeviceStatus(): LiveData<BleResult<Boolean>> {
        val result = MutableLiveData<BleResult<Boolean>>(BleResult.Loading())
        launchWithCatching {
            TheraWaveBleManager.getInstance()
                .updateDeviceStatus().collect { result.value = it }

        }
        return result
    }

    /**
     * Acts on the manager's shared state, not on any LiveData this class returned.
     */
    fun resetDeviceState() {
        TheraWaveBleManager.getInstance().resetDeviceState()
    }

    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> {
        return TheraWaveBleManager.getInstance().getDeviceStateObservable()
    }

    fun getDeviceConnectionObserver(): MutableLiveData<BleResult<Boolean>> {
        return TheraWaveBleManager.getInstance().getConnectionObserver()
    }

}
