// Stand-in for a RecoveryAir 3 (ra-pro, ra-prime) or Jetboots: 0x55 0xAA framed commands with a sum checksum, answered
// with data frames (state, mode settings, password, product info, records) and OTA replies on the notify characteristic.
package com.ixreno.stub

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

class RecoveryAir3Peripheral(
    name: String,
    mac: String,
    val model: String,
    /** Jetboots advertise their id in the manufacturer data, e.g. "JetBoot-A0000004-1". */
    private val advertisedId: String? = null,
    private val slaveId: String? = null,
    var swVersion: Int = 0x213,
) : SimulatedPeripheral(mac, name) {
    var runningStatus = 0
    var mode = 1
    var locked = false
    var pairedPhone = ""
    var battery = 4

    /** Mode settings as written, by mode (1..5): cycle, pressure, duration (minutes), hold, release, zones... */
    val settings = mutableMapOf<Int, ByteArray>()

    /** Each: start time (device clock, 4 bytes), running status, cycle, pressure, duration in seconds (2 bytes). */
    val records = mutableListOf<ByteArray>()
    private var recordCursor = 0
    private var startedAt = 0L
    private var clockOffset = 0L

    /** Seconds this device's clock is ahead of the phone's: a test moves it on instead of waiting. */
    @Volatile
    var clockAhead = 0L
    private var ranBefore = 0L
    private var leftAtStop: Long? = null
    private var clockTicks: Disposable? = null

    val image = ByteArrayOutputStream()
    private var imageSize = 0L
    private var imageCrc = 0L
    private var packetIndex = 0
    var imageComplete = false

    private val jetboot = model == "jetboot"
    private val serviceUuid = if (jetboot) nus("0001") else uuid16(0xffb0)
    private val notifyChar = if (jetboot) nus("0003") else uuid16(0xffb2)
    override val serviceUuids = listOf(serviceUuid)
    override val manufacturerData = advertisedId?.let { byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0x01) + it.toByteArray() }
    override val services = listOf(
        service(serviceUuid, (if (jetboot) nus("0002") else uuid16(0xffb1)) to PROPERTY_WRITE, notifyChar to PROPERTY_NOTIFY)
    )

    private fun current() = settings.getOrPut(mode) { byteArrayOf(1, 20, 20, 0, 0, 20, 20, 20, 20, 1, 0, 1) }
    private fun now() = nowSeconds() + clockAhead
    // Seconds run: the clock stands while paused.
    private fun elapsed() = ranBefore + if (runningStatus == 1) now() - startedAt else 0
    // Idle: what was left when the last run stopped, or the set duration once a program or duration is set again.
    private fun timeLeft() = if (runningStatus == 0) leftAtStop ?: (u8(current()[2]) * 60L) else maxOf(0L, u8(current()[2]) * 60L - elapsed())

    override fun onWrite(uuid: UUID, bytes: ByteArray) {
        tick()
        if (bytes.size < 7 || u8(bytes[0]) != 0x55 || u8(bytes[1]) != 0xAA ||
            bytes.dropLast(1).sumOf { u8(it) }.toByte() != bytes.last()
        ) return
        val type = u8(bytes[3])
        if (type != 6) return ota(type, bytes.copyOfRange(6, bytes.size - 1))
        val cmd = u8(bytes[6])
        val data = bytes.copyOfRange(11, bytes.size - 1)
        if (cmd == 2 || cmd in 4..9) leftAtStop = null
        when (cmd) {
            1 -> setRunning(u8(data[0]))
            2 -> current()[2] = data[0]
            3 -> current()[1] = data[0]
            4 -> mode = u8(data[0]) + 1
            in 5..9 -> {
                settings[cmd - 4] = data
                return frame(cmd + 5, data)
            }
            15 -> Unit
            20 -> {
                val ok = String(data.copyOfRange(0, minOf(6, data.size))) == PASSWORD
                if (ok && data.size > 6) pairedPhone = String(data.copyOfRange(6, 21))
                return frame(20, byteArrayOf(if (ok) 1 else 0))
            }
            24 -> return frame(24, productInfo())
            27 -> {
                clockOffset = leInt(data, 0, 4) - nowSeconds()
                return frame(27, byteArrayOf(1))
            }
            28 -> locked = data[0].toInt() == 1
            29, 30 -> {
                recordCursor = if (cmd == 29) 0 else recordCursor + 1
                return records.getOrNull(recordCursor)?.let { frame(29, it) } ?: frame(31, byteArrayOf(0))
            }
            else -> return
        }
        frame(15, state())
    }

    private fun setRunning(status: Int) {
        if (runningStatus == 0 && status != 0) {
            ranBefore = 0
            // The device's own clock: each second it checks whether the run's time is up.
            clockTicks = Schedulers.computation().schedulePeriodicallyDirect({ synchronized(this) { tick() } }, 1, 1, TimeUnit.SECONDS)
        }
        ranBefore = elapsed()
        startedAt = now()
        if (status == 0 && runningStatus != 0) {
            records += le(now() + clockOffset - ranBefore, 4) +
                byteArrayOf(1, current()[0], current()[1]) + le(ranBefore, 2)
            leftAtStop = maxOf(0L, u8(current()[2]) * 60L - ranBefore)
            clockTicks?.dispose()
        }
        runningStatus = status
    }

    // A run whose time is up ends, and the device reports its state.
    private fun tick() {
        if (runningStatus == 1 && timeLeft() == 0L) {
            setRunning(0)
            frame(15, state())
        }
    }

    // Zone z (bits 2z+1..2z): 1 = inflating, 2 = inflated; the zones fill one after another while running.
    private fun state(): ByteArray {
        val zone = (elapsed() / ZONE_SECONDS % 4).toInt()
        val zones = if (runningStatus != 1) 0 else (0 until zone).sumOf { 2 shl (2 * it) } or (1 shl (2 * zone))
        val left = timeLeft()
        val pretreatment = runningStatus == 1 && mode == 5 && current()[5].toInt() == 1 && elapsed() < PRETREATMENT_SECONDS
        return byteArrayOf(
            battery.toByte(), 0, runningStatus.toByte(), 0, (mode - 1).toByte(), zones.toByte(),
            left.toByte(), (left shr 8).toByte(), (if (locked) 1 else 0), (if (pretreatment) 1 else 0), 0, 0,
            (if (jetboot) battery else 0).toByte(), 0, 0, left.toByte(), (left shr 8).toByte()
        )
    }

    private fun productInfo(): ByteArray {
        val master = byteArrayOf(MANUFACTURER, PRODUCT, MCU) + le(swVersion.toLong(), 2)
        return if (slaveId == null) master else master + ByteArray(2) + master + ByteArray(2) + slaveId.toByteArray()
    }

    private fun ota(type: Int, data: ByteArray) {
        val reply = when (type) {
            OTA_START -> byteArrayOf(if (runningStatus == 0) 1 else 0) + le(MAX_DFU.toLong(), 2)
            OTA_FILE_INFO -> {
                val size = leInt(data, 0, 4)
                val crc = leInt(data, 4, 4)
                if (size != imageSize || crc != imageCrc) image.reset()
                imageSize = size
                imageCrc = crc
                imageComplete = false
                byteArrayOf(if (size > MAX_IMAGE) 1 else 0) + le(image.size().toLong(), 4) + le(crc32(image.toByteArray()), 4)
            }
            OTA_FILE_OFFSET -> {
                val asked = (0 until 4).fold(0) { v, i -> (v shl 8) or u8(data[i]) }
                if (asked in 1 until image.size()) image.toByteArray().copyOf(asked).also { image.reset(); image.write(it) }
                packetIndex = 0
                le(image.size().toLong(), 4)
            }
            OTA_DATA -> {
                val ok = leInt(data, 0, 2).toInt() == packetIndex
                if (ok) {
                    image.write(data, 4, leInt(data, 2, 2).toInt())
                    packetIndex++
                }
                byteArrayOf(if (ok) 0 else 1)
            }
            OTA_END -> {
                val result = when {
                    image.size().toLong() != imageSize -> 1
                    crc32(image.toByteArray()) != imageCrc -> 2
                    else -> 0
                }
                imageComplete = result == 0
                // A complete image runs: its header "model:vX.Y.Z" gives the new version.
                Regex("^$model:v(\\d)\\.(\\d)\\.(\\d)").find(String(image.toByteArray(), Charsets.ISO_8859_1))
                    ?.takeIf { imageComplete }?.let { m -> swVersion = m.groupValues.drop(1).fold(0) { v, d -> v * 16 + d.toInt() } }
                byteArrayOf(result.toByte())
            }
            else -> return
        }
        send(byteArrayOf(0x55, 0xAA.toByte(), 0, type.toByte()) + le(reply.size.toLong(), 2) + reply)
    }

    // Data frame as the phone writes them: type 6, command at 6, payload from 11.
    private fun frame(cmd: Int, data: ByteArray) = send(
        byteArrayOf(0x55, 0xAA.toByte(), 0, 6) + le(data.size + 5L, 2) + byteArrayOf(cmd.toByte(), 0, 1) + le(data.size.toLong(), 2) + data
    )

    private fun send(frame: ByteArray) = notify(notifyChar, frame + frame.sumOf { u8(it) }.toByte())

    private companion object {
        const val PASSWORD = "210904"
        const val ZONE_SECONDS = 15
        const val PRETREATMENT_SECONDS = 120
        const val MAX_DFU = 128
        const val MAX_IMAGE = 512 * 1024L
        const val MANUFACTURER: Byte = 1
        const val PRODUCT: Byte = 3
        const val MCU: Byte = 2
        const val OTA_START = 0xEA
        const val OTA_FILE_INFO = 0xEB
        const val OTA_FILE_OFFSET = 0xEC
        const val OTA_DATA = 0xED
        const val OTA_END = 0xEE

        fun nus(part: String): UUID = UUID.fromString("6E40$part-B5A3-F393-E0A9-E50E24DCCA9E")
        fun crc32(b: ByteArray) = CRC32().apply { update(b) }.value
    }
}
