/*
 * Callable that prepares the fragment once a device connects. It runs three fragment calls in a
 * fixed order: sendProgramSettings sits between the connection observable setup and the device
 * status observable setup.
 */
package com.miravo.ui.home.recoveryair.preroutine

class ConnectToDeviceSetup(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            setConnectionObservable()
            sendProgramSettings()
            setDeviceStatusObservable()
        }
    }
}
