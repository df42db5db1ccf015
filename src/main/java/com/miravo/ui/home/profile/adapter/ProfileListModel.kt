/*
 * One profile row: header, label and editable current value.
 */
package com.miravo.ui.home.profile.adapter

data class ProfileListModel(
    val displayTitle: String,
    val displayLbl: String,
    var currentValue : String = ""
)
