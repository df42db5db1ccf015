/*
 * Helpers for RA3FWPrepareFragment: one shows a connection error snackbar when device selection is
 * cancelled, the other builds a callback that moves to the firmware updating screen for a given
 * device state.
 */
package com.miravo.ui.firmware.prepare.recoveryAir

import com.ixreno.model.devicestate.RecoveryDevice3State
import com.miravo.R

internal fun pressSelectCancelled(fragment: RA3FWPrepareFragment) {
    fragment.showSnackbarMessage(fragment.getString(R.string.error_connecting_to_device), true)
}

/**
 * Navigation happens only when getDeviceToUpdate returns a device; for null the state is ignored.
 */
internal fun startFirmwareUpdate(fragment: RA3FWPrepareFragment): (RecoveryDevice3State) -> Unit = { deviceState ->
    fragment.getDeviceToUpdate(deviceState)?.let {
        fragment.navigateHandle(
            RA3FWPrepareFragmentDirections.actionToFirmwareUpdatingFragment(
                fragment.getFirmwareDetails(), it, fragment.args.updatingDeviceCount
            )
        )
    }
}
