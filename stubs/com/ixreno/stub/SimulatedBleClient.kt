// Stand-in for RxAndroidBle's client: scans, connects and exchanges GATT bytes with simulated peripherals instead of the radio.
package com.ixreno.stub

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.ParcelUuid
import android.util.SparseArray
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.internal.Priority
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanRecord
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.UUID
import java.util.concurrent.TimeUnit

private const val CONNECT_MS = 30L

private fun unused(): Nothing = throw UnsupportedOperationException("not used by com.ixreno")

/** One peripheral of each family, as the app's start uses them. */
fun defaultPeripherals(): MutableList<SimulatedPeripheral> = mutableListOf(
    TheraWavePeripheral("PRIME", "0A:1B:2C:00:00:01"),
    RecoveryAirPeripheral("RPX-0002", "0A:1B:2C:00:00:02"),
    RecoveryAir3Peripheral("RA-PRO", "0A:1B:2C:00:00:03", "ra-pro"),
    RecoveryAir3Peripheral("JetBoot", "0A:1B:2C:00:00:04", "jetboot", "JetBoot-A0000004-1", "B0000004"),
)

class SimulatedBleClient(
    private val context: Context,
    val peripherals: MutableList<SimulatedPeripheral> = defaultPeripherals()
) : RxBleClient() {

    internal fun peripheral(mac: String) = synchronized(peripherals) { peripherals.find { it.mac == mac } }

    // Like the real client, an address the adapter rejects throws IllegalArgumentException here.
    override fun getBleDevice(macAddress: String): RxBleDevice = SimulatedDevice(macAddress)

    // Always empty here, where the real client lists the adapter's bonded devices.
    override fun getBondedDevices(): Set<RxBleDevice> = emptySet()

    override fun getConnectedPeripherals(): Set<RxBleDevice> =
        synchronized(peripherals) { peripherals.filter { it.connection != null }.map { SimulatedDevice(it.mac) }.toSet() }

    // Connected peripherals stop advertising; the others are reported every 100 ms.
    override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .flatMapIterable { synchronized(peripherals) { peripherals.filter { it.connection == null } } }
            .map {
                // The scan settings and filters are ignored: every peripheral without a connection
                // is reported, where the real client reports only results that match the filters.
                ScanResult(
                    SimulatedDevice(it.mac), it.rssi, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                    Advertisement(it.advertisedName, it.serviceUuids, it.manufacturerData), IsConnectable.CONNECTABLE
                )
            }

    // Throws UnsupportedOperationException instead of scanning for the given service UUIDs as the
    // real client does.
    override fun scanBleDevices(vararg filterServiceUUIDs: UUID) = unused()
    override fun getBackgroundScanner() = unused()
    override fun observeStateChanges(): Observable<State> = Observable.never()
    // Always READY, with permissions granted whatever the adapter and the app's permissions; the
    // real client checks both.
    override fun getState() = State.READY
    override fun isScanRuntimePermissionGranted() = true
    override fun isConnectRuntimePermissionGranted() = true
    override fun getRecommendedScanRuntimePermissions() = emptyArray<String>()
    override fun getRecommendedConnectRuntimePermissions() = emptyArray<String>()

    private inner class SimulatedDevice(private val mac: String) : RxBleDevice {
        private val device = context.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(mac)

        override fun getName() = peripheral(mac)?.advertisedName
        override fun getMacAddress() = mac
        override fun getBluetoothDevice() = device
        // Only CONNECTED or DISCONNECTED here; the real device also reports CONNECTING and
        // DISCONNECTING.
        override fun getConnectionState() =
            if (peripheral(mac)?.connection != null) RxBleConnectionState.CONNECTED else RxBleConnectionState.DISCONNECTED
        override fun observeConnectionStateChanges() = unused()
        override fun establishConnection(autoConnect: Boolean, operationTimeout: Timeout) = establishConnection(autoConnect)

        // Answers a little later, as the radio does; the connection lives until the subscriber disposes it.
        override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> = Observable.defer {
            // autoConnect and any timeout are ignored: an unknown address fails at once, where a
            // real autoConnect keeps waiting.
            val p = peripheral(mac) ?: return@defer Observable.error(BleDisconnectedException(mac))
            synchronized(p) {
                if (p.connection != null) return@defer Observable.error(BleAlreadyConnectedException(mac))
                val connection = SimulatedConnection(p)
                p.connection = connection
                Observable.just<RxBleConnection>(connection).concatWith(Observable.never())
                    .doOnDispose { p.disconnect(connection) }
            }
        }.delaySubscription(CONNECT_MS, TimeUnit.MILLISECONDS)
    }
}

internal class SimulatedConnection(private val peripheral: SimulatedPeripheral) : RxBleConnection {
    val notifications: Subject<Pair<UUID, ByteArray>> = PublishSubject.create<Pair<UUID, ByteArray>>().toSerialized()

    override fun discoverServices() = Single.just(RxBleDeviceServices(peripheral.services))
    override fun discoverServices(timeout: Long, timeUnit: TimeUnit) = discoverServices()
    override fun getCharacteristic(characteristicUuid: UUID) = discoverServices().flatMap { it.getCharacteristic(characteristicUuid) }

    /**
     * No descriptor is written here; the real setup writes the client configuration descriptor
     * before it emits.
     */
    override fun setupNotification(characteristicUuid: UUID): Observable<Observable<ByteArray>> =
        getCharacteristic(characteristicUuid).toObservable().map { c ->
            notifications.filter { it.first == c.uuid }.map { it.second }
        }

    override fun setupNotification(characteristic: BluetoothGattCharacteristic) = setupNotification(characteristic.uuid)
    override fun setupNotification(characteristicUuid: UUID, setupMode: NotificationSetupMode) = setupNotification(characteristicUuid)
    override fun setupNotification(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode) =
        setupNotification(characteristic.uuid)
    /**
     * Indications are set up as notifications; the real client enables indication in the
     * descriptor instead.
     */
    override fun setupIndication(characteristicUuid: UUID) = setupNotification(characteristicUuid)
    override fun setupIndication(characteristic: BluetoothGattCharacteristic) = setupNotification(characteristic.uuid)
    override fun setupIndication(characteristicUuid: UUID, setupMode: NotificationSetupMode) = setupNotification(characteristicUuid)
    override fun setupIndication(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode) =
        setupNotification(characteristic.uuid)

    override fun readCharacteristic(characteristicUuid: UUID): Single<ByteArray> =
        getCharacteristic(characteristicUuid).map { peripheral.read(it.uuid) }
    override fun readCharacteristic(characteristic: BluetoothGattCharacteristic) = readCharacteristic(characteristic.uuid)

    // Completes with the bytes written, as RxAndroidBle does; the peripheral's answers follow as notifications.
    override fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray): Single<ByteArray> =
        getCharacteristic(characteristicUuid).map { peripheral.write(it.uuid, data); data }
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, data: ByteArray) =
        writeCharacteristic(characteristic.uuid, data)

    override fun readRssi() = Single.just(peripheral.rssi)
    /**
     * The requested MTU is ignored and the minimum is always reported, where the real call
     * negotiates it with the device.
     */
    override fun requestMtu(mtu: Int) = Single.just(RxBleConnection.GATT_MTU_MINIMUM)
    override fun getMtu() = RxBleConnection.GATT_MTU_MINIMUM
    override fun createNewLongWriteBuilder() = unused()
    override fun readDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID) = unused()
    override fun readDescriptor(descriptor: android.bluetooth.BluetoothGattDescriptor) = unused()
    override fun writeDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID, data: ByteArray): Completable = unused()
    override fun writeDescriptor(descriptor: android.bluetooth.BluetoothGattDescriptor, data: ByteArray): Completable = unused()
    override fun requestConnectionPriority(connectionPriority: Int, delay: Long, timeUnit: TimeUnit): Completable = unused()
    override fun observeConnectionParametersUpdates() = unused()
    override fun <T : Any?> queue(operation: RxBleCustomOperation<T>): Observable<T> = unused()
    override fun <T : Any?> queue(operation: RxBleCustomOperation<T>, priority: Priority): Observable<T> = unused()
}

/** The advertising data: raw AD structures (manufacturer data first, then flags, name and 128-bit service UUIDs). */
internal class Advertisement(
    private val name: String,
    private val uuids: List<UUID>,
    private val manufacturer: ByteArray?
) : ScanRecord {
    override fun getAdvertiseFlags() = 0x06
    override fun getServiceUuids() = uuids.map { ParcelUuid(it) }
    override fun getServiceSolicitationUuids() = emptyList<ParcelUuid>()
    override fun getManufacturerSpecificData() = SparseArray<ByteArray>().apply {
        manufacturer?.let { put(companyId(it), it.copyOfRange(2, it.size)) }
    }
    override fun getManufacturerSpecificData(manufacturerId: Int): ByteArray? = manufacturerSpecificData[manufacturerId]
    override fun getServiceData() = emptyMap<ParcelUuid, ByteArray>()
    override fun getServiceData(serviceDataUuid: ParcelUuid): ByteArray? = null
    override fun getTxPowerLevel() = Int.MIN_VALUE
    override fun getDeviceName() = name

    override fun getBytes(): ByteArray {
        fun ad(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data
        val uuidBytes = uuids.flatMap { u ->
            (0 until 16).map { i -> ((if (i < 8) u.leastSignificantBits shr (8 * i) else u.mostSignificantBits shr (8 * (i - 8))) and 0xFF).toByte() }
        }.toByteArray()
        return (manufacturer?.let { ad(0xFF, it) } ?: ByteArray(0)) + ad(0x01, byteArrayOf(0x06)) +
            ad(0x09, name.toByteArray()) + (if (uuids.isEmpty()) ByteArray(0) else ad(0x07, uuidBytes))
    }

    private fun companyId(data: ByteArray) = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)
}
