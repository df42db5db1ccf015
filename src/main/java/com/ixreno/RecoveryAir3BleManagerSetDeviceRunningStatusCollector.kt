package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class RecoveryAir3BleManagerSetDeviceRunningStatusCollector(
    val scope: ProducerScope<BleResult<Boolean>>
) : FlowCollector<BleResult<WriteActionResponse>> {
    /**
     * The success branch uses data!!, so a success without data throws here; the error result keeps
     * the device's isSuccess flag, or false when it carries no data.
     */
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        if (value is BleResult.Success) {
            scope.trySendAndClose(BleResult.Success(value.data!!.isSuccess))
        } else {
            scope.trySendAndClose(
                BleResult.Error("error sending command", value.data?.isSuccess ?: false)
            )
        }
    }
}
