package com.miravo.datarepo.consts.recoveryair

/**
 * A routine shown for devices without Bluetooth: settings are text for the user to dial in.
 */
data class RANonBleModeDetail(
    var displayDetails: RADisplayDetail = RADisplayDetail(),
    var nonBLEPressure: String = "",
    var nonBLETime: String = "",
    var nonBLEHoldTime: Int = 0,
    var nonBLEHoldTimeTitle: Int = 0,
    var isExpanded: Boolean = false
)
