/*
 * Collects the responses to an RTC write and, as a FlowCollector, turns each one into a Boolean
 * BleResult on the producer scope it was built with.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SetRecoveryRTCCollector(
    private val manager: RecoveryAirBleManager,
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<BleResult<WriteActionResponse>> {

    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        when (value) {
            is BleResult.Success -> {
                // The flag is set before sending, so it is already true when success is delivered;
                // a failure leaves it unchanged.
                manager.deviceState.pairingDetails.isRTCSet = true
                scope.trySendAndClose(BleResult.Success(true))
            }

            else -> {
                scope.trySendAndClose(BleResult.Error("error sending request", false))
            }
        }
    }
}
