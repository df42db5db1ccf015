/*
 * One selectable language: its display names and two codes.
 */
package com.miravo.manager.localisation.model

data class SupportedLanguage(
    val title: String,
    val titleTranslation: String,
    val languageCode: String,
    val cmsLanguageCode: String
)
