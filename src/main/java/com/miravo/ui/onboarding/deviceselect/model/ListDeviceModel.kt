/*
 * Row data for DeviceListAdapter, whose mutable isSelected the adapter toggles in place.
 */
package com.miravo.ui.onboarding.deviceselect.model

import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice

data class ListDeviceModel(val deviceInfo: SupportedDevice, var isSelected: Boolean = false)
