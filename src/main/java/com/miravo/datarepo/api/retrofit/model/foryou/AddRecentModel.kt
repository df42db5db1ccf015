/*
 * Holds one item for the add-recent view: fixed text fields, plus var fields for display state
 * such as item state, info window visibility, and edit and icon flags.
 */
package com.miravo.datarepo.api.retrofit.model.foryou

import com.miravo.ui.home.foryou.addrecent.AddRecentFragment

/**
 * Every property has a default, so AddRecentModel() builds a blank item in DEFAULT state.
 */
data class AddRecentModel(
    val id: Int = 0,
    val title: String = "",
    var viewItemState: AddRecentFragment.AddRecentState = AddRecentFragment.AddRecentState.DEFAULT,
    val actionText: String = "",
    val recent: String = "",
    var recentActivityType: String = "",
    var recentActivityDesc: String = "",
    val infoTitle: String = "",
    val infoDesc: String = "",
    var isInfoWindowVisible: Boolean = false,
    var infoTitleAddRemove: String ="",
    var infoIconAddRemove: Int = 0,
    var recentActivityImg: Int = 0,
    var isEditShown: Boolean = true,
    var isThirdPartyIcon: Boolean = false,
    var healthProvider: String ="",
)
