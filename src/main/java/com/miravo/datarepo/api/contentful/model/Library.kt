/*
 * Holds a library's fixed title and a reassignable list of row cards.
 */
package com.miravo.datarepo.api.contentful.model

data class Library(
    val title: String,
    var libraryRowCard: List<LibraryRowCard>
) {
    companion object
}
