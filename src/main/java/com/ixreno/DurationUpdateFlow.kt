/*
 * Starts the RA3 duration write with the given value and relays its results into this producer
 * through UpdateDurationResultCollector.
 */
package com.ixreno

import com.ixreno.actions.device.ra3.RA3SetDuration
import com.ixreno.model.BleResult
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<BleResult<Boolean>>.collectDurationUpdate(duration: Int) {
    val flow = RA3SetDuration.setDuration(duration)
    flow.collect(UpdateDurationResultCollector(this))
}
