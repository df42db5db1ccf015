/*
 * Handles a connection result and can retry the connection once. A success that needs no
 * re-pairing is passed on. An error or missing data disconnects and is passed on, unless retrying
 * is enabled and the error code is 1. In that case connectToDevice is called again with retrying
 * off, and ConnectToDeviceResultCollector forwards its results.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceRetryCollector(
    private val scope: ProducerScope<BleResult<BaseDeviceState>>,
    private val retryIfAckNotReceive: Boolean,
    private val manager: RecoveryAirBleManager,
    private val device: BleDevice,
    private val uniqueId: String,
) : FlowCollector<BleResult<RecoveryDeviceState>> {
    override suspend fun emit(value: BleResult<RecoveryDeviceState>) {
        // There is no else branch, so nothing is sent for a success whose pairing details require
        // re-pairing, or for a Loading value with data.
        when {
            value is BleResult.Success && value.data != null && !value.data.pairingDetails.isRePairingRequire -> scope.trySendAndClose(
                value
            )

            value is BleResult.Error || value.data == null -> {
                // Example: with retrying on, code 1 reconnects; with retrying off, or with any
                // other code such as 2, the device is disconnected first and then the value is
                // sent.
                if (!retryIfAckNotReceive || value.errorCode != 1) {
                    manager.disconnectDevice()
                    scope.trySendAndClose(value)
                } else {
                    // Reconnect once more, this time without retrying again
                    manager.connectToDevice(device, uniqueId, false)
                        .collect(ConnectToDeviceResultCollector(scope))
                }
            }
        }
    }
}
