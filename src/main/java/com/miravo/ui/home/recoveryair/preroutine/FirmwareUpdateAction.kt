/*
 * Starts a firmware update for the routine model's last known default device. It gives the
 * fragment's deviceUpdater the host activity and a FirmwareUpdateResponseAction, which reports the
 * outcome back on the same fragment.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.miravo.ui.base.BaseActivity

class FirmwareUpdateAction(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            deviceUpdater.updateDeviceToLatestVersion(
                activity as BaseActivity?,
                raRoutineVM.lastKnownDefaultDevice,
                FirmwareUpdateResponseAction(fragment)
            )
        }
    }
}
