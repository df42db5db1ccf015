/*
 * Pairs a device with per-row firmware check flags and a list item type.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import com.miravo.datarepo.db.table.DeviceDetails

data class ListEditDeviceModel(
    val deviceInfo: DeviceDetails,
    var firmWareCheckDone: Boolean=false,
    var firmWareUpdateRequire: Boolean=false,
    val itemType: Int
)
