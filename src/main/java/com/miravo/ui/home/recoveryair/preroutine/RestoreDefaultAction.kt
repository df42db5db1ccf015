/*
 * Resets the selected routine to its defaults, clears the animation position and screen values,
 * and resends the settings to the device. The navigation flow decides the source: the normal flow
 * uses resetRoutine, and any other flow resets from a deepCopy of the argument's routineMode.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.ixreno.util.deepCopy

class RestoreDefaultAction(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            // Only the exact string "NAVIGATION_FLOW_NORMAL" picks the plain reset. Any other flow
            // value takes the else branch.
            if (args.navigationFlow == "NAVIGATION_FLOW_NORMAL") {
                raRoutineVM.resetRoutine()
            } else {
                raRoutineVM.resetSavedRoutine(args.routineMode.deepCopy())
            }
            // Set to -1 before resetRoutineValues runs.
            lastAnimationPos = -1
            resetRoutineValues()
            // Last, so the settings sent reflect the values after the reset.
            sendProgramSettings()
        }
    }
}
