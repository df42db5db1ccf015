/*
 * Holds one pager tab's title and the device type that the tab lists.
 */
package com.miravo.ui.onboarding.deviceselect.model

import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

data class DeviceListPagerItemModel(val tabTitle: String, var deviceType: SupportedDevices.DeviceType)
