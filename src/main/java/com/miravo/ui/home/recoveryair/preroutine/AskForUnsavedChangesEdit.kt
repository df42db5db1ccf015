/*
 * Callable that holds the pre-routine fragment and, when invoked, hands off to its
 * editSavedSharedRARoutines.
 */
package com.miravo.ui.home.recoveryair.preroutine

class AskForUnsavedChangesEdit(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.editSavedSharedRARoutines()
    }
}
