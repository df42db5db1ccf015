/*
 * Consumes the scan result for a connection attempt: a success carrying a device copies its uid
 * into the BleDevice and its uuid into the shared masterUUID reference. Anything else, including a
 * success with null data, posts an error to ConnectAction.connectionObservable and sends an error
 * holding the manager's device state through scope.trySendAndClose.
 */
package com.ixreno

import com.ixreno.actions.ble.ConnectAction
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.util.trySendAndClose
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ConnectToDeviceDataCollector(
    private val device: BleDevice,
    private val masterUUID: Ref.ObjectRef<String>,
    private val scope: ProducerScope<BleResult<*>>,
    private val manager: RecoveryAir3BleManager
) : FlowCollector<BleResult<BaseScannedDevice>> {
    override suspend fun emit(value: BleResult<BaseScannedDevice>) {
        // Reading data once into a local lets the null check smart-cast it for both assignments.
        val data = value.data
        if (value is BleResult.Success<BaseScannedDevice> && data != null) {
            device.uid = data.uid
            masterUUID.element = data.uuid
        } else {
            ConnectAction.connectionObservable.postValue(
                BleResult.Error(""))
            scope.trySendAndClose(BleResult.Error("error", manager.deviceState))
        }
    }
}
