/*
 * Holds program settings, which stay null until set, and a sync flag that starts false.
 */
package com.ixreno.model.devicestate

import com.ixreno.consts.model.recoveryair.RABleRoutineDetail

class RACurrentProgramSettings {
    var programSettings: RABleRoutineDetail? = null
    var isSettingsInSync = false
}
