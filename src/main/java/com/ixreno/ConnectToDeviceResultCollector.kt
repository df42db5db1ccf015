/*
 * Forwards each device-state result it collects to trySendAndClose on the producer scope,
 * unchanged, without checking for success or error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceResultCollector(private val scope: ProducerScope<BleResult<BaseDeviceState>>) :
    FlowCollector<BleResult<BaseDeviceState>> {
    override suspend fun emit(value: BleResult<BaseDeviceState>) {
        scope.trySendAndClose(value)
    }
}
