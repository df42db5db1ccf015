/*
 * Build-flavour flags and app-wide constants, derived from BuildConfig.FLAVOR.
 */
package com.miravo.datarepo.consts

import com.miravo.App
import com.miravo.BuildConfig
import com.miravo.R

object AppConstant {
    // Flavours: dev, rc, prod and their china* twins.
    val IS_CHINA_BUILD = BuildConfig.FLAVOR.startsWith("china")
    /**
     * Any flavour whose name lacks "prod", ignoring case, counts as internal.
     */
    val IS_INTERNAL_BUILD = !BuildConfig.FLAVOR.contains("prod", ignoreCase = true)

    val APP_NAME: String
        get() = App.applicationContext().getString(if (IS_CHINA_BUILD) R.string.app_name_china else R.string.app_name)

    const val CONTACT_US_URL = "https://www.vendor.example/contact.html"

    enum class StatusBarColor { TRANSPARENT, WHITE, BLACK }
}
