/*
 * Runs when a routine has been saved. It copies the response's id and name onto the selected
 * routine, snapshots that routine into the shared RAPreRoutineFragment.lastSavedModel, marks the
 * bookmark, and shows the "added" message.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine

class SaveRoutineAction(private val fragment: RAPreRoutineFragment) : (ResSavedRoutine.Data?) -> Unit {
    override fun invoke(data: ResSavedRoutine.Data?) {
        fragment.apply {
            raRoutineVM.selectedRoutine.apply {
                // If data is null, the id becomes null and the name becomes "" through orEmpty.
                raRoutineID = data?.id
                raRoutineName = data?.name.orEmpty()
            }
            // Runs after the id and name are set, so the snapshot includes them. lastSavedModel
            // lives in the companion and is shared across fragment instances.
            RAPreRoutineFragment.lastSavedModel = raRoutineVM.selectedRoutine.deepCopy()
            setBookMark(true)
            showMessage(requireActivity().getString(R.string.saved_routines_added), false)
        }
    }
}
