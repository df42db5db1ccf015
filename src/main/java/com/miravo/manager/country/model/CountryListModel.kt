/*
 * Holds one country's name, code and dial code, each defaulting to empty.
 */
package com.miravo.manager.country.model

data class CountryListModel(
    val countryName: String = "",
    val countryCode: String = "",
    val countryDialCode: String = ""
)
