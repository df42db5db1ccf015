/*
 * Keeps a device's force and speed, plus two running-state constants.
 */
package com.ixreno.model.devicestate

class TheragunWaveDeviceState : BaseDeviceState() {
    var force = 0
    var speed = 0

    object DEVICE_RUNNING_STATE {
        const val STAND_BY = 0
        const val RUNNING = 1
    }
}
