/*
 * Live status of a device, starting in stand-by with zeroed counters and fresh inflation tracking.
 */
package com.ixreno.model.devicestate

class RADeviceStatusDetails {
    var isLocked = false
    var isWorking = false
    var isPretreatmentRunning = false
    var currentActiveCell = 0
    var currentPressure: Byte = 0
    var timeLeft = 0
    var batteryLevel = 0
    var runningStatus = RunningStatus.STAND_BY
    var inflationStatus = InflationDetails()

    /**
     * A value of -1 marks that no zone or cell is recorded yet, while the flow sequence and
     * progress counters start at 1.
     */
    class InflationDetails {
        var inflatingZone = -1
        val inflatedZones: MutableList<Int> = mutableListOf()
        var flowSequenceNumber = 1
        var flowProgressNumber = 1
        var alreadyCalculatedCell = -1
        var lastReleaseTimeStemp = 0L
    }

    enum class RunningStatus(val value: Int) {
        STAND_BY(0),
        RUNNING(1),
        PAUSE(2),
        INTERVAL_PAUSE(3)
    }
}
