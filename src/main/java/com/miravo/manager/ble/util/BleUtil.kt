/*
 * Helpers for byte buffers: an 8-bit additive checksum over a slice, and hex encoding that turns
 * each byte into two digits from a lowercase or uppercase table, with every String overload
 * funneling into encodeHex.
 */
package com.miravo.manager.ble.util

object BleUtil {

    private val DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd','e', 'f')
    private val DIGITS_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D','E', 'F')

    /**
     * Sums the bytes at offset through offset + len - 1 as signed values and keeps the low 8 bits,
     * e.g. 0xFF (-1) plus 0x02 gives 1.
     */
    fun checksum(buf: ByteArray, offset: Int, len: Int): Int {
        var r = 0
        for (i in 0 until len) {
            val v = buf[i + offset]
            r += v.toInt()
        }
        return r and 0xff
    }

    fun encodeHex(data: ByteArray?, toDigits: CharArray): CharArray? {
        if (data == null) {
            return null
        }
        val l = data.size
        val out = CharArray(l shl 1)
        var i = 0
        var j = 0
        while (i < l) {
            // The high nibble is written first, so byte 0xA5 becomes 'a' then '5' with the
            // lowercase table.
            out[j++] = toDigits[(0xF0 and data[i].toInt()).ushr(4)]
            out[j++] = toDigits[0x0F and data[i].toInt()]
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

    fun encodeHexStr(data: ByteArray?, toDigits: CharArray): String {
        return String(encodeHex(data, toDigits)!!)
    }

}
