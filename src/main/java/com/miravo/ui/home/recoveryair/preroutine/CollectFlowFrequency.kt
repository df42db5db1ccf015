/*
 * Sends a flow-frequency value through RecoveryAirBleManager and suspends until the returned flow
 * completes, forwarding each BleResult into the observer.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.RecoveryAirBleManager
import com.ixreno.model.BleResult

internal suspend fun collectFlowFrequency(flowFrequency: Int, observer: MutableLiveData<BleResult<Boolean>>) {
    RecoveryAirBleManager.instance.setFlowFrequency(flowFrequency).collect(SetFlowFrequencyCollector1(observer ))
}
