/*
 * Isolation areas with numeric and API values; RAPreference maps each area to a range of zone
 * indexes.
 */
package com.ixreno.consts.model.recoveryair

enum class ISOZoneArea(val value: Int, val apiValue: String) {
    DISTAL(1, "distal"),
    MID(2, "mid"),
    PROXIMAL(3, "proximal"),
    FULL_DISTAL(4, "full_distal"),
    FULL_PROXIMAL(5, "full_proximal")
}
