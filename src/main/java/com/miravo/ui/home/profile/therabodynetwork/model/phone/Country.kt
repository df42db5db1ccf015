/*
 * Immutable value holding a country's name, iso2 code, dial code and priority number.
 */
package com.miravo.ui.home.profile.therabodynetwork.model.phone

data class Country(
    val name: String,
    val iso2: String,
    val dialCode: String,
    val priority: Int
)
