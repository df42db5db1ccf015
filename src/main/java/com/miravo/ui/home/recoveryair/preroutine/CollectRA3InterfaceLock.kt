/*
 * Sends the lock flag to RecoveryAir3BleManager and suspends while collecting its results, writing
 * each BleResult into the given observer.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.model.BleResult

internal suspend fun collectRA3InterfaceLock(isLock: Boolean, observer: MutableLiveData<BleResult<Boolean>>) {
    RecoveryAir3BleManager.instance.setInterfaceLock(isLock).collect(RA3InterfaceLockCollector1(observer ))
}
