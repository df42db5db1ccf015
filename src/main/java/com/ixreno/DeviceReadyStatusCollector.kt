/*
 * Turns a device-ready check into one final result for a producer channel. Each emitted write
 * response becomes a Success or an Error, carrying the manager's current device state. It is
 * passed to trySendAndClose on the shared ProducerScope.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class DeviceReadyStatusCollector(
    private val manager: RecoveryAirBleManager,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>
) : FlowCollector<BleResult<WriteActionResponse?>> {
    override suspend fun emit(value: BleResult<WriteActionResponse?>) {
        val response: BleResult<WriteActionResponse?> = value
        // The state is read once before branching, so either outcome reports the same snapshot.
        val deviceState =  manager.getDeviceState()
        when {
            response is BleResult.Success<*> -> {
                scope.trySendAndClose(
                    BleResult.Success(
                        deviceState = deviceState
                    )
                )
            }
            else -> {
                // Every response that is not a Success lands here, and its errorCode is passed
                // through unchanged.
                scope.trySendAndClose(
                    BleResult.Error(
                        message = "could not read device ready status",
                        deviceState = deviceState,
                        errorCode = response.errorCode
                    )
                )
            }
        }
    }
}
