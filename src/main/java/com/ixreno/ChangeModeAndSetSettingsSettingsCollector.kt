/*
 * Reacts to results of a mode-change flow: an error goes to scope.trySendAndClose, and a success
 * records the routine's id as the mode in the manager's cached deviceStatusDetail.
 */
package com.ixreno

import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ChangeModeAndSetSettingsSettingsCollector(
    private val manager: RecoveryAir3BleManager,
    private val routineDetail: RABleRoutineDetail,
    private val scope: ProducerScope<BleResult<*>>
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        when (value) {
            is BleResult.Error -> {
                scope.trySendAndClose(value)
            }
            is BleResult.Success<*> -> {
                // The safe call records nothing when deviceStatusDetail is null, and a success
                // never touches the channel.
                manager.deviceState.deviceStatusDetail?.mode = routineDetail.id
            }
            else -> Unit
        }
    }
}
