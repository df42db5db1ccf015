/*
 * Sets a shared BooleanRef when any emitted result is an Error, so the caller can check it after
 * collection ends. Other results are only logged.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.util.debugBleLog

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ReadNextRecordCollector(
    private val isError: Ref.BooleanRef
) : FlowCollector<BleResult<*>> {
    override suspend fun emit(value: BleResult<*>) {
        "avt Response received".debugBleLog()
        if (value is BleResult.Error) {
            isError.element = true
        }
    }
}
