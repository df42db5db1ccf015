/*
 * Fields shared by device states: battery, running value and firmware identification.
 */
package com.ixreno.model.devicestate

open class BaseDeviceState {
    var battery: Byte = 0
    var deviceRunning = 0
    var deviceIdentificationCodes: DeviceFWInfo = DeviceFWInfo()
}
