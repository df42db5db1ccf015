/*
 * Reads the ongoing-status characteristic once and copies fields from the raw bytes into the
 * shared RADeviceStatusListener.deviceState.deviceStatusDetail. The returned flow reports whether
 * any bytes arrived: true for non-empty data, false for null or empty data. Parsing only happens
 * for payloads longer than ten bytes.
 */
package com.ixreno.actions.device.recoveryair

import com.ixreno.RecoveryAirBleManager
import com.ixreno.actions.ble.ReadAction
import com.ixreno.model.ReadActionRequest
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.util.and
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

@OptIn(ExperimentalStdlibApi::class)
internal object RAReadOngoingStatusAction{

    suspend fun getOngoingStatus(): Flow<Boolean> = callbackFlow {
        ReadAction.readCharacteristic(ReadActionRequest(RecoveryAirBleManager.getInstance().connection , "recovery_read_ongoing_char")).collect{ result ->
            if ((result.data != null) && (result.data!!.isNotEmpty())){
                parseBytes(result.data!!)
                // True is sent even when the payload has ten or fewer bytes and parseBytes left
                // the state untouched.
                trySendAndClose(true)
            }else{
                trySendAndClose(false)
            }
        }
    }

    private fun parseBytes(data : ByteArray){
        if (data.size > 10){
            debugBleLog("avt parsing on going device status")
            // The object is created on first use so the apply block below runs. An existing object
            // is updated in place and keeps any fields this parser does not set.
            if (RADeviceStatusListener.deviceState.deviceStatusDetail == null){
                RADeviceStatusListener.deviceState.deviceStatusDetail = RADeviceStatusDetails()
            }
            RADeviceStatusListener.deviceState.deviceStatusDetail?.apply {
                isLocked = (data[0].toInt() == 1)
                debugBleLog("avt device status isLocked = $isLocked")
                isWorking = (data[1].toInt() == 1)
                debugBleLog("avt device status isWorking = $isWorking")
                isPretreatmentRunning = (data[3].toInt() == 1)
                currentActiveCell = data[4].toInt()
                debugBleLog("avt device status currentCell = $currentActiveCell")
                // Pressure keeps the raw signed byte, whereas time left and battery level go
                // through the util's and with 0xFF.
                currentPressure = data[5]
                debugBleLog("avt device status pressure = $currentPressure")

                timeLeft = ((data[6] and 0xFF) + (data[7] and 0xFF))
                debugBleLog("avt device status timeLeft = $timeLeft")
                batteryLevel = (data[8] and 0xFF)
                debugBleLog("avt device status batteryLevel = $batteryLevel")
                // A status byte that matches no RunningStatus value falls back to STAND_BY.
                runningStatus = RADeviceStatusDetails.RunningStatus.values().find { status -> status.value == data[9].toInt() } ?: RADeviceStatusDetails.RunningStatus.STAND_BY
                debugBleLog("avt device status runningStatus = ${runningStatus.name}")
            }
        }
    }
}
