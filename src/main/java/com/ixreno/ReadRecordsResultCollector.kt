/*
 * Forwards record-read progress to a producer channel without closing it. Failures are flagged
 * through a shared BooleanRef, which ReadRecordsStatusCollector checks once the read flow
 * completes.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.trySendIfNotClosed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRecordsResultCollector(
    private val scope: ProducerScope<BleResult<RecoveryDevice3State>>,
    private val isError: Ref.BooleanRef
) : FlowCollector<BleResult<RecoveryDevice3State>> {
    override suspend fun emit(value: BleResult<RecoveryDevice3State>) {
        // Only Success or Loading with non-null data is passed on. An Error, or either kind with
        // null data, sets the flag and sends nothing.
        if ((value is BleResult.Success || value is BleResult.Loading) && value.data != null) {
            scope.trySendIfNotClosed(value)
        } else {
            isError.element = true
        }
    }
}
