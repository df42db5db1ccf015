/*
 * Forwards streamed history records to the scope, and records failures in a shared flag instead of
 * ending the scope.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendIfNotClosed
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

@Suppress("ClassName")
internal class HistoryRecordsCollector(
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
    private val isError: Ref.BooleanRef,
) :
    FlowCollector<BleResult<RecoveryDeviceState>> {
    override suspend fun emit(value: BleResult<RecoveryDeviceState>) {
        // By operator precedence this means (not Success and not Loading) or null data. For
        // example, Loading with data is forwarded, while Success with null data or any Error sets
        // the flag.
        if (value !is BleResult.Success && value !is BleResult.Loading || value.data == null) {
            isError.element = true
        } else {
            scope.trySendIfNotClosed(value)
        }
    }
}
