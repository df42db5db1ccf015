package com.miravo.datarepo.consts.supporteddevices.model

/**
 * A Wave roller: speeds are shown as 1..n steps, each mapped to the speed the device runs at.
 */
class WaveDeviceDetail : SupportedDevice() {
    var minSupportedSpeed: Int = 1
    var maxSupportedSpeed: Int = 1
    var supportedSpeedValues: List<DeviceSupportedSpeed> = emptyList()
}
