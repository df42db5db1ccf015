// Stand-in for a RecoveryAir RPX: text commands ("DR", "DH", "SS", "DS", "DP", "SP", ...) that end in a CRC16, answered
// on the notify characteristic (the program also on the playing one); firmware and ongoing status are read.
package com.ixreno.stub

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.util.UUID

class RecoveryAirPeripheral(name: String, mac: String, val firmware: String = "3.2.1") : SimulatedPeripheral(mac, name) {
    var pairedId: String? = null
    var pairedPhone = ""
    private var pendingId = ""

    /** Mode, cycle, iso zone or flow frequency, 4 zone pressures (+100 = off), duration, hold, release, time off, total time, lock. */
    val program = byteArrayOf(1, 1, 2, 20, 20, 20, 20, 30, 0, 0, 0, 0, 0)
    var running = false
    private var startedAt = 0L
    var battery = 90
    private var clockOffset = 0L

    /** Each: start time (device clock, 4 bytes), mode, pressure, cycle. */
    val records = mutableListOf<ByteArray>()

    override val serviceUuids = listOf(rpx("A003"))
    private val notifyChar = rpx("C001")
    private val playingChar = rpx("C003")
    override val services = listOf(
        service(uuid16(0x180a), uuid16(0x2a28) to PROPERTY_READ),
        service(
            rpx("A003"), notifyChar to PROPERTY_NOTIFY, rpx("C002") to PROPERTY_WRITE,
            playingChar to PROPERTY_NOTIFY, rpx("C004") to PROPERTY_READ
        )
    )

    val pressure get() = u8(program[3]) % 100
    private fun clock() = nowSeconds() + clockOffset
    private fun elapsed() = nowSeconds() - startedAt

    override fun onRead(uuid: UUID): ByteArray {
        tick()
        if (uuid == uuid16(0x2a28)) return firmware.toByteArray()
        if (uuid != rpx("C004")) return super.onRead(uuid)
        val e = elapsed()
        val timeLeft = if (running) ((u8(program[7]) * 60 - e + 59) / 60).toInt() else u8(program[7])
        val pretreatment = running && u8(program[1]) > 10 && e < PRETREATMENT_SECONDS
        return byteArrayOf(
            program[12], (if (running) 1 else 0), program[0], (if (pretreatment) 1 else 0),
            (if (running) (e / CELL_SECONDS % 5).toInt() else 0).toByte(), pressure.toByte(),
            minOf(timeLeft, 255).toByte(), maxOf(timeLeft - 255, 0).toByte(), battery.toByte(),
            (if (running) 1 else 0), 0
        )
    }

    override fun onWrite(uuid: UUID, bytes: ByteArray) {
        tick()
        val text = String(bytes, Charsets.ISO_8859_1)
        val cmd = text.take(2)
        // "GUV" carries "DS" as its CRC, like every other command string.
        if (bytes.size < 4 || leInt(bytes, bytes.size - 2, 2).toInt() != crc16(text.dropLast(2))) return answer("AE", cmd.toByteArray())
        val arg = u8(bytes[2])
        when (cmd) {
            "DR" -> {
                val id = text.substring(2, 17)
                if (id != pairedId) pendingId = id
                return answer(cmd, byteArrayOf(if (id == pairedId) 1 else 0))
            }
            "DH" -> {
                pairedId = pendingId
                pairedPhone = text.substring(2, text.length - 3)
            }
            "SS" -> bytes.copyInto(program, 0, 2, 15)
            "SP" -> for (i in 3..6) program[i] = (if (u8(program[i]) > 100) arg + 100 else arg).toByte()
            "SD" -> program[7] = bytes[2]
            "SH" -> program[8] = bytes[2]
            "SW" -> program[9] = bytes[2]
            "SF" -> program[2] = bytes[2]
            "DS" -> if (!running) {
                running = true
                startedAt = nowSeconds()
            }
            "DP" -> stop()
            "SN" -> advertisedName = text.substring(2, text.length - 3)
            "SR" -> clockOffset = leInt(bytes, 2, 4) - nowSeconds()
            "GU" -> return answer(cmd, le(records.size.toLong(), 2))
            "GL" -> return records.getOrNull(leInt(bytes, 2, 2).toInt())?.let { answer(cmd, it) } ?: answer("AE", cmd.toByteArray())
            else -> return answer("AE", cmd.toByteArray())
        }
        answer(cmd, byteArrayOf(1))
        if (cmd[0] == 'S' && cmd != "SN" && cmd != "SR") notify(playingChar, program.copyOf())
    }

    // A program ends by itself once its duration (minutes; 255 = stay on) has passed.
    private fun tick() {
        if (running && u8(program[7]) != 255 && elapsed() >= u8(program[7]) * 60L) stop()
    }

    private fun stop() {
        if (!running) return
        running = false
        records += le(clock() - elapsed(), 4) + byteArrayOf(program[0], pressure.toByte(), program[1])
    }

    private fun answer(cmd: String, payload: ByteArray) {
        val text = cmd + String(payload, Charsets.ISO_8859_1)
        notify(notifyChar, text.toByteArray(Charsets.ISO_8859_1) + le(crc16(text).toLong(), 2))
    }

    private companion object {
        const val CELL_SECONDS = 10
        const val PRETREATMENT_SECONDS = 120

        fun rpx(part: String): UUID = UUID.fromString("F9CD9A01-$part-4345-9618-01DCEA41D9FE")

        fun crc16(s: String) = s.fold(0) { c0, ch ->
            var c = ((c0 shr 8) or (c0 shl 8)) and 0xFFFF
            c = c xor ch.code
            c = c xor ((c and 0xFF) shr 4)
            c = (c xor (c shl 12)) and 0xFFFF
            (c xor ((c and 0xFF) shl 5)) and 0xFFFF
        }
    }
}
