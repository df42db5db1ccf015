package com.ixreno.consts.model.recoveryair

data class RAZoneDetail(
    var isInterfaceLocked: Boolean = false,
    var isNegativePressure: Boolean = false,
    val zones: MutableList<Zone> = mutableListOf()
) {
    // Device reports carry no negative-pressure flag: keep the previous one while zone pressures still fall.
    fun updateNegativePressureStatusIfRequire(previous: RABleRoutineDetail) {
        isNegativePressure = previous.preference.zoneDetail.isNegativePressure &&
            zones.zipWithNext().all { (a, b) -> b.pressure < a.pressure }
    }
}
