/*
 * Produces the RecoveryAir3 device state, querying the device only when needed and handing its
 * reply to StateFromDeviceCollector.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3GetDeviceStateAction
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<BleResult<RecoveryDevice3State>>.produceStateFromDevice(
    onlyIfCurrentStatusIsNull: Boolean,
    manager: RecoveryAir3BleManager
) {
    // If onlyIfCurrentStatusIsNull is set and a deviceStatusDetail is already present, the stored
    // state is sent and the channel closed without sending any command.
    if (onlyIfCurrentStatusIsNull && manager.deviceState.deviceStatusDetail != null) {
        trySendAndClose(BleResult.Success(manager.deviceState))
        return
    }

    RA3GetDeviceStateAction
        .getDeviceState()
        .collect(StateFromDeviceCollector(this, manager))
}
