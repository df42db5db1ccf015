/*
 * Watches the results of starting a firmware upgrade. It reports a failure, carrying the device's
 * current OTA details, when either the result or that state shows an error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class StartFwUpgradeCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<RAOTAUpdateDetails>>
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // A success with no OTA error in device state sends nothing from this collector.
        if (value is BleResult.Error ||
            manager.deviceState.fwOTAUpdateDetails.isAnyError()
        ) {
            // Trying to start OTA caused an error
            scope.trySendAndClose(
                BleResult.Error(
                    "Error starting OTA",
                    manager.deviceState.fwOTAUpdateDetails
                )
            )
        }
    }
}
