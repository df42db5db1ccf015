/*
 * Builds an Ancillary from a Contentful delivery entry by reading five text fields in one locale,
 * using an empty string for any field that is missing.
 */
package com.miravo.datarepo.api.contentful.converter

import com.contentful.java.cda.CDAEntry
import com.miravo.datarepo.api.contentful.model.Ancillary

fun Ancillary.Companion.fromRestEntry(entry: CDAEntry, locale: String): Ancillary {
    return Ancillary(
        entryTitle = entry.getField(locale, "entryTitle") ?: "",
        displayTitle = entry.getField(locale, "displayTitle") ?: "",
        externalId = entry.getField(locale, "externalId") ?: "",
        intro = entry.getField(locale, "intro") ?: "",
        body = entry.getField(locale, "body") ?: ""
    )
}
