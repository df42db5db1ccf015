/*
 * Stateless helpers for building packets from files: hex digit and byte-to-text conversion, an
 * additive checksum, a little-endian int read, CRC32 over a whole file or its first bytes, reading
 * a packet from a file offset and two fixed-layout headers. The file readers catch IOException,
 * print it and return whatever value they hold at that point instead of throwing.
 */
package com.ixreno.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

object RecoveryAir3Utils {
    /**
     * Maps 0..15 to one hex digit, e.g. 11 gives "B"; anything outside that range, negatives
     * included, gives "0".
     */
    fun transNumToStr(num: Int): String {
        val numChar = arrayOf<String>("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")
        return if (num in 0..15) {
            numChar[num]
        } else {
            "0"
        }
    }

    /**
     * 获得校验合
     */
    fun getCheckSum(result: ByteArray, len: Int): Byte {
        // Sums the first len bytes as unsigned values and keeps the low 8 bits, e.g. 0xF0 + 0x20 =
        // 0x110 gives 0x10; a len of zero or less gives 0, and a len beyond the array gives 0xff.
        if (len > result.size) {
            return 0xff.toByte()
        }
        var checkSum: Int = 0
        var i: Int = 0
        if (len > 0) {
            do {
                checkSum += result[i].and(0xff)
                i++
            } while (i < len)
        }
        return (checkSum and 0xff).toByte()
    }

    /**
     * byte转字符串
     */
    fun byteToString(
        data: ByteArray?,
        startPos: Int = 0,
        endPos: Int = 0
    ): String {
        // Converts bytes startPos..endPos inclusive, one char per byte, so the defaults yield only
        // data[0]; a null array, endPos at or past the end, or startPos after endPos gives an
        // empty string.
        var str: String = "";
        if (data == null || data.size <= endPos || startPos > endPos) {
            return str
        }
        var i: Int = startPos
        while (true) {
            str += data[i].toChar()
            if (i == endPos) {
                break
            }
            i++
        }
        return str
    }

    /**
     * 4字节byte数组转化为int（小端）
     *
     * @param data byte[]
     * @param index 起始位
     */
    fun byte4ToInt(data: ByteArray, index: Int): Int {
        // Little-endian, e.g. bytes 01 02 00 00 give 0x0201 = 513; index + 3 must lie inside the
        // array.
        return (data[index + 0].toInt() and 0xff) or
            ((data[index + 1].toInt() and 0xff) shl 8) or
            ((data[index + 2].toInt() and 0xff) shl 16) or
            ((data[index + 3].toInt() and 0xff) shl 24)
    }

    /**
     * Pulls every byte through the CheckedInputStream one read at a time; on IOException the CRC
     * of bytes read so far is returned, which is 0 if the file could not be opened.
     */
    fun getFileCrc(file: File): Long {
        val crc32 = CRC32()
        try {
            val fis = FileInputStream(file)
            val cis =
                CheckedInputStream(fis, crc32)
            try {
                while ((cis.read() != -1)) {
                }
            } finally {
                cis.close()
            }
            return crc32.value
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return crc32.value
    }

    /**
     * Checksums at most fileSize bytes from the start in chunks of up to 1024, e.g. 2500 reads as
     * 1024, 1024 and 452; an earlier end of file stops the loop with the CRC so far.
     */
    fun getFileSizeCrc(file: File, fileSize: Long): Long {
        var fileSize: Long = fileSize
        val crc32 = CRC32()
        try {
            val fis = FileInputStream(file)
            try {
                var `in`: Int
                while (fileSize > 0) {
                    val b: ByteArray = ByteArray(if (fileSize > 1024) 1024 else fileSize.toInt())
                    `in` = fis.read(b)
                    if (`in` > 0) {
                        crc32.update(b, 0, `in`)
                        fileSize -= `in`
                    } else {
                        break
                    }
                }
            } finally {
                fis.close()
            }
            return crc32.value
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return crc32.value
    }

    /**
     * A short read, as at the end of the file, is copied into a smaller array, and a read at end
     * of file returns -1, which maxOf turns into an empty array.
     */
    fun getOTAPackage(offset: Int, packageSize: Int, file: RandomAccessFile): ByteArray {
        try {
            file.seek(offset.toLong())
            val otaData: ByteArray = ByteArray(packageSize)
            val len: Int = maxOf(file.read(otaData), 0)
            if (len != packageSize) {
                val otaLastPacket: ByteArray = ByteArray(len)
                System.arraycopy(otaData, 0, otaLastPacket, 0, len)
                return otaLastPacket
            } else {
                return otaData
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ByteArray(0)
    }

    /**
     * Bytes 4-5 hold dataLen + 5 and bytes 9-10 hold dataLen, low byte first, e.g. dataLen 300
     * gives 0x31 0x01 and 0x2C 0x01. Infix and/shr bind looser than +, so the sum is formed before
     * shifting or masking.
     */
    fun fillHead(dpType: Int, dataLen: Int): ByteArray {
        val byteData: ByteArray = ByteArray(11)
        var xor: Byte = 0x00
        byteData[0] = 0x55.toByte()
        byteData[1] = 0xaa.toByte()
        byteData[2] = xor
        byteData[3] = 0x06.toByte()
        byteData[4] = (0x05 + dataLen and 0xFF).toByte()
        byteData[5] = (0x05 + dataLen shr 8 and 0xFF).toByte()
        byteData[6] = dpType.toByte()
        byteData[7] = xor
        byteData[8] = 0x01.toByte()
        byteData[9] = (dataLen and 0xFF).toByte()
        byteData[10] = (dataLen shr 8 and 0xFF).toByte()
        return byteData
    }

    /**
     * Six bytes: two fixed bytes, a zero, the low byte of dpType, then dataLen low byte first.
     */
    fun fillOTACommandHead(dpType: Int, dataLen: Int): ByteArray {
        return byteArrayOf(
            0x55.toByte(), 0xaa.toByte(),
            (0x00 and 0xFF).toByte(),
            (dpType and 0xFF).toByte(),
            (dataLen and 0xFF).toByte(),
            (dataLen shr 8 and 0xFF).toByte(),
        )
    }
}
