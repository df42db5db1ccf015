/*
 * Callable that closes the Jetboot help dialog and then starts the fragment's device connection.
 * It holds both the dialog and the pre-routine fragment.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.miravo.ui.home.recoveryair.preroutine.dialog.RAJetbootHelpDialogFragment

class JetbootHelpDismissAction(
    private val dialog: RAJetbootHelpDialogFragment,
    private val fragment: RAPreRoutineFragment
) : () -> Unit {
    override fun invoke() {
        // The dialog is dismissed first, so the connection attempt starts with the dialog already
        // closed.
        dialog.dismissDialog()
        fragment.connectToDevice()
    }
}
