/*
 * Adds SupportedDevice extensions that resolve its displayName resource through the application
 * context and copy its model id, rename flag and mapped type into a fresh BleDevice.
 */
@file:JvmName("SupportedDeviceKt")

package com.miravo.datarepo.consts.supporteddevices.model

import com.ixreno.consts.model.BleDevice
import com.miravo.App
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

/**
 * getString throws Resources.NotFoundException if displayName is not a valid string resource.
 */
fun SupportedDevice.getDisplayNameString(): String = App.applicationContext().getString(this.displayName)

val SupportedDevice.displayNameString: String
    /**
     * Without this rename the getter's JVM name would also be getDisplayNameString() and clash
     * with the function above.
     */
    @JvmName("displayNameStringValue") get() = getDisplayNameString()

fun SupportedDevice.toBleDevice(): BleDevice = BleDevice().apply {
    deviceModelId = this@toBleDevice.deviceModelId
    supportDeviceRename = this@toBleDevice.supportDeviceRename
    deviceType = SupportedDevices.toBleType(this@toBleDevice.deviceType)
    uid = ""
}
