/*
 * Discards every stop result; it holds no channel, so nothing is reported.
 */
package com.ixreno

import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class StartRoutineStopResultCollector : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {}
}
