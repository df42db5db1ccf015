/*
 * Returns the title string resource for a cycle type. The when has no else branch, so every new
 * type must be added here.
 */
package com.miravo.datarepo.consts.recoveryair

import com.ixreno.consts.model.recoveryair.CycleTypes
import com.miravo.R

fun getNameStringResource(cycle: CycleTypes): Int = when (cycle) {
    CycleTypes.SEQUENTIAL -> R.string.ra_rp_cycle_sequential_title
    CycleTypes.WAVE -> R.string.ra_rp_cycle_wave_title
    CycleTypes.FLOW -> R.string.ra_rp_cycle_flow_title
    CycleTypes.ISO -> R.string.ra_rp_cycle_isolation_title
}
