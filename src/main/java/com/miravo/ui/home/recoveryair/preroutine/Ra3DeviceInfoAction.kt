/*
 * Reads the firmware version from an RA3 device and posts each result to the observer. invoke
 * suspends until the flow completes and must be collected on the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import kotlinx.coroutines.flow.collect

class Ra3DeviceInfoAction (
    private val observer:MutableLiveData<BleResult<RecoveryDevice3State>>
){
 suspend operator fun invoke(){
     RecoveryAir3BleManager.getInstance().getFirmwareVersion().collect {
         observer.value = it
     }
 }
}
