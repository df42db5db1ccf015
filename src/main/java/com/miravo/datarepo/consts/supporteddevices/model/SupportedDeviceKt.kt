@file:JvmName("SupportedDeviceKt")

package com.miravo.datarepo.consts.supporteddevices.model

import com.ixreno.consts.model.BleDevice
import com.miravo.App
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

/**
 * displayName must be a valid string resource id, or getString throws.
 */
fun SupportedDevice.getDisplayNameString(): String = App.applicationContext().getString(this.displayName)

fun SupportedDevice.toBleDevice(): BleDevice = BleDevice().apply {
    setDeviceModelId(this@toBleDevice.deviceModelId)
    setSupportDeviceRename(this@toBleDevice.supportDeviceRename)
    setDeviceType(SupportedDevices.toBleType(this@toBleDevice.deviceType))
    // Only model id, rename support and type are copied; the uid stays blank.
    setUid("")
}
