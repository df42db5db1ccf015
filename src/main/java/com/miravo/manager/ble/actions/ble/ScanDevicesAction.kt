/*
 * Scans for BLE advertisements with RxAndroidBle and posts each supported device to the caller's
 * LiveData as a ScanedDevice. A result passes only if it has a name, that name (lowercased, with
 * liv2 mapped to prime) is a supported model id, and the device has a Bluetooth address. An
 * optional model name narrows the results further. Only one scan is kept at a time, because each
 * start first disposes the previous subscription.
 */
package com.miravo.manager.ble.actions.ble

import androidx.lifecycle.MutableLiveData

import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString
import com.miravo.manager.BleManager.ScanedDevice
import com.miravo.model.LiveDataResult
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings

import io.reactivex.disposables.Disposable

import java.util.Locale

/**
////////////////////////////////////////////////////////////////////////
//
// Scan action
//
////////////////////////////////////////////////////////////////////////
*/

object ScanDevicesAction {

    private var scanSubscription: Disposable? = null


    fun startScanningForDevices(rxBleClient: RxBleClient, observer: MutableLiveData<LiveDataResult<ScanedDevice>>?,
                                scanFordeviceModel: String = "") {
        // Disposes any earlier scan so two subscriptions never post to observers at once.
        stopScanningForDevices()

        // Balanced scan mode, reporting every matching advertisement
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()


        scanSubscription = rxBleClient.scanBleDevices(settings)
            .subscribe( { scanResult ->

                if (scanResult.bleDevice?.name != null) {
                    // Lowercased with Locale.ROOT so model ids match regardless of device locale.
                    // "LIV2" becomes "liv2" and is then mapped to "prime".
                    var deviceModel = scanResult.bleDevice!!.name!!.lowercase(Locale.ROOT)

                    //Map LIV2 to prime
                    if(deviceModel == "liv2") {
                        deviceModel = "prime"
                    }


                    if (isSupportedDevice(scanResult, deviceModel)) {
                        if (scanFordeviceModel.isNotEmpty()) {
                            // Compared case-insensitively against the mapped name, so a filter of
                            // "Prime" matches a device advertising "LIV2".
                            if (scanFordeviceModel.equals(deviceModel, true)) {              // Looking for device with the same name
                                observer?.postValue(
                                    LiveDataResult.Success(getScanDevice(scanResult, deviceModel))
                                )
                            }
                        } else {
                            observer?.postValue(
                                LiveDataResult.Success(getScanDevice(scanResult, deviceModel))
                            )
                        }
                    }
                }
            }, {
                 // Scan errors terminate the Rx stream, so no results arrive after this until a
                 // new scan is started.
                 observer?.postValue(
                     LiveDataResult.Error("Problem")
                 )
             } )
    }

    /**
     * True only for a supported model id whose device reports a non-null address.
     */
    private fun isSupportedDevice(scanResult: ScanResult, model: String): Boolean {
        if (SupportedDevices.isSupportedModelId(model))
        {
            // It's a supported device from our list of supported devices, now check it has a Bluetooth address
            if (scanResult.bleDevice.bluetoothDevice != null) {

                val mac = scanResult.bleDevice.bluetoothDevice.address

                if (mac != null) {

                    return true
                }
            }
        }

        return false
    }

    private fun getScanDevice(scanResult: ScanResult, modelId: String): ScanedDevice {
        val device = scanResult.bleDevice.bluetoothDevice
        val mac = device.address
        // The device detail for the model id is looked up twice: once for the model code and once
        // for the display name.
        val modelCode = SupportedDevices.getDeviceDetailById(modelId).deviceModelId
        val displayName = getDisplayNameString(SupportedDevices.getDeviceDetailById(modelId))

        // Connectable and firmware are fixed values here, not read from the advertisement.
        val connectable = true
        val firmware = "1.0.0"


        return ScanedDevice(mac, modelCode, displayName, connectable, firmware)
    }

    fun stopScanningForDevices() {
        // Disposing again is harmless, so stopping with no scan running does nothing.
        scanSubscription?.dispose()
    }
}
