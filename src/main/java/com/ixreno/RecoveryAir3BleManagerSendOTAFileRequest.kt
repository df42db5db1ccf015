/*
 * Builds a producer block that sends the file size and CRC through RA3FWOtaFileRequestAction and
 * passes each resulting BleResult to trySendAndClose on the ProducerScope it runs in.
 */
package com.ixreno

import kotlinx.coroutines.channels.ProducerScope
import com.ixreno.actions.device.ra3.firmware.RA3FWOtaFileRequestAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose

import kotlinx.coroutines.flow.callbackFlow

internal fun RecoveryAir3BleManager.sendOTAFileRequestBlock(
    fileSize: Int,
    fileCrc: Int
): suspend ProducerScope<BleResult<WriteActionResponse>>.() -> Unit = {
    RA3FWOtaFileRequestAction.requestFileInfoPayload(fileSize, fileCrc).collect { bleResult ->
        trySendAndClose(bleResult)
    }
}
