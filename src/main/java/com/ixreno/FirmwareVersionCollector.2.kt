package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class FirmwareVersionCollector(
    private val manager: RecoveryAirBleManager,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val fwVersion = value
        // An empty string is the only failure signal. Any non-empty value is stored as the
        // version.
        if (value.isNotEmpty()) {
            // Replaces the whole identification object, setting only broadcastAdvName from the
            // value.
            manager.getDeviceState().deviceIdentificationCodes =
                DeviceFWInfo(
                    broadcastAdvName = fwVersion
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
