/*
 * Polls the ongoing device status after waiting initialDelay milliseconds, re-collecting
 * RAReadOngoingStatusAction's flow for as long as the shared continueLoop flag stays true.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RAReadOngoingStatusAction
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun ProducerScope<BleResult<RecoveryDeviceState>>.getOnGoingDeviceStatusProducer(
    initialDelay: Long,
    manager: RecoveryAirBleManager,
    repeatTimeInMilli: Long
) {
    // Cleared by the collector when no repeat is requested
    val continueLoop = Ref.BooleanRef()
    continueLoop.element = true

    delay(initialDelay)

    // The collector clears the flag when repeatTimeInMilli is 0, so only one pass runs. If a pass
    // emits nothing, the flag stays set and the flow is collected again immediately.
    while (continueLoop.element) {
        RAReadOngoingStatusAction.getOngoingStatus().collect(
            OnGoingDeviceStatusCollector(
                manager = manager,
                scope = this,
                repeatTimeInMilli = repeatTimeInMilli,
                continueLoop = continueLoop
            )
        )
    }
}
