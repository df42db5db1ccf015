/*
 * Read-only row data for a mode: title, subtitle and modeType.
 */
package com.miravo.ui.home.profile.routinepreferences.mode.model

data class RPModeListModel(
    val title: String,
    val subTitle: String,
    val modeType: String
)
