/*
 * Holds a device's identifiers, name and type, plus its own mutable list of slave devices.
 */
package com.ixreno.consts.model

import com.ixreno.consts.SupportedBleDevices.BleDeviceType

class BleDevice(
    var uid: String = "",
    var uuid: String = "",
    var deviceModelId: String = "",
    var deviceName: String = "",
    var deviceType: BleDeviceType? = null,
    var supportDeviceRename: Boolean = false,
    val slaveBleDevices: MutableList<SlaveBleDevice> = mutableListOf()
)
