// Stand-in for Braze (Appboy) string helpers.
package com.appboy.support

object StringUtils {
    @JvmStatic
    fun isNullOrBlank(value: String?): Boolean = value.isNullOrBlank()
}
