/*
 * A () -> Unit callback that calls checkForLatestFirmwareVersionForDevice on the given fragment.
 */
package com.miravo.ui.home.preroutine

internal class FirmwareCheckAction(private val fragment: PreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkForLatestFirmwareVersionForDevice()
    }
}
