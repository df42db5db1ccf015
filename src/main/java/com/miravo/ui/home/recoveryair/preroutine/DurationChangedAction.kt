/*
 * Reacts to a duration string from the screen. It writes the parsed value into the selected
 * routine, refreshes the duration shown, then pushes the settings to the device.
 */
package com.miravo.ui.home.recoveryair.preroutine

class DurationChangedAction(private val fragment: RAPreRoutineFragment) : (String) -> Unit {
    override fun invoke(duration: String) {
        fragment.apply {
            // A string that does not parse as an Int, such as "" or "abc", stores 255. "30" stores
            // 30.
            raRoutineVM.selectedRoutine.routineDetail.duration = duration.toIntOrNull() ?: 255
            updateDurationValue()
            // Runs after the model is updated, so the settings sent include the new duration.
            sendProgramSettings()
        }
    }
}
