/*
 * Retries the device connection once, then falls back to the connect-device state.
 */
package com.miravo.ui.home.preroutine

import com.miravo.utils.debugLog

internal class RetryConnectRunnable(private val fragment: PreRoutineFragment) : Runnable {
    override fun run() {
        // Starting from 0, the first run makes the count 1 and retries; the second run makes it 2
        // and stops.
        fragment.retryCount++
        if (fragment.retryCount < 2) {
            debugLog("Retry connecting pre routine")
            fragment.showBleStartRoutine()
            fragment.connectToDevice()
        } else {
            fragment.showBleConnectDevice()
        }
    }
}
