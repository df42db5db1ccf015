/*
 * Gives callers one shared object for driving a TheraWave device over BLE and for reading its
 * state. Each command method wraps an action's flow in callbackFlow and collects it. The first
 * result it gets becomes a success or error value that it hands to trySendAndClose. The device
 * state is not stored here: reads and resets go straight to DeviceStatusListener, so the only
 * state this class holds is its lazily created instance.
 */
package com.ixreno

import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.ConnectAction
import com.ixreno.actions.device.therawave.DevicePresetAction
import com.ixreno.actions.device.therawave.DeviceSpeedAction
import com.ixreno.actions.device.therawave.DeviceStatusAction
import com.ixreno.actions.device.therawave.DeviceStatusListener
import com.ixreno.actions.device.therawave.DeviceVersionAction
import com.ixreno.actions.device.therawave.model.PresetDetail
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

class TheraWaveBleManager : BaseBleManager() {

    companion object {
        /**
         * Java callers get instance() from the JvmName, and getInstance() returns the same object;
         * lazy builds it once, on first access.
         */
        @get:JvmName("instance")
        val instance: TheraWaveBleManager by lazy { TheraWaveBleManager() }

        fun getInstance() = instance
    }

    private fun init(): TheraWaveBleManager {
        return this
    }

    /**
     * Returns the ConnectAction object itself, so every caller shares one connection handler.
     */
    fun getConnection(): ConnectAction {
        return ConnectAction
    }

    suspend fun updateDeviceStatus(withAcknowledgement: Boolean = true): Flow<BleResult<Boolean>> {
        return callbackFlow {
            DeviceStatusAction.getDeviceStatus(withAcknowledgement).collect {
                // A Success from the action becomes Success(true); any other result becomes an
                // Error with a fixed message and false, so the caller loses the detail of the
                // error.
                if (it is BleResult.Success) {
                    trySendAndClose(BleResult.Success(true))
                } else {
                    trySendAndClose(BleResult.Error("error sending pair request", false))
                }
            }
        }
    }

    /**
     * The getter runs on each read, so it always hands out the listener's current LiveData.
     */
    @get:JvmName("deviceStateObservable")
    val deviceStateObservable get() = getDeviceStateObservable()

    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> {
        return DeviceStatusListener.getDeviceStateObservable()
    }


    @get:JvmName("deviceState")
    val deviceState get() = getDeviceState()

    override fun getDeviceState(): TheragunWaveDeviceState {
        return DeviceStatusListener.getDeviceState()
    }

    fun resetDeviceState() {
        return DeviceStatusListener.resetDeviceState()
    }

    suspend fun previewPreset(
        preset: PresetDetail,
        hapticFeedback: Boolean = true
    ): Flow<BleResult<Boolean>> {
        return callbackFlow {
            DevicePresetAction.previewPreset(preset, hapticFeedback).collect {
                if (it is BleResult.Success) {
                    trySendAndClose(BleResult.Success(true))
                } else {
                    trySendAndClose(BleResult.Error("error sending pair request", false))
                }
            }
        }
    }

    suspend fun setDevicePreset(
        preset: PresetDetail
    ): Flow<BleResult<Boolean>> {
        return callbackFlow {
            DevicePresetAction.setPreset(preset).collect {
                if (it is BleResult.Success) {
                    trySendAndClose(BleResult.Success(true))
                } else {
                    trySendAndClose(BleResult.Error("error sending pair request", false))
                }
            }
        }
    }

    /**
     * The result carries the whole device state rather than the version alone.
     */
    suspend fun getFirmwareVersion(): Flow<BleResult<TheragunWaveDeviceState>> {
        return callbackFlow {
            DeviceVersionAction.getDeviceFirmware().collect {
                if (it is BleResult.Success) {
                    // The state is read two seconds after the success, so it holds whatever
                    // DeviceStatusListener has stored by then.
                    delay(2000)
                    trySendAndClose(BleResult.Success(getDeviceState()))
                } else {
                    // Even on failure, the current device state rides along as the Error's
                    // payload.
                    trySendAndClose(BleResult.Error("error sending pair request", getDeviceState()))
                }
            }
        }
    }

    /**
     * When the caller gives no speed, 1750 goes to DeviceSpeedAction unchanged, with no range
     * check here.
     */
    suspend fun setDeviceSpeed(
        speed: Int = 1750,
        hapticFeedback: Boolean = true
    ): Flow<BleResult<Boolean>> {
        return callbackFlow {
            DeviceSpeedAction.setSpeed(speed, hapticFeedback).collect {
                if (it is BleResult.Success) {
                    trySendAndClose(BleResult.Success(true))
                } else {
                    trySendAndClose(BleResult.Error("error sending pair request", false))
                }
            }
        }
    }
}
