/*
 * Writes a release time through RASetReleaseTime and feeds each emitted result to a
 * SetReleaseTimeCollector bound to this producer scope.
 */
package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetReleaseTime
import com.ixreno.model.BleResult
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<BleResult<Boolean>>.setReleaseTimeFlow(
    releaseTime: Int
) {
    RASetReleaseTime.setReleaseTime(releaseTime)
        .collect(
            SetReleaseTimeCollector(
                scope = this
            )
        )
}
