/*
 * Requests the RA3 firmware OTA start and passes each emitted result into this producer through
 * OtaDelayedResultCollector.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.firmware.RA3FWOtaStartAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<BleResult<WriteActionResponse>>.collectOtaStart() {
    val flow = RA3FWOtaStartAction.requestOTAStart()
    flow.collect(OtaDelayedResultCollector(this))
}
