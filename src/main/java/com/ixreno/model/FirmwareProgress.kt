/*
 * Reports firmware operation progress, error and completion flags, and error details.
 */
package com.ixreno.model

data class FirmwareProgress(
    var progress:Int = 0,
    var isError:Boolean = false,
    var isComplete:Boolean = false,
    var errorCode:String = "",
    var message:String = ""
)
