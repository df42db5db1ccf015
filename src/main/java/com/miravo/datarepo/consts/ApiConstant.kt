/*
 * Holds the OS version label, built once when the object first initialises.
 */
package com.miravo.datarepo.consts

import android.os.Build

object ApiConstant {
    val OS_VERSION: String = "Android ${Build.VERSION.RELEASE}"
}
