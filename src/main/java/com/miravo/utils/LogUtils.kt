/*
 * Writes debug-level messages to the Android log under the tag AppDebug.
 */
package com.miravo.utils

import android.util.Log

fun debugLog(message: String) {
    Log.d("AppDebug", message)
}
