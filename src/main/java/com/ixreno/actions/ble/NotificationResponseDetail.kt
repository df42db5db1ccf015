/*
 * Pairs a notification payload with its key and creation time in milliseconds.
 */
package com.ixreno.actions.ble

import java.util.Calendar

class NotificationResponseDetail(
    val key: String = "",
    val bytes: ByteArray = ByteArray(0),
    val timeStemp: Long = Calendar.getInstance().timeInMillis
)
