/*
 * Callable that marks the device as disconnected. It passes ConnectionStatus.DISCONNECTED to the
 * fragment's setDeviceConnectionStatus and does nothing else.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.ixreno.model.ConnectionStatus

class ConnectToDeviceDisconnected(private val fragment: RAPreRoutineFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply { setDeviceConnectionStatus(ConnectionStatus.DISCONNECTED) }
    }
}
