/*
 * Asks RecoveryAir3BleManager to apply the running status and suspends while collecting the reply;
 * each BleResult lands in observer through LiveData.setValue, so collection must happen on the
 * main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RADeviceStatusDetails

internal suspend fun collectRA3RunningStatus(runningStatus: RADeviceStatusDetails.RunningStatus, observer: MutableLiveData<BleResult<Boolean>>) {
    RecoveryAir3BleManager.instance.setDeviceRunningStatus(runningStatus).collect(RA3RunningStatusCollector1(observer ))
}
