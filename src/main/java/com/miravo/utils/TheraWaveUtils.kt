package com.miravo.utils

import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BleResult
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import kotlinx.coroutines.flow.Flow

/**
 * Sets the speed the user sees; the device gets the matching actual speed of its model.
 */
suspend fun TheraWaveBleManager.setDisplaySpeed(
    speed: Int,
    device: DeviceDetails?,
    hapticFeedback: Boolean = true
): Flow<BleResult<Boolean>> =
    setDeviceSpeed(SupportedDevices.getActualSpeedFromDisplaySpeed(speed, device), hapticFeedback)
