package com.ixreno.model

import com.ixreno.consts.model.BleDevice
import com.polidea.rxandroidble2.scan.ScanRecord

/**
 * By default it matches by MAC ID, and the listener returns true for every scan record.
 */
data class ScanActionRequest(
        val deviceDetailsToScan : BleDevice,
        val scanType : ScanTypes = ScanTypes.SCAN_MAC_ID,
        val onDeviceFoundListener:((ScanRecord) -> Boolean) = { true }
){
    enum class ScanTypes(val value:Int){
        /**
         * Scan based on device MAC ID
         */
        SCAN_MAC_ID(0),

        /**
         * Scan based on device name
         */
        SCAN_NAME(1),

        /**
         * Scan using custom implementation
         */
        CUSTOM(2)

    }
}
