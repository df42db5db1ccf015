/*
 * Receives a scan result that carries a device uid. A success with a device copies its uid onto
 * the shared device and reports it through onUidUpdated, sending nothing to the scope. A failure
 * or a null device sends an error with the manager's current state.
 */
package com.ixreno

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class ConnectToDeviceUidCollector(
    private val device: BleDevice,
    private val onUidUpdated: (String) -> Unit,
    private val scope: ProducerScope<BleResult<RecoveryDeviceState>>,
    private val manager: RecoveryAirBleManager,
) :
    FlowCollector<BleResult<BaseScannedDevice?>> {
    override suspend fun emit(value: BleResult<BaseScannedDevice?>) {
        if (value is BleResult.Success && value.data != null) {
            // The uid is stored on the device before the callback runs, so the callback gets the
            // value just written.
            device.uid = value.data.uid
            onUidUpdated.invoke(device.uid)
        } else {
            scope.trySendAndClose(BleResult.Error("error", manager.getDeviceState()))
        }
    }
}
