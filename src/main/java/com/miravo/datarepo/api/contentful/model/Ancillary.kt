/*
 * Holds five text fields; the empty companion object receives extension factories such as
 * fromRestEntry.
 */
package com.miravo.datarepo.api.contentful.model

data class Ancillary(val entryTitle: String, val displayTitle: String, val externalId: String,
                     val intro: String, val body: String) {
    companion object {
    }
}
