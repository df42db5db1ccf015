/*
 * Turns the result of a firmware-version read into one final message on a producer channel, then
 * closes that channel. For RecoveryAir3, any result that is not Success becomes an Error carrying
 * the manager's current device state. A Success waits 200 ms and then sends Success with that
 * state. The companion builds a collector for RecoveryAir string reads: a non-empty string is
 * stored as the firmware version before Success is sent, and an empty string is sent as an Error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class FirmwareVersionCollector(
    private val scope: ProducerScope<BleResult<RecoveryDevice3State>>,
    private val manager: RecoveryAir3BleManager
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // Error and Loading both take this branch, so a Loading emission also ends the channel
        // with an Error.
        if (value !is BleResult.Success) {
            scope.trySendAndClose(BleResult.Error("could not read firmware version", manager.deviceState))
            return
        }
        // Short pause before reporting the current device state
        delay(200)
        scope.trySendAndClose(BleResult.Success(manager.deviceState))
    }

    companion object {
        // RecoveryAir (RPX) reads its version as a string.
        fun ofRecoveryAir(
            manager: RecoveryAirBleManager,
            scope: ProducerScope<BleResult<RecoveryDeviceState>>
        ) = FlowCollector<String> { value ->
            val fwVersion = value
            // An empty string counts as a failed read, and the device state is then sent as it
            // stands.
            if (value.isNotEmpty()) {
                // Replaces the whole identification object, setting only firmwareVersion from the
                // value.
                manager.getDeviceState().deviceIdentificationCodes =
                    DeviceFWInfo(
                        firmwareVersion = fwVersion
                    )

                //Send data
                scope.trySendAndClose(
                    BleResult.Success(
                        deviceState = manager.getDeviceState()
                    )
                )
            } else {
                scope.trySendAndClose(
                    BleResult.Error(
                        message = "could not read firmware version",
                        deviceState = manager.getDeviceState()
                    )
                )
            }
        }
    }
}
