/*
 * One list row, holding a scanned device, its image resource and its selection flag.
 */
package com.miravo.ui.onboarding.devicefind.adapter

import com.ixreno.model.BaseScannedDevice
import com.miravo.R

data class ListScanDeviceModel(
    val deviceInfo: BaseScannedDevice,
    var imageResourceId: Int = R.drawable.img_theragun_other,
    var isSelected: Boolean = false
)
