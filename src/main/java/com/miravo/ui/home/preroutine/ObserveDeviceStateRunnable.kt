/*
 * Subscribes to the BLE permission result, scoped to the fragment's view lifecycle so updates stop
 * when the view is destroyed. On Success it starts a connection attempt, and on Error it shows the
 * connect-device state instead.
 */
package com.miravo.ui.home.preroutine

import androidx.lifecycle.Observer
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.utils.debugLog

internal class ObserveDeviceStateRunnable(private val fragment: PreRoutineFragment) : Runnable {
    override fun run() {
        PermissionManager.getAllBlePermissions(fragment.activity).observe(fragment.viewLifecycleOwner, object : Observer<LiveDataResult<Boolean>> {
            override fun onChanged(liveDataResult: LiveDataResult<Boolean>) {

                when(liveDataResult) {
                    is LiveDataResult.Success -> {
                        // Clears the count that RetryConnectRunnable increments, so each
                        // permission grant gets a fresh retry.
                        fragment.retryCount = 0
                        fragment.showBleStartRoutine()
                        fragment.connectToDevice()
                    }

                    is LiveDataResult.Loading -> debugLog("error")

                    is LiveDataResult.Error -> {
                        fragment.showBleConnectDevice()
                    }
                }
            }
        })
    }
}
