/*
 * Function object that leaves the pre-routine screen when invoked. It asks the fragment's
 * navigation controller to pop one level up the back stack.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.navigation.fragment.findNavController

class AskForUnsavedChangesNavigateUp(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        // navigateUp returns whether it navigated, but the result is ignored here.
        fragment.findNavController().navigateUp()
    }
}
