/*
 * Keeps one RecoveryDeviceState current from BLE notifications and publishes it through LiveData.
 * A coroutine started when the object is first used collects acknowledgements from the two
 * recovery notify characteristics. It passes packets longer than four bytes to parseBytes, which
 * dispatches on the command string, mutates the state in place and posts it. Packets from the
 * playing characteristic are also decoded as program settings. Connection callbacks swap in a
 * fresh state.
 */
package com.ixreno.actions.device.recoveryair

import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.NotificationAction
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.consts.model.recoveryair.Zone
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAHistoryRecordDetails
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.BleUtil
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.and
import com.ixreno.util.debugBleLog
import com.ixreno.util.getTimeZoneOffset
import java.util.Calendar
import java.util.Locale
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object RADeviceStatusListener {
    private const val SEND_SETTINGS = "SS"
    private const val DEVICE_READY = "DR"
    private const val DEVICE_HANDSHAKE = "DH"
    private const val GET_RECORD = "GL"
    private const val GET_RECORD_COUNT = "GU"

    /**
     * Volatile so that a replaced instance is visible across threads; the parsers mutate this
     * instance in place and repost the same object.
     */
    @Volatile
    internal var deviceState: RecoveryDeviceState = RecoveryDeviceState()
    private var observer = MutableLiveData<BleResult<RecoveryDeviceState>>()

    @Synchronized
    fun resetDeviceState() {
        deviceState = RecoveryDeviceState()
        observer.postValue(BleResult.Success(deviceState))
    }
    fun getDeviceStateObservable(): MutableLiveData<BleResult<RecoveryDeviceState>> {
        return observer
    }

    fun getDeviceState(): RecoveryDeviceState {
        // Reads the last value LiveData delivered, which can lag behind a pending postValue;
        // before any post it returns a new default state.
        return observer.value?.data ?: RecoveryDeviceState()
    }



    init {
        GlobalScope.launch {
            NotificationAction.acknowledgementObservable.collect {
                if (it.key == "recovery_notify_char" || it.key == "recovery_notify_playing_char") {
                    // Exceptions from parsing, such as reading past the end of a short packet, are
                    // swallowed, which leaves any fields already written and skips the post.
                    if (it.bytes.size > 4) {
                        try {
                            debugBleLog("avt bytes received ${RecoveryAirUtils.toStringRep(it.bytes)}")
                            parseBytes(it.key, it.bytes)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    internal fun parseBytes(key: String,bytes: ByteArray) {
        val command = BleUtil.getCommandString(bytes)
        when (command) {
            SEND_SETTINGS -> {
                deviceState.pairingDetails.isDeviceReadyStatusCheckedOnce = true
            }
            GET_RECORD_COUNT -> {
                deviceState.apply {
                    var c = 0

                    // little-endian count in bytes 2..3
                    var i = 2
                    // i increments before the body, so indices 2 and 3 get weights 1 and 256; e.g.
                    // 0x05, 0x01 gives 5 + 256 = 261.
                    while (i++ <= 3) {
                        c += (bytes[i-1].and(255) * 256.0.pow(i.toDouble() - 3)).toInt()
                    }

                    historyRecordsDetails.totalRecordCount = c
                }
            }
            GET_RECORD -> {
                var ts : Long = 0
                var i = 2

                // Values above 5 carry the pretreatment offset of 10, so 12 maps to cycle 2;
                // unknown values fall back to SEQUENTIAL.
                val cycle = if(bytes[8] > 5) bytes[8].minus(10) else bytes[8].toInt()
                var type = CycleTypes.values().firstOrNull {  it.value == cycle  }
                type = type ?: CycleTypes.SEQUENTIAL
                // little-endian timestamp in seconds, bytes 2..5
                while (i++ <= 5) {
                    ts += (bytes[i-1].and(255) * 256.0.pow(i.toDouble() - 3)).toLong()
                }
                val gmt1: Calendar = Calendar.getInstance()
                val gmtTime = Calendar.getInstance(Locale.getDefault())
                // Seconds become milliseconds, then the getTimeZoneOffset value is added after
                // scaling by 60,000, i.e. it is treated as minutes.
                gmt1.timeInMillis = ts.times(1000).plus( gmtTime.getTimeZoneOffset() * 60 * 1000 )

                // Records are appended without a duplicate check, and the adjusted time goes into
                // the address field.
                deviceState.historyRecordsDetails.historyRecords.add(RAHistoryRecordDetails.RAHistoryRecord(address = gmt1.timeInMillis , zone = bytes[7].toInt().and(255), zoneMode = type , method = bytes[6].toInt()))
            }
            DEVICE_HANDSHAKE -> {
                deviceState.pairingDetails.isDeviceReadyStatusCheckedOnce = true
            }
            DEVICE_READY -> {
                // A zero status byte means re-pairing is required. The cancel flag only follows it
                // once SS, DH or an earlier DR has set the checked flag, so a first DR never marks
                // a cancel.
                deviceState.pairingDetails.isRePairingRequire = (bytes[2] == 0x00.toByte())
                if(deviceState.pairingDetails.isDeviceReadyStatusCheckedOnce) {
                    deviceState.pairingDetails.isPairingRequestCanceledByUser = (bytes[2] == 0x00.toByte())
                }
                deviceState.pairingDetails.isDeviceReadyStatusCheckedOnce = true
            }
        }

        // A packet with any command on the playing characteristic also refreshes the program
        // settings and marks them in sync; packets from the other characteristic clear the flag.
        if(key == "recovery_notify_playing_char") {
            if(deviceState.currentProgramSettings.programSettings == null){
                deviceState.currentProgramSettings.programSettings = RABleRoutineDetail()
            }
            deviceState.currentProgramSettings.isSettingsInSync = true
            // prepend two zero bytes before parsing the program data
            parseProgramData(bytes = kotlin.ByteArray(2).plus(bytes))
        }
        else {
            deviceState.currentProgramSettings.isSettingsInSync = false
        }

        observer.postValue(BleResult.Success(deviceState))
    }

    /**
     * Because of the two-byte padding, index n here is packet byte n-2, so reading up to index 14
     * needs at least 13 packet bytes.
     */
    private fun parseProgramData(bytes: ByteArray) {
        deviceState.currentProgramSettings.programSettings?.apply {
            val mode = RecoveryModes.values().firstOrNull { it.value == bytes[2].toInt() }
            this.id = mode ?: RecoveryModes.RECOVERY

            var offset = 0
            // e.g. 13 means pretreatment on with cycle value 3.
            if (bytes[3] > 5) {
                preference.isPretreatmentEnabled = true
                offset = 10
            }
            else {
                preference.isPretreatmentEnabled = false
            }
            val cycle = CycleTypes.values().firstOrNull { it.value == bytes[3].minus(offset) }
            preference.cycleDetail.cycle = cycle ?: CycleTypes.SEQUENTIAL

            // Byte 4 is read either as the isolation zone, defaulting to PROXIMAL, or as a raw
            // flow frequency.
            if(isIsolationZonesEnabled() == true) {
                val iso = ISOZoneArea.values().firstOrNull { it.value == bytes[4].toInt() }
                preference.cycleDetail.isolationZone = iso ?: ISOZoneArea.PROXIMAL
            }
            else {
                preference.cycleDetail.flowFrequency = bytes[4].toInt()
            }

            // The list is cleared first, so each packet replaces the four zones read from indices
            // 5..8 instead of adding to them.
            preference.zoneDetail.zones.clear()
            var i = 5
            while (i++ <= 8) {

                // values of 101 and above mark an inactive zone
                var zone = (bytes[i - 1].toInt().and(255))
                val isActive = if(zone >= 101) {
                    zone = zone.minus(100)
                    false
                }
                else {
                    true
                }
                preference.zoneDetail.zones.add(Zone(isActive, zone))
            }

            // Only duration is masked; the other timing bytes are read as signed, so values above
            // 127 come out negative.
            duration = bytes[9].toInt().and(255)
            preference.holdTime = bytes[10].toInt()
            preference.releaseTime = bytes[11].toInt()
            preference.timeOff = bytes[12].toInt()
            preference.totalTime = bytes[13].toInt()
            preference.zoneDetail.isInterfaceLocked = (1 == bytes[14].toInt())
        }
    }

    @Synchronized
    fun onDeviceDisconnected() {
        deviceState = RecoveryDeviceState()
        // Posts an Error carrying a fresh default state, which replaces stale values for
        // observers.
        observer.postValue(BleResult.Error("Problems in notification",deviceState))
    }

    @Synchronized
    fun onDeviceConnected() {
        // Unlike reset and disconnect, this posts nothing, so observers keep the old value until
        // the next packet.
        deviceState = RecoveryDeviceState()
    }

}
