/*
 * Maps each cycle type to its numeric value and its API string.
 */
package com.ixreno.consts.model.recoveryair

enum class CycleTypes(val value: Int, val apiValue: String) {
    SEQUENTIAL(1, "sequential"),
    WAVE(2, "wave"),
    FLOW(3, "flow"),
    ISO(4, "iso")
}
