/*
 * Collects a BleResult flow and drops each value, so collecting only runs the flow to its end.
 */
package com.ixreno

import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class ChangeModeAndSetSettingsNoopCollector : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        // Results are ignored.
    }
}
