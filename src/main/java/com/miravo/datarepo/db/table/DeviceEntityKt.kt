/*
 * Converts a stored device with its slaves into the shared model types by looking up the
 * supported-device definition for deviceModelId. toBleDevice copies identity and name fields,
 * takes type and rename support from that definition, and lists each slave by uid and uuid.
 * getCollectionIdElseDeviceId returns collectionID when slaves exist, and id when the list is
 * empty.
 */
@file:JvmName("DeviceEntityKt")

package com.miravo.datarepo.db.table

import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.SlaveBleDevice
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice

fun DeviceDetails.toBleDevice(): BleDevice {
    val deviceDetail = SupportedDevices.getDeviceDetailById(details.deviceModelId)
    return BleDevice().apply {
        this.deviceModelId = details.deviceModelId
        this.deviceType = SupportedDevices.toBleType(deviceDetail.deviceType)
        this.uid = details.uid
        this.uuid = details.uuid
        this.deviceName = details.displayName
        this.supportDeviceRename = deviceDetail.supportDeviceRename

        // Inside apply, plain this is the new BleDevice, so the label is needed to reach the
        // DeviceDetails slave list.
        this@toBleDevice.slaveDevice.forEach {
            this.slaveBleDevices.add(SlaveBleDevice(it.uid, it.uuid))
        }
    }
}

fun DeviceDetails.toSupportedDevice(): SupportedDevice {
    return SupportedDevices.getDeviceDetailById(details.deviceModelId)
}

fun DeviceDetails.isDeviceCollection(): Boolean {
    return slaveDevice.isNotEmpty()
}

fun DeviceDetails.getCollectionIdElseDeviceId(): String {
    return if (isDeviceCollection()) details.collectionID
    else details.id
}
