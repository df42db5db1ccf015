/*
 * Pairs a supported device with a read-only selection flag that defaults to false.
 */
package com.miravo.ui.onboarding.deviceselect.adapter

import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice

data class DeviceModel(val deviceInfo: SupportedDevice, val isSelected: Boolean = false)
