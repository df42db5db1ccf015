/*
 * Watches results only for failure: it logs every value, and any Error sets the shared flag.
 * Nothing here resets the flag, so one error among many values leaves it true.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.debugBleLog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

@Suppress("ClassName")
internal class FetchRecordsErrorCollector(private val isError: Ref.BooleanRef) :
    FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        debugBleLog(
            "avt Response received"
        )
        if (value is BleResult.Error) {
            isError.element = true
        }
    }
}
