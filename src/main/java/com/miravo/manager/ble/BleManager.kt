/*
 * Exposes one shared entry point for Bluetooth LE scanning, connecting and device commands,
 * passing each call on to a scan, connection, notification or device action object. The single
 * RxBleClient is created in init, and the lazy instance runs init once, so callers must go through
 * instance; a bare constructor leaves the lateinit client unset. Results come back through the
 * MutableLiveData observers that callers pass in or fetch here, not through return values.
 */
package com.miravo.manager.ble

import androidx.lifecycle.MutableLiveData
import com.miravo.App
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.Device
import com.miravo.datarepo.db.table.Preset
import com.miravo.manager.BleManager.DeviceState
import com.miravo.manager.BleManager.ScanedDevice
import com.miravo.manager.ble.actions.ble.ConnectAction
import com.miravo.manager.ble.actions.ble.NotificationAction
import com.miravo.manager.ble.actions.ble.ScanDevicesAction
import com.miravo.manager.ble.actions.device.DevicePresetAction
import com.miravo.manager.ble.actions.device.DeviceSpeedAction
import com.miravo.manager.ble.actions.device.DeviceStatusAction
import com.miravo.manager.ble.actions.device.DeviceVersionAction
import com.miravo.model.LiveDataResult
import com.polidea.rxandroidble2.RxBleClient

class BleManager {

    /**
     * Set only by init; reading it first throws UninitializedPropertyAccessException, so every
     * scan or connect must go through instance.
     */
    private lateinit var rxBleClient: RxBleClient

    /**
     * Returns this so the lazy companion instance can create and initialise the manager in one
     * expression.
     */
    internal fun init(): BleManager {
        rxBleClient = RxBleClient.create(App.applicationContext())
        return this
    }

    fun startNearbyDeviceScan(
        observer: MutableLiveData<LiveDataResult<ScanedDevice>>?,
        scanFordeviceModel: String = ""
    ) {
        ScanDevicesAction.startScanningForDevices(rxBleClient, observer, scanFordeviceModel)
    }

    fun stopScanning() {
        ScanDevicesAction.stopScanningForDevices()
    }

    fun connectToDevice(
        deviceUid: String = "",
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        ConnectAction.connectToDevice(rxBleClient, deviceUid, observer)
    }

    fun getConnectionStatus(): ConnectAction.ConnectionStatus {
        return ConnectAction.getConnectionStatus()
    }

    fun getConnectionObserver(): MutableLiveData<LiveDataResult<Boolean>> {
        return ConnectAction.getConnectionObservable()
    }

    /**
     * The speed argument is a display value, not the value the device receives.
     */
    fun setDeviceSpeed(
        observer: MutableLiveData<LiveDataResult<Boolean>>?,
        speed: Int = 1750,
        currentDevice: Device? = null
    ) {
        // SupportedDevices turns the display speed into the device's actual speed, using
        // currentDevice, before the speed action sends it.
        DeviceSpeedAction.setSpeed(observer, SupportedDevices.getActualSpeedFromDisplaySpeed(speed, currentDevice))
    }

    fun setDevicePreset(observer: MutableLiveData<LiveDataResult<Boolean>>?, preset: Preset) {
        DevicePresetAction.setPreset(observer, preset)
    }

    fun previewPreset(
        observer: MutableLiveData<LiveDataResult<Boolean>>?,
        preset: Preset,
        hapticFeedback: Boolean = true
    ) {
        DevicePresetAction.previewPreset(observer, preset, hapticFeedback)
    }

    fun resetDeviceState() {
        NotificationAction.resetDeviceState()
    }

    fun getDeviceStateObservable(): MutableLiveData<LiveDataResult<DeviceState>> {
        return NotificationAction.getDeviceStateObservable()
    }

    fun getDeviceStatus(
        observer: MutableLiveData<LiveDataResult<Boolean>>?,
        withAcknowledgement: Boolean = true
    ) {
        DeviceStatusAction.getDeviceStatus(observer, withAcknowledgement)
    }

    /**
     * Like the other device commands, the outcome arrives through the observer, not a return
     * value.
     */
    fun getFirmwareVersion(observer: MutableLiveData<LiveDataResult<Boolean>>?) {
        DeviceVersionAction.getDeviceFirmware(observer)
    }

    fun disconnectDevice() {
        ConnectAction.disconnectDevice()
    }

    companion object {
        /**
         * Created on first access and then reused, so all callers share one RxBleClient.
         */
        val instance by lazy { BleManager().init() }
    }
}
