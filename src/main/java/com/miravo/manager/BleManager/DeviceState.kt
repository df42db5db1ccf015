/*
 * Mutable snapshot of a device's readings, starting idle with zero force, battery and speed.
 */
package com.miravo.manager.BleManager

data class DeviceState(
    var force: Int             = 0,
    var battery: Int           = 0,
    var deviceRunning: Int     = DEVICE_RUNNING_STATE.STAND_BY,
    var speed: Int             = 0,
    var firmwareVersion: String = ""
) {
    /**
     * Integer codes kept in deviceRunning, which defaults to standby.
     */
    object DEVICE_RUNNING_STATE {
        const val STAND_BY: Int = 0
        const val RUNNING: Int  = 1
    }
}
