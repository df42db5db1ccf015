/*
 * Scans nearby devices by name for up to ten seconds and forwards scan results to the producer
 * scope. The scan is collected in a job from getParentCoroutineScope while this function waits.
 * When the wait ends, the job is cancelled if it is still running, scanning is stopped, and an
 * Error is passed to trySendAndClose.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ScanActionRequest
import com.ixreno.util.getParentCoroutineScope
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

internal suspend fun ProducerScope<BleResult<BaseScannedDevice>>.scanDevicesByNameBlock(
    device: BleDevice,
    manager: RecoveryAirBleManager
) {
    if(device.deviceName.isNotEmpty()) {
        val job = getParentCoroutineScope {
            manager.startNearbyDeviceScan(ScanActionRequest(device, ScanActionRequest.ScanTypes.SCAN_NAME)).collect { result ->
                manager.stopScanning()
                this.trySendAndClose(result)
            }
        }
        // Give the scan 10 seconds to find the device before giving up.
        delay(10000)
        if(job.isActive) {
            job.cancel()
        }
        manager.stopScanning()
    }
    // This line runs after the timeout and also directly when deviceName is empty, so an empty
    // name yields only this Error.
    trySendAndClose(BleResult.Error(""))
}
