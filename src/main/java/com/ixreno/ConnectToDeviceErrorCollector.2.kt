package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceErrorCollector(private val scope: ProducerScope<BleResult<RecoveryDeviceState?>>) :
    FlowCollector<BleResult<RecoveryDeviceState?>> {
    /**
     * Only errors are forwarded and close the producer; success and loading results are dropped.
     */
    override suspend fun emit(value: BleResult<RecoveryDeviceState?>) {
        if (value is BleResult.Error) {
            scope.trySendAndClose(value)
        }
    }
}
