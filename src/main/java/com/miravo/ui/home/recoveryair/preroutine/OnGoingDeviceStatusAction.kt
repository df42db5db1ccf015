/*
 * Collects the ongoing status flow that RecoveryAirBleManager builds from the repeat time and
 * initial delay, and passes each status detail to the callback. Results without data or detail are
 * skipped.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.ixreno.RecoveryAirBleManager
import com.ixreno.model.devicestate.RADeviceStatusDetails
import kotlinx.coroutines.flow.collect

class OnGoingDeviceStatusAction (
    private val repeatTimeInMilli:Long,
    private val initialDelay:Long,
   private val onResponceReceived:(RADeviceStatusDetails)->Unit
){
    suspend operator fun invoke(){
        RecoveryAirBleManager.getInstance().getOnGoingDeviceStatus(repeatTimeInMilli,initialDelay).collect{
            it.data?.deviceStatusDetail?.let { it1 -> onResponceReceived(it1) }
        }
    }
}
