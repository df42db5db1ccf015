/*
 * Routine preference row; isBackArrow defaults on, and only isStretching can change later.
 */
package com.miravo.ui.home.profile.routinepreferences.preferencelist.model

data class RoutinePreferencesListModel(
    val title: String,
    val subTitle: String,
    val isBackArrow: Boolean = true,
    var isStretching: Boolean = false
)
