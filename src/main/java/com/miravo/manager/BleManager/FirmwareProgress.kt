/*
 * Mutable firmware update status, holding progress, error details and completion flags, all
 * cleared by default.
 */
package com.miravo.manager.BleManager

data class FirmwareProgress(
    var progress: Int          = 0,
    var isError: Boolean       = false,
    var isComplete: Boolean    = false,
    var errorCode: String      = "",
    var message: String        = ""
)
