/*
 * Decides a connection's outcome from each connect result. On success with a password set, it runs
 * getStateFromDevice before reporting success. A device whose model id is "ra-pro" also succeeds
 * without a password. Every other case sends an error carrying the current device state and then
 * disconnects.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ConnectToDeviceStateCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<*>>,
    private val device: BleDevice
    ) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        when (value) {
            is BleResult.Success<*> -> {
                if (
                    manager.deviceState.deviceDetail.isPasswordSet) {
                    // The empty collect suspends until the state flow finishes, so the success
                    // below is sent only afterwards.
                    manager.getStateFromDevice().collect {}
                    scope.trySendAndClose(BleResult.Success(manager.deviceState))
                } else {
                    if(device.deviceModelId =="ra-pro"){
                        scope.trySendAndClose(BleResult.Success(manager.deviceState))
                    }else {
                        // The error is sent before disconnectDevice runs.
                        scope.trySendAndClose(
                            BleResult.Error("error", manager.deviceState)
                        )
                        manager.disconnectDevice()
                    }
                }
            }
            else -> {
                scope.trySendAndClose(BleResult.Error("error", manager.deviceState))
                manager.disconnectDevice()
            }
        }
    }
}
