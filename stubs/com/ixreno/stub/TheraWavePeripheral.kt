// Stand-in for a massage gun or Wave roller: takes 0xAA command frames (speed, presets, status, version) and answers
// with 0xBB status and version frames on its notify characteristic; takes a firmware image in 0x30/0x31 OTA frames.
package com.ixreno.stub

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.util.UUID

class TheraWavePeripheral(
    name: String,
    mac: String,
    var version: Int = 412,
    private val identification: Triple<Int, Int, Int> = Triple(3, 2, 7),
) : SimulatedPeripheral(mac, name) {
    var speed = 0
    var running = 0
    var battery = 100
    val presets = mutableMapOf<Int, Pair<Int, Int>>()
    private var image: java.io.ByteArrayOutputStream? = null
    private var packets = 0
    private var next = 0

    private val notifyChar = uuid16(0xffe1)
    override val services = listOf(service(uuid16(0xffe0), notifyChar to (PROPERTY_READ or PROPERTY_NOTIFY), uuid16(0xffe2) to PROPERTY_WRITE))

    private fun sum(b: ByteArray, from: Int, to: Int) = (from until to).sumOf { b[it].toInt() }.toByte()

    override fun onRead(uuid: UUID) = if (uuid == notifyChar) statusFrame() else super.onRead(uuid)

    // Frame: AA, checksum of command..payload, command, payload length, payload. A bad frame gets no answer.
    override fun onWrite(uuid: UUID, bytes: ByteArray) {
        if (bytes.size < 4 || bytes[0] != 0xAA.toByte() || bytes.size < 4 + bytes[3] ||
            sum(bytes, 2, 4 + bytes[3]) != bytes[1]
        ) return
        fun word(at: Int) = (u8(bytes[at]) shl 8) or u8(bytes[at + 1])
        when (u8(bytes[2])) {
            CMD_SPEED -> run(word(4))
            CMD_PREVIEW_PRESET -> run(word(6))
            CMD_SET_PRESET -> presets[word(4)] = word(6) to word(10)
            CMD_VERSION -> return notify(notifyChar, versionFrame())
            CMD_STATUS -> Unit
            CMD_UPDATE_REQ -> {
                image = java.io.ByteArrayOutputStream().also { packets = word(4); next = 0 }
                return notify(notifyChar, ack(CMD_UPDATE_REQ, 1))
            }
            CMD_UPDATE -> return notify(notifyChar, ack(CMD_UPDATE, otaPacket(bytes, word(4), word(6))))
            else -> return
        }
        notify(notifyChar, statusFrame())
    }

    // Packets carry the request's count and indices 0..count, then up to 12 image bytes. The ack's code is
    // 1 + the index wanted next; 0 rejects (no request, other count or index, an image for another model).
    // After the last packet the gun runs the image: its header "model:vX.Y.Z" gives the new version.
    private fun otaPacket(bytes: ByteArray, count: Int, index: Int): Int {
        val img = image ?: return 0
        if (count != packets || index != next) return 0.also { image = null }
        img.write(bytes, 8, u8(bytes[3]) - 4)
        if (next++ < packets) return next + 1
        image = null
        val m = Regex("^([a-z0-9-]+):v(\\d+)\\.(\\d)\\.(\\d)").find(String(img.toByteArray(), Charsets.ISO_8859_1))
        if (m == null || m.groupValues[1] != advertisedName.lowercase()) return 0
        version = m.groupValues.drop(2).map { it.toInt() }.let { (a, b, c) -> a * 100 + b * 10 + c }
        return next + 1
    }

    private fun ack(cmd: Int, code: Int) = frame(cmd, 6) {
        this[4] = (code shr 8).toByte()
        this[5] = code.toByte()
    }

    private fun run(newSpeed: Int) {
        speed = newSpeed
        running = if (newSpeed > 0) 1 else 0
    }

    private fun frame(cmd: Int, size: Int, fill: ByteArray.() -> Unit) = ByteArray(size).apply {
        this[0] = 0xBB.toByte()
        this[2] = cmd.toByte()
        this[3] = (size - 4).toByte()
        fill()
        this[1] = sum(this, 2, size)
    }

    private fun statusFrame() = frame(CMD_STATUS, 20) {
        this[4] = running.toByte()
        this[0x0D] = (speed shr 8).toByte()
        this[0x0E] = speed.toByte()
        this[0x13] = battery.toByte()
    }

    private fun versionFrame() = frame(CMD_VERSION, 14) {
        this[0x08] = identification.first.toByte()
        this[0x09] = identification.second.toByte()
        this[0x0A] = identification.third.toByte()
        this[0x0C] = (version shr 8).toByte()
        this[0x0D] = version.toByte()
    }

    private companion object {
        const val CMD_SPEED = 0x01
        const val CMD_PREVIEW_PRESET = 0x04
        const val CMD_SET_PRESET = 0x05
        const val CMD_STATUS = 0x10
        const val CMD_VERSION = 0x20
        const val CMD_UPDATE_REQ = 0x30
        const val CMD_UPDATE = 0x31
    }
}
