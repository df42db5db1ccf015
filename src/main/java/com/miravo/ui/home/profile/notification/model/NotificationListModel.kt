/*
 * Carries a header title and subtitle, an action title and a mutable enabled flag.
 */
package com.miravo.ui.home.profile.notification.model

data class NotificationListModel(
    val headerTitle: String = "",
    val headerSubTitle: String = "",
    var isEnabled: Boolean = false,
    val actionTitle: String = ""
)
