/*
 * Handles a new pressure string. It shows the string in lblPressureValue, stores it as an Int on
 * the selected routine, then sends the program settings.
 */
package com.miravo.ui.home.recoveryair.preroutine

class PressureChangedAction(private val fragment: RAPreRoutineFragment) : (String) -> Unit {
    override fun invoke(pressure: String) {
        fragment.binding.apply {
            lblPressureValue.text = pressure
            // Asks for a new layout pass, since a longer or shorter value can change the label's
            // size.
            lblPressureValue.requestLayout()
            // The string must be numeric; toInt throws NumberFormatException on input like "" or
            // "4a".
            fragment.raRoutineVM.selectedRoutine.routineDetail.setPressure(
                pressure.toInt(),
                true
            )
            fragment.sendProgramSettings()
        }
    }
}
