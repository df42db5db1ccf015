package com.miravo.ui.home.devicemanagement.mydevices

import com.miravo.datarepo.db.table.DeviceDetails

/**
 * Model class for mydevices recyclerview
 */
data class ListMyDevicesModel
(
    val deviceInfo : DeviceDetails
)
