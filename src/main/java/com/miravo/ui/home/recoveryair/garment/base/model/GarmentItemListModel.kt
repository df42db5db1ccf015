/*
 * One garment row: a RecoveryAttachment plus an isEnabled flag that can change later.
 */
package com.miravo.ui.home.recoveryair.garment.base.model

import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments

data class GarmentItemListModel(
    val attachmentDetails: DeviceAttachments.RecoveryAttachment,
    var isEnabled: Boolean
)
