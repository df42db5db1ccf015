/*
 * A base device description whose mutable properties all start at the "pro" model's values, with
 * no Bluetooth and no optional features enabled, so subclasses or callers override what differs.
 */
package com.miravo.datarepo.consts.supporteddevices.model

import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

open class SupportedDevice {
    var supportDeviceRename: Boolean = false
    var displayName: Int = R.string.device_name_pro
    var deviceModelId: String = "pro"
    var hasBluetooth: Boolean = false
    var deviceListImageResourceId: Int = R.drawable.img_scanning_pro
    var deviceSearchingImageResourceId: Int = R.drawable.img_scanning_pro
    var deviceType: SupportedDevices.DeviceType = SupportedDevices.DeviceType.THERAGUN
    var minFirmwareVersion: String = "0.0.0"
    /**
     * Starts equal to deviceModelId, and the two are set independently.
     */
    var legacyDeviceModelId: String = "pro"
    var supportFreestylePlayer: Boolean = false
}
