/*
 * Scans for either the master device or its first slave, comparing, case-insensitively, both ids
 * with the uid read from each scanned device's bytes using arguments 5 and 20. The first match
 * stops scanning and goes to scope.trySendAndClose. If the job returned by getParentCoroutineScope
 * is still active after 10 seconds, it is cancelled. Scanning is then stopped and an error is
 * sent; a device with an empty name skips the scan and gets that error at once.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ScanActionRequest
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.debugBleLog
import com.ixreno.util.getParentCoroutineScope
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect

internal suspend fun RecoveryAir3BleManager.findAnyJetbootDeviceByUUID(
    device: BleDevice,
    scope: ProducerScope<BleResult<BaseScannedDevice>>
) {
    val masterDeviceId = device.uuid
    // With no slave devices, the literal "JetBoot" is the second id to match.
    var slaveDeviceId = "JetBoot"
    if (
        device.slaveBleDevices.size > 0
    ) {
        slaveDeviceId = device.slaveBleDevices[0].uuid
    }
    if (device.deviceName.isNotEmpty()) {
        val job = scope.getParentCoroutineScope {
            startNearbyDeviceScan(ScanActionRequest(device, ScanActionRequest.ScanTypes.CUSTOM, { nearByDevice ->
                val uid = RecoveryAir3Utils.byteToString(nearByDevice.bytes, 5, 20)
                (uid.equals(masterDeviceId, true) || uid.equals(
                    slaveDeviceId,
                    true
                )).also {
                    if (it == true) debugBleLog("avt scan by uuid jetboot $uid found")
                }
            })).collect {
                stopScanning()
                scope.trySendAndClose(it)
            }
        }
        delay(10000)
        if (job.isActive) {
            job.cancel()
        }
        stopScanning()
    }
    scope.trySendAndClose(BleResult.Error("", null))
}
