/*
 * Byte and Bluetooth helpers: an 8-bit additive checksum, hex encoding of byte arrays, reading a
 * two-character command prefix, matching a UUID against a hex id, and switching the default
 * adapter off and back on.
 */
package com.ixreno.util

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import java.util.UUID

object BleUtil {
    private val DIGITS_LOWER =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    private val DIGITS_UPPER =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * Bytes are summed as signed values and only the low 8 bits are kept, so 0x01 and 0xFF give 1
     * + (-1) = 0, and a lone 0x80 gives -128 and 255 = 128.
     */
    fun checksum(buf: ByteArray, offset: Int, len: Int): Int {
        var value = 0
        for (i2 in 0 until len) {
            value += buf[i2 + offset]
        }
        return value and 255
    }

    /**
     * Each byte becomes two digits, high nibble first, so with lowercase digits 0x3C gives
     * '3','c'; null input returns null.
     */
    fun encodeHex(data: ByteArray?, toDigits: CharArray): CharArray? {
        if (data == null) {
            return null
        }
        val l = data.size
        val out = CharArray(l shl 1)
        var i = 0
        var j = 0
        while (i < l) {
            val x = j + 1
            out[j] = toDigits[(data[i].toInt() and 0xF0) ushr 4]
            j = x + 1
            out[x] = toDigits[data[i].toInt() and 0x0F]
            i++
        }
        return out
    }

    fun encodeHexStr(data: ByteArray?): String {
        return encodeHexStr(data, true)
    }

    fun encodeHexStr(data: ByteArray?, toLowerCase: Boolean): String {
        return encodeHexStr(data, if (toLowerCase) DIGITS_LOWER else DIGITS_UPPER)
    }

    /**
     * Null data reaches the non-null assertion and throws NullPointerException.
     */
    fun encodeHexStr(data: ByteArray?, toDigits: CharArray): String {
        return String(encodeHex(data, toDigits)!!)
    }

    /**
     * Only arrays longer than two bytes yield the first two bytes as characters; shorter ones give
     * an empty string.
     */
    fun getCommandString(data: ByteArray): String {
        return if (data.size > 2) {
            "" + data[0].toInt().toChar() + data[1].toInt()
                .toChar()
        } else ""
    }

    /**
     * Dashes are removed before the case-insensitive substring test, so a short hex id can match
     * part of a full UUID.
     */
    fun compareUUID(uuid: UUID, id: String): Boolean {
        return uuid.toString().replace("-", "").contains(id, ignoreCase = true)
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one;
     * enable is posted 1500 ms after disable.
     */
    fun toggleBluetoothAdapter() {
        BluetoothAdapter.getDefaultAdapter()?.disable()
        Handler().postDelayed({ BluetoothAdapter.getDefaultAdapter()?.enable() }, 1500)
    }

    fun isBluetoothEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }
}
