/*
 * Runs the second stage of a history download. A non-success or data-free count result is passed
 * straight on. Otherwise fetchRecords is asked for the reported total with the given notify
 * interval, HistoryRecordsCollector streams its records, and one final result is sent afterward.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

@Suppress("ClassName")
internal class HistoryRecordsFetchCollector(
    private val manager: RecoveryAirBleManager,
    private val notifyAfterRecordCount: Int,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
) :
    FlowCollector<BleResult<RecoveryDeviceState>> {
    override suspend fun emit(value: BleResult<RecoveryDeviceState>) {
        if (value !is BleResult.Success || value.data == null) {
            scope.trySendAndClose(value)
        } else {
            val isError = Ref.BooleanRef()
            manager.fetchRecords(
                value.data.historyRecordsDetails.totalRecordCount,
                notifyAfterRecordCount
            )
                .collect(HistoryRecordsCollector(scope, isError))

            // The flag is read only after collect returns, so any failed record during the fetch
            // makes the final result an error with an empty message.
            if (isError.element) {
                scope.trySendAndClose(BleResult.Error("", manager.getDeviceState()))
            } else {
                scope.trySendAndClose(BleResult.Success(manager.getDeviceState()))
            }
        }
    }
}
