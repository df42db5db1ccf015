/*
 * Sends one OTA data request built from otaIndex and data, and relays its result to this producer
 * channel through SendOtaDataRequestCollector, which closes the channel after sending.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.firmware.RA3FWOtaDataRequestAction
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<BleResult<WriteActionResponse>>.produceOtaDataRequest(
    otaIndex: Int,
    data: ByteArray
) {
    RA3FWOtaDataRequestAction
        .requestDataInfo(otaIndex, data)
        .collect(SendOtaDataRequestCollector(this))
}
