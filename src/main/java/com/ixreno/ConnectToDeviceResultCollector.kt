package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceResultCollector(private val scope: ProducerScope<BleResult<RecoveryDeviceState?>>) :
    FlowCollector<BleResult<RecoveryDeviceState?>> {
    /**
     * Forwards whatever result arrives and closes the producer, so this attempt's outcome is
     * final.
     */
    override suspend fun emit(value: BleResult<RecoveryDeviceState?>) {
        scope.trySendAndClose(value)
    }
}
