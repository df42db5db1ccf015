/*
 * Builds a producer block that sends an offset through RA3FWOtaOffsetRequestAction and passes each
 * BleResult to trySendAndClose; the block's type is the shape callbackFlow takes as its builder.
 */
package com.ixreno

import kotlinx.coroutines.channels.ProducerScope
import com.ixreno.actions.device.ra3.firmware.RA3FWOtaOffsetRequestAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.flow.callbackFlow

internal fun RecoveryAir3BleManager.sendOTAOffsetRequestBlock(
    offset: Int
): suspend ProducerScope<BleResult<WriteActionResponse>>.() -> Unit = {
    RA3FWOtaOffsetRequestAction.requestOffsetInfoPayload(offset).collect { bleResult ->
        trySendAndClose(bleResult)
    }
}
