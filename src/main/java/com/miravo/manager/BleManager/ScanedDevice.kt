/*
 * Describes a scanned device; only firmwareVersion is mutable, so the other fields stay fixed
 * after construction.
 */
package com.miravo.manager.BleManager

data class ScanedDevice(
    val uid: String                    = "",
    val deviceModelId: String          = "",
    val displayName: String            = "",
    val hasBluetooth: Boolean          = false,
    var firmwareVersion: String        = "",
)
