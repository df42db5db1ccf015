/*
 * Runs the device-ready check for uniqueId and collects its flow into a DeviceReadyStatusCollector
 * bound to this producer scope, so the mapped result reaches this producer's channel.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RADeviceReadyCheckAction
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<BleResult<RecoveryDeviceState>>.getDeviceReadyStatusProducer(
    uniqueId: String,
    manager: RecoveryAirBleManager
) {
    RADeviceReadyCheckAction.getDeviceReadyStatus(
        uniqueId
    ).collect(
        DeviceReadyStatusCollector(
            manager = manager,
            scope = this
        )
    )
}
