/*
 * Sends the requested running status to the device and lets the shared running-status collector
 * turn each write result into this producer's Boolean results.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3StartStopAction
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RADeviceStatusDetails
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<BleResult<Boolean>>.emitDeviceRunningStatus(
    runningStatus: RADeviceStatusDetails.RunningStatus
) {
    RA3StartStopAction
        .setDeviceRunningStatus(runningStatus)
        .collect(RecoveryAir3BleManagerSetDeviceRunningStatusCollector(this))
}
