/*
 * Describes a scanned device with mutable identifiers, model, display name, Bluetooth flag and
 * firmware codes, plus a list of attached slave entries.
 */
package com.ixreno.model

import com.ixreno.model.devicestate.DeviceFWInfo

open class BaseScannedDevice(
        var uid: String = "",

        var uuid: String = "",

        var deviceModelId: String= "",

        var displayName:String="",

        var hasBluetooth:Boolean = false,

        var deviceIdentificationCodes: DeviceFWInfo = DeviceFWInfo(),

        var slaveDevicesInfo:MutableList<ScannedDeviceSlaveInfo> = ArrayList()

){
    /**
     * Slave identifiers default to null, unlike the parent's empty-string defaults.
     */
    class ScannedDeviceSlaveInfo(
            var slaveUid:String? = null,
            var slaveUuid:String? = null,
            var slaveIdentificationCodes: DeviceFWInfo = DeviceFWInfo()
    )
}
