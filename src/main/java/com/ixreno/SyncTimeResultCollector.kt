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

        // RTC is marked set before the send when the device accepts the time, so callers see the flag already updated.
        if (result is BleResult.Success<*>) {
            val isSuccess = (result.data!! as WriteActionResponse).isSuccess
            // set rtc as true
            if (isSuccess) manager.deviceState.deviceDetail.isRTCSet = true
            scope.trySendAndClose(
                BleResult.Success(
                    isSuccess
                ),
            )
        } else {
            // A result with null data is reported as a failed error.
            scope.trySendAndClose(
                BleResult.Error(
                    "error sending command",
                    (result.data as? WriteActionResponse)?.isSuccess ?: false,
                ),
            )
        }
    }
}
