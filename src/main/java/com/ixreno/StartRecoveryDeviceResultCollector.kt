/*
 * Reports a start request's result through trySendAndClose: a Success with any payload becomes
 * Success(true), and every other variant becomes one fixed Error.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class StartRecoveryDeviceResultCollector(private val scope: ProducerScope<BleResult<Boolean>>) :
    FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        if (value is BleResult.Success)
            scope.trySendAndClose(BleResult.Success(true))
        else
            scope.trySendAndClose(BleResult.Error("error sending request", false))

    }
}
