/*
 * A status callback that ignores every update it receives.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.ixreno.model.devicestate.RADeviceStatusDetails

object NoOpDeviceStatusCallback:(RADeviceStatusDetails)->Unit {
    override fun invoke(p1: RADeviceStatusDetails) {
    }

}
