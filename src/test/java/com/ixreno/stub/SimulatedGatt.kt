// Stand-in hook (test-scoped: a Robolectric shadow of BluetoothGatt, listed in robolectric.properties): while the app's
// BLE client is the SimulatedBleClient, a raw BluetoothGatt to one of its peripherals' addresses connects to that
// peripheral, discovers its services, writes frames to it and gets its notifications.
package com.ixreno.stub

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import com.ixreno.BaseBleManager
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothGatt

@Implements(BluetoothGatt::class)
class SimulatedGatt : ShadowBluetoothGatt() {
    @RealObject private lateinit var gatt: BluetoothGatt
    private var peripheral: SimulatedPeripheral? = null
    private val enabled = mutableSetOf<UUID>()
    private val listener: (UUID, ByteArray) -> Unit = { uuid, bytes ->
        services.flatMap { it.characteristics }.firstOrNull { it.uuid == uuid && it.uuid in enabled }?.let {
            it.value = bytes
            gattCallback?.onCharacteristicChanged(gatt, it)
        }
    }

    private fun client() = runCatching { BaseBleManager.rxBleClient as? SimulatedBleClient }.getOrNull()

    // ShadowBluetoothDevice.connectGatt hands the callback over here; the link comes up a little later, as over the radio.
    override fun setGattCallback(callback: BluetoothGattCallback) {
        super.setGattCallback(callback)
        val p = client()?.peripheral(gatt.device.address) ?: return
        peripheral = p
        p.services.forEach { s ->
            addDiscoverableService(BluetoothGattService(s.uuid, s.type).apply {
                s.characteristics.forEach { addCharacteristic(BluetoothGattCharacteristic(it.uuid, it.properties, it.permissions)) }
                characteristics.filter { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }.forEach(::allowCharacteristicNotification)
            })
        }
        p.gattListeners += listener
        Schedulers.io().scheduleDirect({ gatt.connect() }, 30, TimeUnit.MILLISECONDS)
    }

    @Implementation
    override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean =
        super.setCharacteristicNotification(characteristic, enable).also {
            if (it && enable) enabled += characteristic.uuid else enabled -= characteristic.uuid
        }

    // A peripheral switched off (gone from the client's list) drops the link instead of answering.
    @Implementation
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        val p = peripheral ?: return super.writeCharacteristic(characteristic)
        if (isClosed) return false
        if (client()?.peripheral(p.mac) == null) {
            Schedulers.io().scheduleDirect { gattCallback?.onConnectionStateChange(gatt, GATT_CONN_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED) }
            return false
        }
        val bytes = characteristic.value.copyOf()
        return super.writeCharacteristic(characteristic).also { if (it) p.write(characteristic.uuid, bytes) }
    }

    @Implementation
    override fun close() {
        super.close()
        peripheral?.gattListeners?.remove(listener)
    }

    private companion object {
        const val GATT_CONN_TIMEOUT = 8
    }
}
