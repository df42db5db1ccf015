package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SyncTimeResultCollector(
    private val manager: RecoveryAir3BleManager,
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as BleResult<*>

        // RTC is marked set before the send, so callers see the flag already updated.
        if (result is BleResult.Success<*>) {
            // set rtc as true
            manager.deviceState.deviceDetail.isRTCSet = true
            scope.trySendAndClose(
                BleResult.Success(
                    (result.data!! as WriteActionResponse).isSuccess
                ),
            )
        } else {
            // A result with null data throws here instead of reporting the error.
            scope.trySendAndClose(
                BleResult.Error(
                    "error sending command",
                    (result.data!! as WriteActionResponse).isSuccess,
                ),
            )
        }
    }
}
