/*
 * One attachment row's details plus an enabled flag, defaulting to the Dampener entry and switched
 * off.
 */
package com.miravo.ui.home.profile.attachment.adapter.model

import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments

data class AttachmentItemListModel(
    val attachmentDetails: DeviceAttachments.Attachment =
        DeviceAttachments.getAttachmentInfo("Dampener"),
    var isEnabled: Boolean = false
)
