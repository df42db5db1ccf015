package com.miravo.datarepo.consts

import com.miravo.R

/**
 * Maps a routine card's bodyPartLabel to the body area text shown on the pre-routine screen.
 */
object SupportedBodyTypes {
    data class BodyType(val label: String, val name: Int)

    private val bodyTypes = listOf(
        BodyType("upper body", R.string.body_type_upper_body),
        BodyType("lower body", R.string.body_type_lower_body),
        BodyType("full body", R.string.body_type_full_body)
    )

    /**
     * Matched ignoring case; an unknown or empty label reads as full body.
     */
    fun getBodyType(label: String?): BodyType =
        bodyTypes.firstOrNull { it.label.equals(label?.trim(), true) } ?: bodyTypes.last()
}
