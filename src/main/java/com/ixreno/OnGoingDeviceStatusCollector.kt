/*
 * Reports each ongoing-status reading to a producer scope and steers the polling loop that
 * collects it. Every emitted Boolean becomes a Success or an Error built from the manager's
 * current device state. It is sent with trySendIfNotClosed rather than closing the scope. The
 * collector then either ends the loop through the shared continueLoop flag or waits before
 * returning.
 */
package com.ixreno

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendIfNotClosed
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class OnGoingDeviceStatusCollector(
    private val manager: RecoveryAirBleManager,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
    private val repeatTimeInMilli: Long,
    private val continueLoop: Ref.BooleanRef
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        "avt reading on going device status".debugBleLog()
        val deviceState = manager.getDeviceState()
        when {
            value -> {
                scope.trySendIfNotClosed(
                    BleResult.Success(
                        deviceState = deviceState
                    )
                )
            }
            else -> {
                scope.trySendIfNotClosed(
                    BleResult.Error(
                        message = "could not read device status",
                        deviceState = deviceState
                    )
                )
            }
        }

        //Handle on Going Read stop and restart
        if (repeatTimeInMilli == 0L) {
            continueLoop.element = false
        } else {
            // Waiting inside emit paces the polling: with repeatTimeInMilli 2000, each reading is
            // followed by a two-second pause before control returns to the flow and the producer
            // loop.
            delay(repeatTimeInMilli)
        }
    }
}
