/*
 * Handles the reply to the command that starts reading records. If that reply fails, the channel
 * closes with an Error. Otherwise readNextRecord(notifyAfterCount) runs, and
 * ReadRecordsResultCollector forwards its intermediate states. When that flow finishes, one final
 * message closes the channel: Error if any emission was flagged, otherwise Success, both carrying
 * the manager's current device state.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.trySendAndClose

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRecordsStatusCollector(
    private val manager: RecoveryAir3BleManager,
    private val notifyAfterCount: Int,
    private val scope: ProducerScope<BleResult<RecoveryDevice3State>>
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        if (value !is BleResult.Success) {
            scope.trySendAndClose(BleResult.Error("error sending command", manager.deviceState))
            return
        }

        // Each emission gets a fresh flag, which the inner collector sets.
        val isError = Ref.BooleanRef()
        manager
            .readNextRecord(notifyAfterCount)
            .collect(ReadRecordsResultCollector(scope, isError))
        if (isError.element) {
            scope.trySendAndClose(BleResult.Error("", manager.deviceState))
        } else {
            scope.trySendAndClose(BleResult.Success(manager.deviceState))
        }
    }
}
