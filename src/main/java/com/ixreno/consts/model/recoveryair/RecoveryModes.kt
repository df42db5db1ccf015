/*
 * Each mode pairs a numeric value, 1 to 5, with a lowercase snake_case string.
 */
package com.ixreno.consts.model.recoveryair

enum class RecoveryModes(val value: Int, val apiValue: String) {
    RECOVERY(1, "recovery"),
    WARM_UP(2, "warm_up"),
    ISOLATION(3, "isolation"),
    INTERVAL(4, "interval"),
    CUSTOM(5, "custom")
}
