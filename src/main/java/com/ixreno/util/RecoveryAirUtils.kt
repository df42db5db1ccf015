package com.ixreno.util

import android.os.Build
import android.provider.Settings
import com.ixreno.BaseBleManager
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.devicestate.RADeviceStatusDetails
import java.util.Calendar

object RecoveryAirUtils {

    /**
     * method is used to return bytearray from string by converting each char to its ISO-8859-1 value
     * @param string string to convert
     */
    fun getByteArrayFromString(string: String): ByteArray {
        // ISO-8859-1 maps chars 0..255 to one byte each; other chars become '?' (0x3F).
        val data = string.toByteArray(Charsets.ISO_8859_1)
        debugBleLog("avt value returned = " + data.toStringRep())
        return data
    }

    /**
     * method is used to return a 16 bit CRC checksum value calculated over the code points of the string
     * @param string string to convert
     */
    fun getChecksum(string: String): Int {
        var crc16 = 0
        val len = string.length
        for (i in 0 until len) {
            // codePointAt reads by UTF-16 index, so a surrogate pair adds its full code point and
            // then its low surrogate. Values above 0xFF are xored in whole.
            val ch = string.codePointAt(i)
            // This swaps the two low bytes of the running value. Every step masks to 16 bits
            // because Int keeps bits shifted above bit 15. "A" gives 0x58E5 and an empty string
            // gives 0.
            crc16 = (crc16 shr 8 or (crc16 shl 8)) and 0xFFFF
            crc16 = (crc16 xor ch) and 0xFFFF
            crc16 = (((crc16 and 0xff) shr 4) xor crc16) and 0xFFFF
            crc16 = (crc16 shl 12 xor crc16) and 0xFFFF
            crc16 = (((crc16 and 0xFF) shl 5) xor crc16) and 0xFFFF
        }
        debugBleLog("avt value returned = $crc16")
        return crc16
    }

    /**
     * method is used to return bytearray of checksum value in little endian format
     * @param checksum long to convert
     * @param length bytearray size to get total bytes
     */
    fun getByteArrayOfChecksum(checksum: Long, length: Int = 2): ByteArray {
        val data = ByteArray(length)
        var v = checksum
        for (i in data.indices) {
            // The least significant byte comes first and bytes beyond length are dropped, so
            // 0x58E5 gives [-27, 88].
            data[i] = (v % 0x100).toByte()
            v /= 0x100
        }
        debugBleLog("value returned = " + data.toStringRep())
        return data
    }

    /**
     * method is used to return bytearray of checksum value in little endian format
     * @param checksum int to convert
     * @param length bytearray size to get total bytes
     */
    fun getByteArrayOfChecksum(checksum: Int, length: Int = 2): ByteArray {
        return getByteArrayOfChecksum(checksum.toLong(), length)
    }

    /**
     * method is used to convert a bytearray into a string, mapping each unsigned byte value to a char
     * @param array bytearray to convert into string
     */
    fun getStringFromSignedByteArray(array: ByteArray): String {
        val chars = CharArray(array.size)
        // Masking removes the sign, so -27 becomes char 229, reversing the ISO-8859-1 encoding in
        // getByteArrayFromString.
        for (i in array.indices) chars[i] = (array[i] and 255).toChar()
        return chars.joinToString("")
    }

    /**
     * method is used to return string representation of the receiver bytearray
     */
    @JvmName("toStringRepOf")
    fun toStringRep(array: ByteArray?) = array.toStringRep()

    fun ByteArray?.toStringRep(): String {
        var result = "["
        this?.forEach {
            // Prints signed byte values, each followed by a space; null gives "[]".
            result += "$it "
        }
        result += "]"
        return result
    }

    /**
     * validate Regex pattern
     */
    private val validRegexPattern = "^[0-9A-Za-z_\\-\\s]+[0-9A-Za-z_\\-\\s]*\$".toRegex()

    /**
     * method is used to get device name
     * @return device name
     */
    fun getDeviceName(): String {
        try {
            val deviceName =
                Settings.Secure.getString(BaseBleManager.applicationContext.contentResolver, "bluetooth_name")
            if (deviceName != null) return deviceName
            // Global device_name is read only on API 25 and above. Any exception, or both settings
            // being null, falls back to "unknown".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val name = Settings.Global.getString(BaseBleManager.applicationContext.contentResolver, "device_name")
                if (name != null) return name
            }
        } catch (ignored: Exception) {
        }
        return "unknown"
    }

    /**
     * method is used to convert string into command specific string
     * @param value string to convert
     * @return valid string for command
     */
    fun getValidStringForCommand(value: String): String {
        var stringToReturn = value
        if (!isValidString(stringToReturn)) {
            // This strips chars other than letters, digits, underscore, hyphen and whitespace and
            // cuts the result to 15 chars, so "Café Room!" becomes "Caf Room". An empty or blank
            // result becomes "Unknown".
            stringToReturn = stringToReturn.replace("[^A-Za-z0-9_\\-\\s]".toRegex(), "")
            if (stringToReturn.length > 15) stringToReturn = stringToReturn.substring(0, 15)
            if (!isValidString(stringToReturn)) stringToReturn = "Unknown"
        }
        return stringToReturn
    }

    /**
     * method is used to validate string as per device command rule
     */
    fun isValidString(value: String): Boolean {
        // Accepts 1 to 15 chars, not all whitespace, drawn only from the set in validRegexPattern.
        if (value.isBlank() || value.isEmpty()) return false
        if (value.length > 15) return false
        return !(!validRegexPattern.matches(value))
    }

    /**
     * method is used to check ACK response and validate response received
     * @param responseByte response of last command
     * @param commandByte command byte
     */
    fun isAckError(responseByte: ByteArray?, commandByte: ByteArray? = null): Boolean {
        return responseByte?.let {
            val isError = BleUtil.getCommandString(responseByte) == "AE"
            if (commandByte == null || !isError) isError
            else {
                // With a command given, an AE response counts as an error only when its bytes 2
                // and 3 echo the first two command bytes. Shorter arrays fall back to the bare AE
                // check, and a null response is never an error.
                if (it.size > 4 && commandByte.size > 1) {
                    commandByte[0] == it[2] && commandByte[1] == it[3]
                } else isError
            }
        } ?: false
    }

    /**
     * method is used to calculate current inflation status as per device status and routine setting and calculate current active cell status
     * @param deviceStatus current device status received from device
     * @param routineDetail routine detail currently running
     */
    fun getCurrentCellInflationStatus(
            deviceStatus: RADeviceStatusDetails,
            routineDetail: RABleRoutineDetail
    ): RADeviceStatusDetails.InflationDetails? {
        // inflatedZones is rebuilt on every call except a repeated flow packet for the same cell,
        // while inflatingZone and the flow counters carry over between calls.
        if (deviceStatus.isPretreatmentRunning ||
            routineDetail.preference.cycleDetail.cycle != CycleTypes.FLOW ||
            deviceStatus.inflationStatus.alreadyCalculatedCell != deviceStatus.currentActiveCell
        ) deviceStatus.inflationStatus.inflatedZones.clear()
        when {
            deviceStatus.isPretreatmentRunning -> {
                for (i in 0..3) {
                    // Cell 4 sets -1; any other cell outside 0..3 leaves inflatingZone unchanged.
                    if (deviceStatus.currentActiveCell == 4) deviceStatus.inflationStatus.inflatingZone = -1
                    else {
                        if (deviceStatus.currentActiveCell == i) deviceStatus.inflationStatus.inflatingZone = i
                    }
                }
            }
            routineDetail.preference.cycleDetail.cycle == CycleTypes.SEQUENTIAL -> {
                if (deviceStatus.currentActiveCell == 4) deviceStatus.inflationStatus.inflatingZone = -1
                else {
                    var isPreviousCellEqual = false
                    for (i in 0..3) {
                        // Zones before the active cell are added as inflated, the active one
                        // inflates and later ones are skipped. Cell 2 gives inflated [0, 1] and
                        // inflating 2.
                        if (deviceStatus.currentActiveCell == i || !isPreviousCellEqual) {
                            if (deviceStatus.currentActiveCell == i) deviceStatus.inflationStatus.inflatingZone = i
                            else deviceStatus.inflationStatus.inflatedZones.add(i)
                            isPreviousCellEqual = deviceStatus.currentActiveCell == i
                        }
                    }
                }
            }
            routineDetail.preference.cycleDetail.cycle == CycleTypes.ISO -> {
                // For ISO the starting cell is the release cell, and the loop covers cells from
                // startingCellIndex - 2 to 3. MID uses 1..3 and PROXIMAL uses 2..3.
                val startingCellIndex = when (routineDetail.preference.cycleDetail.isolationZone) {
                    ISOZoneArea.MID -> 3
                    ISOZoneArea.PROXIMAL -> 4
                    else -> 2
                }
                if (deviceStatus.currentActiveCell == startingCellIndex) deviceStatus.inflationStatus.inflatingZone = -1
                else {
                    var isPreviousCellEqual = false
                    for (i in startingCellIndex - 2..3) {
                        if (deviceStatus.currentActiveCell == i || !isPreviousCellEqual) {
                            if (deviceStatus.currentActiveCell == i) deviceStatus.inflationStatus.inflatingZone = i
                            else deviceStatus.inflationStatus.inflatedZones.add(i)
                            isPreviousCellEqual = deviceStatus.currentActiveCell == i
                        }
                    }
                }
            }
            routineDetail.preference.cycleDetail.cycle == CycleTypes.WAVE -> {
                if (deviceStatus.currentActiveCell == 4) {
                    deviceStatus.inflationStatus.inflatingZone = -1
                } else {
                    for (i in 0..3) {
                        // Only the cell before the active one is marked inflated, so cell 2 gives
                        // inflated [1] and inflating 2.
                        if (deviceStatus.currentActiveCell == i || (deviceStatus.currentActiveCell - 1) == i) {
                            if (deviceStatus.currentActiveCell == i) deviceStatus.inflationStatus.inflatingZone = i
                            else deviceStatus.inflationStatus.inflatedZones.add(i)
                        }
                    }
                }
            }

            // Flow only recalculates when the active cell changes. alreadyCalculatedCell holds the
            // last cell handled, so repeated status packets for the same cell leave the state as
            // it is.
            routineDetail.preference.cycleDetail.cycle == CycleTypes.FLOW -> {
                if (deviceStatus.inflationStatus.alreadyCalculatedCell != deviceStatus.currentActiveCell) {
                    deviceStatus.inflationStatus.alreadyCalculatedCell = deviceStatus.currentActiveCell
                    val setRepetitionValue = routineDetail.preference.cycleDetail.flowFrequency
                    // An active cell matching flowProgressNumber is the release step, so no zone
                    // inflates. flowSequenceNumber counts repetitions up to flowFrequency; then
                    // the progress advances and the count restarts at 1.
                    if (deviceStatus.currentActiveCell == deviceStatus.inflationStatus.flowProgressNumber) {
                        deviceStatus.inflationStatus.inflatingZone = -1
                        if (deviceStatus.inflationStatus.flowSequenceNumber >= setRepetitionValue) {
                            // Progress wraps from 4 back to 1 and jumps to 4 once it equals the
                            // enabled zone count. With 3 enabled zones it runs 1, 2, 4, 1; with 4
                            // it runs 1, 2, 3, 4, 1.
                            if (deviceStatus.inflationStatus.flowProgressNumber == 4) deviceStatus.inflationStatus.flowProgressNumber =
                                1
                            else {
                                deviceStatus.inflationStatus.flowProgressNumber++
                                val enableZoneCount =
                                    routineDetail.preference.zoneDetail.zones.filter { it.isEnabled }.size
                                if (deviceStatus.inflationStatus.flowProgressNumber == enableZoneCount) deviceStatus.inflationStatus.flowProgressNumber =
                                    4
                            }
                            deviceStatus.inflationStatus.flowSequenceNumber = 1
                        } else deviceStatus.inflationStatus.flowSequenceNumber++
                        deviceStatus.inflationStatus.lastReleaseTimeStemp = Calendar.getInstance().timeInMillis
                    } else {
                        var isPreviousCellEqual = false
                        for (i in 0..3) {
                            if (deviceStatus.currentActiveCell == i || !isPreviousCellEqual) {
                                if (deviceStatus.currentActiveCell == i) deviceStatus.inflationStatus.inflatingZone = i
                                else deviceStatus.inflationStatus.inflatedZones.add(i)
                                isPreviousCellEqual = deviceStatus.currentActiveCell == i
                            }
                        }
                    }
                } else {
                    // If the zone is still releasing on the same cell after the release window has
                    // passed, the cached cell is cleared and the method runs again, so the cell is
                    // processed as if newly reached.
                    if (deviceStatus.inflationStatus.inflatingZone == -1) {
                        if (isLastReleaseTimestempOld(deviceStatus, routineDetail)) {
                            deviceStatus.inflationStatus.alreadyCalculatedCell = -1
                            return getCurrentCellInflationStatus(deviceStatus, routineDetail)
                        }
                    }
                }
            }
            else -> return null
        }
        debugBleLog("avt cell cycleType = ${routineDetail.preference.cycleDetail.cycle.name} isPretreatment = " + deviceStatus.isPretreatmentRunning)
        return deviceStatus.inflationStatus
    }

    /**
     * method is used to check if timestamp check is over while calculating routine in flow
     * @param raDeviceStatusDetails device status details received from device
     * @param routineDetail routine running on device
     */
    private fun isLastReleaseTimestempOld(
            raDeviceStatusDetails: RADeviceStatusDetails,
            routineDetail: RABleRoutineDetail
    ): Boolean {
        // The deadline is the last release plus releaseTime plus 5 seconds, in milliseconds;
        // releaseTime 10 gives 15000 ms.
        val timestemp = raDeviceStatusDetails.inflationStatus.lastReleaseTimeStemp +
                (5 + routineDetail.preference.releaseTime) * 1000
        return timestemp < Calendar.getInstance().timeInMillis
    }

    /**
     * validate UUID with Regex pattern
     * @param uuid string to verify
     * @return is valid UUID
     */
    fun isValidRAuuid(uuid: String): Boolean {
        //UUID is two lowercase alphanumeric characters followed by a 13 digit current time stamp
        val regex = Regex("^[a-z0-9]{2}[\\d]{13}\$")
        return uuid.matches(regex)
    }

    /**
     * generate UUID
     * @return new Unique UUID of device
     */
    fun generateRAuuid(): String {
        // The result matches isValidRAuuid only while the epoch millisecond count has 13 digits,
        // as it does for current times.
        val allowedChars = ('a'..'z') + ('0'..'9')
        return (1..2)
            .map { allowedChars.random() }
            .joinToString("") + System.currentTimeMillis()
    }

}
