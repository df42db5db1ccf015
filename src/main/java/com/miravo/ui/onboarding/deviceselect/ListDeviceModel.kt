/*
 * Pairs a SupportedDevice with a mutable isSelected flag that starts false.
 */
package com.miravo.ui.onboarding.deviceselect

import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice

data class ListDeviceModel(
    val deviceInfo: SupportedDevice,
    var isSelected: Boolean = false
)
