/*
 * Callable that delegates to the fragment's navigateToRoutinePlayer.
 */
package com.miravo.ui.home.recoveryair.preroutine

class NavigateToRoutinePlayerAction(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToRoutinePlayer()
    }
}
