/*
 * Immutable holder for one library row: a titled list of cards plus display tags and attachment
 * preferences.
 */
package com.miravo.datarepo.api.contentful.model

/**
 * Only minAppVersion has a default, so every other property must be passed when constructing.
 */
data class LibraryRowCard(
    val title: String,
    val itemSize: String,
    val routineCards: List<LibraryCard>,
    val titleIcon: String,
    val displayTag: List<String>,
    val minAppVersion: String = "",
    val attachmentPreference: List<String>
) {
    companion object {

    }
}
