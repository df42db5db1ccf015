// Stand-in for a BLE peripheral: its advertisement, GATT table, and the device logic that answers written frames.
package com.ixreno.stub

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.polidea.rxandroidble2.exceptions.BleException
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class SimulatedPeripheral(val mac: String, var advertisedName: String) {
    open val serviceUuids: List<UUID> = emptyList()
    open val manufacturerData: ByteArray? = null
    abstract val services: List<BluetoothGattService>
    /**
     * RSSI stays at the value set here (-55 unless changed), unlike a real radio link, whose
     * reported signal strength varies from one reading to the next.
     */
    var rssi = -55

    @Volatile
    internal var connection: SimulatedConnection? = null
    /** Raw GATT clients (a second central on the same link) that enabled notifications. */
    internal val gattListeners = java.util.concurrent.CopyOnWriteArrayList<(UUID, ByteArray) -> Unit>()
    private var lastNotifyAt = 0L

    protected abstract fun onWrite(uuid: UUID, bytes: ByteArray)
    protected open fun onRead(uuid: UUID): ByteArray = throw BleException("$uuid is not readable")

    internal fun write(uuid: UUID, bytes: ByteArray) = synchronized(this) { onWrite(uuid, bytes) }
    internal fun read(uuid: UUID) = synchronized(this) { onRead(uuid) }

    internal fun disconnect(c: SimulatedConnection) = synchronized(this) {
        if (connection === c) connection = null
        c.notifications.onComplete()
    }

    /** Sends [bytes] on [uuid] of the current connection, each notification some ms after the previous one. */
    protected fun notify(uuid: UUID, bytes: ByteArray) {
        val c = connection
        if (c == null && gattListeners.isEmpty()) return
        val now = System.currentTimeMillis()
        lastNotifyAt = maxOf(now, lastNotifyAt) + NOTIFY_GAP_MS
        Schedulers.single().scheduleDirect({ c?.notifications?.onNext(uuid to bytes); gattListeners.forEach { it(uuid, bytes) } }, lastNotifyAt - now, TimeUnit.MILLISECONDS)
    }
}

internal const val NOTIFY_GAP_MS = 25L

internal fun uuid16(short: Int): UUID = UUID.fromString("0000%04x-0000-1000-8000-00805f9b34fb".format(short))

internal fun service(uuid: UUID, vararg chars: Pair<UUID, Int>) =
    BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        chars.forEach { (u, props) -> addCharacteristic(BluetoothGattCharacteristic(u, props, 0)) }
    }

internal fun u8(b: Byte) = b.toInt() and 0xFF

internal fun le(value: Long, size: Int) = ByteArray(size) { (value shr (8 * it)).toByte() }

internal fun leInt(b: ByteArray, at: Int, size: Int) = (0 until size).fold(0L) { v, i -> v or (u8(b[at + i]).toLong() shl (8 * i)) }

internal fun nowSeconds() = System.currentTimeMillis() / 1000
