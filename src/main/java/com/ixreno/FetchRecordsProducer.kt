/*
 * Rebuilds the manager's history record list by fetching records one index at a time. Each
 * RAGetHistoryRecord flow is collected with a FetchRecordsErrorCollector that shares the
 * readFailed flag. A set flag ends the run with an Error. Otherwise, Loading results are sent
 * periodically during the fetch, and a Success follows.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RAGetHistoryRecord
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import com.ixreno.util.trySendIfNotClosed
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun ProducerScope<BleResult<RecoveryDeviceState>>.fetchRecordsProducer(
    manager: RecoveryAirBleManager,
    totalRecords: Int,
    notifyAfterRecordCount: Int
) {
    // When the list already holds exactly totalRecords entries, nothing is fetched and Success is
    // sent at once. With totalRecords 0 and a non-empty list, the list is only cleared.
    if (totalRecords != manager.getDeviceState().historyRecordsDetails.historyRecords.size) {

        manager.getDeviceState().historyRecordsDetails.historyRecords.clear()
        var i = 0
        // Set by the collector when a record could not be read
        val readFailed = Ref.BooleanRef()

        while (totalRecords > 0 && i < totalRecords) {
            RAGetHistoryRecord.getHistoryRecords(
                i
            ).collect(FetchRecordsErrorCollector(readFailed))

            if (readFailed.element) {
                trySendAndClose(
                    BleResult.Error(
                        message = "could not read device record",
                        deviceState = manager.getDeviceState()
                    )
                )
                return
            }

            // With notifyAfterRecordCount 5 and totalRecords 12, Loading is sent after indexes 5
            // and 10. A value of 0 makes i % 0 throw once i reaches 1.
            if (i != 0 && i % notifyAfterRecordCount == 0) {
                trySendIfNotClosed(
                    BleResult.Loading(
                        deviceState = manager.getDeviceState()
                    )
                )
            }
            i++
        }
        "avt Loop complete".debugBleLog()
        delay(1000)
    }
    trySendAndClose(
        BleResult.Success(deviceState = manager.getDeviceState())
    )
}
