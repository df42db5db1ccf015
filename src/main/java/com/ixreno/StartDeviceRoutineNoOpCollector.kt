/*
 * Collects routine results and discards every emitted value without sending anything.
 */
package com.ixreno

import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

private class StartDeviceRoutineNoOpCollector : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // No-op
    }
}
