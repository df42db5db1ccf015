/*
 * Relays whatever result the OTA data request produces, Success or not, to the producer channel
 * unchanged, then closes the channel.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class SendOtaDataRequestCollector(
    private val scope: ProducerScope<BleResult<WriteActionResponse>>
) : FlowCollector<BleResult<WriteActionResponse>> {
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        scope.trySendAndClose(value)
    }
}
