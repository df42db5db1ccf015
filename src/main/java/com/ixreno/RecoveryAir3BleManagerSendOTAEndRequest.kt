/*
 * Returns a producer block that collects the OTA end request from RA3FWOtaEndAction and passes
 * each BleResult to trySendAndClose on the ProducerScope the block runs in.
 */
package com.ixreno

import kotlinx.coroutines.channels.ProducerScope
import com.ixreno.actions.device.ra3.firmware.RA3FWOtaEndAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.flow.callbackFlow

internal fun RecoveryAir3BleManager.sendOTAEndRequestBlock(): suspend ProducerScope<BleResult<WriteActionResponse>>.() -> Unit = {
    RA3FWOtaEndAction.requestOTAEnd().collect { bleResult ->
        trySendAndClose(bleResult)
    }
}
