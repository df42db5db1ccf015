/*
 * Device identification codes and firmware version string, zero or empty until filled.
 */
package com.ixreno.model.devicestate

data class DeviceFWInfo(
    var mcuCode: Int = 0,
    var productCode: Int = 0,
    var manufactureCode: Int = 0,
    var firmwareVersion: String = "",
    var bleCode: Int = 0,
    var cableCode: Int = 0,
    var probeCode: Int = 0
)
