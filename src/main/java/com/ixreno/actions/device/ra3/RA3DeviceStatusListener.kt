/*
 * Decodes notification buffers from an RA3 device's BLE characteristic into one shared
 * RecoveryDevice3State and publishes it through LiveData. On first access, the object starts
 * collecting NotificationAction.acknowledgementObservable. Each qualifying buffer goes to
 * parseBytes, which splits it into frames with getAllResponses and sends each frame, by its type
 * byte, to handleDataResponse or handleOTAResponse. Those handlers change fields of deviceState in
 * place and then post that same object as BleResult.Success, so observers see the state built up
 * so far rather than a change per frame. resetDeviceState, onDeviceConnected and
 * onDeviceDisconnected replace deviceState with a fresh instance, which drops everything parsed
 * until then.
 */
package com.ixreno.actions.device.ra3

import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.NotificationAction
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.consts.model.recoveryair.Zone
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.model.devicestate.RA3DeviceStatusDetails
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.model.devicestate.RAHistoryRecordDetails
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.and
import com.ixreno.util.debugBleLog
import kotlin.experimental.or
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * This is a process-wide singleton, so every connection writes into the same deviceState, and
 * values from one device remain until a reset or disconnect replaces them.
 */
object RA3DeviceStatusListener {

    /**
     * The handlers change this object from the collector coroutine, and reset or disconnect
     * replaces it whole. Code that kept a reference from before a replacement goes on seeing the
     * old instance, which is no longer updated.
     */
    internal var deviceState = RecoveryDevice3State()
    /**
     * This receives the whole deviceState after each handled frame. postValue delivers on the main
     * thread later, so several quick posts may arrive as one delivery of the latest value.
     */
    private val observer = MutableLiveData<BleResult<RecoveryDevice3State>>()
    /**
     * This is the frame type byte (index 3) of data frames. Any other type goes to the OTA
     * handler.
     */
    private const val E_FRAME_TYPE_DATA_INDICATE = 6
    /**
     * The command codes below are matched against byte 6 of a data frame in handleDataResponse.
     */
    private const val READ_STATE = 15
    private const val READ_ISO = 12
    private const val READ_WARMUP = 11
    private const val READ_RECOVER = 10
    private const val READ_INTERVAL = 13
    private const val READ_CUSTOM = 14
    private const val PRODUCT_INFO = 24
    private const val READ_RECORD = 29
    private const val READ_RECORD_ERROR = 31
    private const val READ_NEXT_RECORD = 30
    private const val SET_PASSWORD = 20
    /**
     * The OTA frame types are matched against byte 3 and, unlike the data command codes, are
     * public.
     */
    const val E_FRAME_TYPE_OTA_REQ = 0xea
    const val E_FRAME_TYPE_OTA_FILE_INFO = 0xeb // 235
    const val E_FRAME_TYPE_OTA_FILE_OFFSET = 0xec // 236
    const val E_FRAME_TYPE_OTA_DATA = 0xed // 237
    const val E_FRAME_TYPE_OTA_END = 0xee // 238
    /**
     * This exposes the backing MutableLiveData itself, so callers can post to it as well as
     * observe it.
     */
    val deviceStateObservable: MutableLiveData<BleResult<RecoveryDevice3State>>
        get() {
            return observer
        }

    /**
     * The fresh instance is posted so observers see cleared state. getDeviceState reflects it only
     * once the post has landed on the main thread.
     */
    fun resetDeviceState() {
        deviceState = RecoveryDevice3State()
        observer.postValue(BleResult.Success(deviceState))
    }

    /**
     * This reads from the LiveData rather than from deviceState, so it returns the last delivered
     * snapshot, which can lag the object being parsed. Before any delivery it returns a new empty
     * state that is stored nowhere.
     */
    fun getDeviceState(): RecoveryDevice3State {
        return observer.value?.data ?: RecoveryDevice3State()
    }

    /**
     * This runs on first access to the object. The collector runs in GlobalScope, so it is not
     * tied to any lifecycle, and nothing here cancels it on disconnect.
     */
    init {
        GlobalScope.launch {
            NotificationAction.acknowledgementObservable.collect {
                // Only the RA3 notify characteristic is handled, and buffers of 4 bytes or fewer
                // are dropped. A frame that fails to parse is logged and skipped, and the remaining
                // frames of that buffer are still handled.
                if (it.key == "recovery_3_notify_char" && it.bytes.size > 4) {
                    try {
                        "avt RA3 response bytes received ${RecoveryAirUtils.toStringRep(it.bytes)}".debugBleLog()
                        parseBytes(it.key, it.bytes)
                    } catch (ex: Exception) {
                        "avt RA3 response parse failed ${ex.message}".debugBleLog()
                    }
                }
            }
        }
    }


    /**
     * This is the entry point for one notification buffer. It is internal, so raw bytes can be fed
     * to it directly without going through the collector.
     */
    internal fun parseBytes(key: String, response: ByteArray) {
        // As Slaves Connected Through Master, Master will combine packets and send in single callback
        val individualResponses = getAllResponses(response)
        individualResponses.forEach {
            // Frames of three bytes or fewer have no type byte and are dropped silently. A frame
            // that throws, for example by indexing past its end, is logged, and the next frame is
            // still tried.
            if (it.size > 3) {
                try {
                // Byte 3 is the frame type, masked to 0..255. Type 6 is a data frame, and every
                // other type, including unknown ones, goes to handleOTAResponse, which ignores
                // types it does not list.
                if (it[3].and(0xff) == E_FRAME_TYPE_DATA_INDICATE)
                    handleDataResponse(key, it)
                else
                    handleOTAResponse(it)
                } catch (ex: Exception) {
                    "avt RA3 response frame parse failed ${ex.message}".debugBleLog()
                }
            }
        }
    }


    /**
     * This dispatches on the command byte at index 6; a data frame shorter than seven bytes throws
     * here and is logged by parseBytes. Each branch checks a minimum length before reading. A
     * too-short frame for a known command still reaches the final post with nothing changed, while
     * unknown commands return without posting.
     */
    private fun handleDataResponse(key: String, data: ByteArray) {
        when (data[6].toInt()) {
            PRODUCT_INFO -> {
                // The master identity needs bytes 11 to 15. The slave identity needs the longer
                // frame checked below, so a short frame updates only the master.
                if (data.size > 15) {
                    val manufactureCode = data[11].and(0xff)
                    val prdCode = data[12].and(0xff)
                    val mcuCode = data[13].and(0xff)
                    // The version is a little-endian 16-bit value, and only its low three nibbles
                    // are used. Example: bytes 0x23 and 0x01 give 0x0123, so the parts are 1, 2
                    // and 3; each goes through transNumToStr and they are joined with dots.
                    val swVersion = data[14].and(0xff) or (data[15].and(0xff) shl 8)
                    val swVersionString = "${
                        RecoveryAir3Utils.transNumToStr(
                            swVersion
                                .shr(8)
                                .and(0xf)
                        )
                    }.${
                        RecoveryAir3Utils.transNumToStr(
                            swVersion
                                .shr(4)
                                .and(0xf)
                        )
                    }.${RecoveryAir3Utils.transNumToStr(swVersion.and(0xf))}"
                    deviceState.deviceIdentificationCodes = DeviceFWInfo(
                        mcuCode,
                        prdCode,
                        manufactureCode,
                        swVersionString
                    )
                    ("avt RA3 response MASTER PRODUCT_INFO = " +
                            "manufactureCode:$manufactureCode prdCode:$prdCode mcuCode:$mcuCode swVersionString:$swVersionString"
                    ).debugBleLog()
                }
                // A frame of more than 32 bytes carries the slave block at bytes 18 to 32. Its
                // codes and version are decoded like the master's, seven bytes further on.
                if (data.size > 32){
                    val slaveManufactureCode = data[18].and(0xff)
                    val slavePrdCode = data[19].and(0xff)
                    val slaveMcuCode = data[20].and(0xff)
                    val slaveSwVersion = data[21].and(0xff) or (data[22].and(0xff) shl 8)
                    val slaveSwVersionString = "${
                        RecoveryAir3Utils.transNumToStr(
                            slaveSwVersion
                                .shr(8)
                                .and(0xf)
                        )
                    }.${
                        RecoveryAir3Utils.transNumToStr(
                            slaveSwVersion
                                .shr(4)
                                .and(0xf)
                        )
                    }.${RecoveryAir3Utils.transNumToStr(slaveSwVersion.and(0xf))}"
                    // The slave ID is a fixed prefix followed by byteToString applied to the frame
                    // with the bounds 25 and 32.
                    val slaveUniqueID = "JetBoot-" + RecoveryAir3Utils.byteToString(data, 25, 32)
                    deviceState.deviceDetail.slaveDetail.identificationInfo = DeviceFWInfo(
                        slaveMcuCode,
                        slavePrdCode,
                        slaveManufactureCode,
                        slaveSwVersionString
                    )
                    deviceState.deviceDetail.slaveDetail.uniqueID = slaveUniqueID
                    ("avt RA3 response SLAVE PRODUCT_INFO = " +
                            "manufactureCode:$slaveManufactureCode prdCode:$slavePrdCode mcuCode:$slaveMcuCode swVersionString:$slaveSwVersionString uniqueID:$slaveUniqueID"
                    ).debugBleLog()
                }
            }

            SET_PASSWORD -> {
                if (data.size > 11) {
                    // Only a byte of exactly 1 counts as set; any other value clears the flag.
                    deviceState.deviceDetail.isPasswordSet = data[11].toInt() == 1
                }
            }
            // These three commands share one layout. They differ only in the mode written to id
            // and, for READ_ISO, an extra isolation byte at index 20.
            READ_RECOVER, READ_WARMUP, READ_ISO -> {
                if (data.size > 19) {
                    // Replacing the routine object throws away settings from any earlier read
                    // instead of merging into them.
                    deviceState.currentProgramSettings.programSettings = RABleRoutineDetail()
                    deviceState.currentProgramSettings.programSettings?.id = when (data[6].toInt()) {
                        READ_RECOVER -> RecoveryModes.RECOVERY
                        READ_WARMUP -> RecoveryModes.WARM_UP
                        else -> RecoveryModes.ISOLATION
                    }
                    // Byte 11 is matched against the CycleTypes values, and an unknown value falls
                    // back to SEQUENTIAL.
                    deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.cycle =
                        CycleTypes.values().firstOrNull {
                            it.value == data[11].and(
                                0xff
                            )
                        }
                            ?: CycleTypes.SEQUENTIAL
                    // Byte 16 feeds setPressure and is read again below as the first zone byte.
                    deviceState.currentProgramSettings.programSettings?.setPressure(
                        data[16].and(
                            0xff
                        )
                    )
                    deviceState.currentProgramSettings.programSettings?.duration =
                        data[13].and(0xff)
                    deviceState.currentProgramSettings.programSettings?.preference?.holdTime =
                        data[14].and(
                            0xff
                        )
                    deviceState.currentProgramSettings.programSettings?.preference?.releaseTime =
                        data[15].and(
                            0xff
                        )
                    // Each of bytes 16 to 19 becomes one Zone. A value of 101 or more gives false
                    // and the value minus 100; a lower value gives true and the value itself.
                    // Example: 105 gives Zone(false, 5), and 40 gives Zone(true, 40).
                    data[16].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[17].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[18].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[19].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    // Only READ_ISO carries an isolation zone, and an unmatched byte 20 falls back
                    // to FULL_DISTAL.
                    if (data.size > 20 && data[6].toInt() == READ_ISO) {
                        deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.isolationZone =
                            ISOZoneArea.values().firstOrNull {
                                it.value == data[20].and(
                                    0xff
                                )
                            }
                                ?: ISOZoneArea.FULL_DISTAL
                        "avt RA3 response READ_ISO = ${deviceState.currentProgramSettings.programSettings}".debugBleLog()
                    } else "avt RA3 response READ_RECOVER/READ_WARMUP = ${deviceState.currentProgramSettings.programSettings}".debugBleLog()
                    // This marks the routine as just read from the device. Code in this file only
                    // ever sets the flag to true.
                    deviceState.currentProgramSettings.isSettingsInSync = true
                }
            }
            // This layout has the same fields at the same offsets as the recover layout, plus
            // timeOff at byte 21 and totalTime at byte 22, so it needs more than 22 bytes.
            READ_INTERVAL -> {
                if (data.size > 22) {
                    deviceState.currentProgramSettings.programSettings = RABleRoutineDetail()
                    deviceState.currentProgramSettings.programSettings?.id =
                        RecoveryModes.INTERVAL
                    deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.cycle =
                        CycleTypes.values().firstOrNull {
                            it.value == data[11].and(
                                0xff
                            )
                        }
                            ?: CycleTypes.SEQUENTIAL

                    deviceState.currentProgramSettings.programSettings?.setPressure(data[16].and(0xff))
                    deviceState.currentProgramSettings.programSettings?.duration =
                        data[13].and(0xff)
                    deviceState.currentProgramSettings.programSettings?.preference?.holdTime =
                        data[14].and(
                            0xff
                        )
                    deviceState.currentProgramSettings.programSettings?.preference?.releaseTime =
                        data[15].and(
                            0xff
                        )

                    data[16].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[17].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[18].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[19].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }

                    deviceState.currentProgramSettings.programSettings?.preference?.timeOff =
                        data[21].and(0xff)
                    deviceState.currentProgramSettings.programSettings?.preference?.totalTime =
                        data[22].and(
                            0xff
                        )
                    "avt RA3 response READ_INTERVAL = ${deviceState.currentProgramSettings.programSettings}".debugBleLog()
                    deviceState.currentProgramSettings.isSettingsInSync = true
                }
            }
            // This layout shares bytes 11 to 16 with the other layouts but moves the zones to
            // bytes 17 to 20, followed by the isolation zone at byte 21 and the flow frequency at
            // byte 22.
            READ_CUSTOM -> {
                if (data.size > 22) {
                    deviceState.currentProgramSettings.programSettings = RABleRoutineDetail()
                    deviceState.currentProgramSettings.programSettings?.id =
                        RecoveryModes.CUSTOM
                    deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.cycle =
                        CycleTypes.values().firstOrNull {
                            it.value == data[11].and(
                                0xff
                            )
                        }
                            ?: CycleTypes.SEQUENTIAL

                    deviceState.currentProgramSettings.programSettings?.setPressure(
                        data[16].and(
                            0xff
                        )
                    )
                    deviceState.currentProgramSettings.programSettings?.duration =
                        data[13].and(0xff)
                    deviceState.currentProgramSettings.programSettings?.preference?.holdTime =
                        data[14].and(
                            0xff
                        )
                    deviceState.currentProgramSettings.programSettings?.preference?.releaseTime =
                        data[15].and(
                            0xff
                        )
                    // Byte 16 is read twice: for setPressure above, and here, where only an exact
                    // 1 turns pretreatment on.
                    deviceState.currentProgramSettings.programSettings?.preference?.isPretreatmentEnabled =
                        data[16].toInt() == 1

                    data[17].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[18].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[19].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }
                    data[20].and(0xff).let {
                        deviceState.currentProgramSettings.programSettings?.preference?.zoneDetail?.zones?.add(
                            Zone(it < 101, if (it >= 101) it - 100 else it)
                        )
                    }


                    // Unlike the recover layout, every custom read sets an isolation zone, falling
                    // back to FULL_DISTAL.
                    deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.isolationZone =
                        ISOZoneArea.values().firstOrNull {
                            it.value == data[21].and(
                                0xff
                            )
                        }
                            ?: ISOZoneArea.FULL_DISTAL
                    // The stored value is one more than the raw byte: 0 gives 1, and 4 gives 5.
                    deviceState.currentProgramSettings.programSettings?.preference?.cycleDetail?.flowFrequency =
                        data[22].and(0xff) + 1
                    "avt RA3 response READ_CUSTOM = ${deviceState.currentProgramSettings.programSettings}".debugBleLog()
                    deviceState.currentProgramSettings.isSettingsInSync = true
                }
            }
            // Status frames need more than 25 bytes. The total time left at bytes 26 and 27 is
            // optional.
            READ_STATE -> {
                if (data.size > 25) {
                    // The first status frame after a reset only creates the details object and
                    // leaves isDeviceStatusInSync at its initial value. Later frames set it to
                    // true.
                    if (deviceState.deviceStatusDetail == null) deviceState.deviceStatusDetail =
                        RA3DeviceStatusDetails()
                    else deviceState.deviceStatusDetail?.isDeviceStatusInSync = true
                    deviceState.deviceStatusDetail?.batteryLevel = data[11].and(0xff)
                    deviceState.deviceStatusDetail?.isCharging = data[12].toInt() == 1
                    deviceState.deviceStatusDetail?.isChargingSlave = data[24].toInt() == 1

                    // This is a little-endian 16-bit value: bytes 0x2C and 0x01 give 300.
                    deviceState.deviceStatusDetail?.timeLeft =
                        data[17].and(0xff) or (data[18].and(0xff) shl 8)

                    // An unknown running status byte falls back to STAND_BY, and an unknown error
                    // byte below falls back to NO_ERROR.
                    deviceState.deviceStatusDetail?.runningStatus =
                        RADeviceStatusDetails.RunningStatus.values().firstOrNull {
                            it.value == data[13].and(
                                0xff
                            )
                        }
                            ?: RADeviceStatusDetails.RunningStatus.STAND_BY
                    deviceState.deviceStatusDetail?.error =
                        RA3DeviceStatusDetails.RA3DeviceError.values().firstOrNull {
                            it.value == data[14].and(
                                0xff
                            )
                        }
                            ?: RA3DeviceStatusDetails.RA3DeviceError.NO_ERROR
                    // The mode byte is raised by one and masked before it is matched against the
                    // RecoveryModes values: raw 2 matches value 3, and raw 0xFF wraps to 0. The
                    // routine's id changes only if a routine already exists; the same mode is also
                    // stored in the status below.
                    deviceState.currentProgramSettings.programSettings?.id =
                        RecoveryModes.values().firstOrNull {
                            it.value == ((data[15] + 1).and(
                                0xff
                            ))
                        }
                            ?: RecoveryModes.RECOVERY

                    deviceState.deviceStatusDetail?.mode =
                        RecoveryModes.values().firstOrNull {
                            it.value == ((data[15] + 1).and(
                                0xff
                            ))
                        }
                            ?: RecoveryModes.RECOVERY

                    // Byte 16 holds four 2-bit zone states. It becomes an 8-character binary
                    // string, left-padded with zeros, so the pairs can be read from left to right.
                    val data16 = data[16].and(0xff)
                    //Convert to Binary String
                    val paddedBinaryString16 =
                        Integer.toBinaryString(data16 and 0xFF).padStart(8, ' ')
                    val currentZonesPressStatus = paddedBinaryString16.replace(' ', '0')
                    "avt inflating zone binary = $currentZonesPressStatus decimal = $data16".debugBleLog()

                    // These are cleared first so each status frame reports only its own pattern.
                    // An inflatingZone of -1 means no zone is inflating.
                    deviceState.deviceStatusDetail?.inflationStatus?.inflatedZones?.clear()
                    deviceState.deviceStatusDetail?.inflationStatus?.inflatingZone = -1
                    var currentSubStringStart = 0
                    // Two bits per zone, from zone 3 down to zone 0: 1 = inflating, 2 = inflated
                    for (zone in 3 downTo 0) {
                        // Example: byte 0x60 gives 01100000. Zone 3 reads 01 and becomes the
                        // inflating zone, zone 2 reads 10 and is added as inflated, and zones 1
                        // and 0 read 00. A pair of 11 matches neither case and is ignored. If
                        // several pairs read 01, the lowest zone wins, because it is checked last.
                        val zoneValue = Integer.parseInt(
                            currentZonesPressStatus.substring(
                                currentSubStringStart..currentSubStringStart + 1
                            ),
                            2
                        )
                        if (zoneValue == 1) {
                            deviceState.deviceStatusDetail?.inflationStatus?.inflatingZone = zone
                            "avt inflating zone = $zone".debugBleLog()
                        } else if (zoneValue == 2) {
                            deviceState.deviceStatusDetail?.inflationStatus?.inflatedZones?.add(zone)
                            "avt inflated zones = $zone".debugBleLog()
                        }
                        currentSubStringStart += 2
                    }
                    // This case is reached when no pair read 01.
                    if (deviceState.deviceStatusDetail?.inflationStatus?.inflatingZone == -1) {
                        // inflating Zone is not set may be due to inflate is complete or about to inflate
                        if (deviceState.deviceStatusDetail?.inflationStatus?.inflatedZones!!.size > 0) {
                            // 4 marks the holding state
                            deviceState.deviceStatusDetail?.inflationStatus?.inflatingZone = 4
                            "avt inflating nothing HOLDING".debugBleLog()
                        } else {
                            "avt inflat complete deflating".debugBleLog()
                        }
                    }
                    // Each of these flags is true only for an exact byte value of 1.
                    deviceState.deviceStatusDetail?.isLocked = data[19].toInt() == 1
                    deviceState.deviceStatusDetail?.isPretreatmentRunning = data[20].toInt() == 1
                    deviceState.deviceStatusDetail?.isInPairMode = data[21].toInt() == 1

                    deviceState.deviceStatusDetail?.batteryLevelSlave = data[23].toInt()
                    deviceState.deviceStatusDetail?.errorSlave =
                        RA3DeviceStatusDetails.RA3DeviceError.values().firstOrNull {
                            it.value == data[25].and(
                                0xff
                            )
                        }
                            ?: RA3DeviceStatusDetails.RA3DeviceError.NO_ERROR
                    // This trailing field is optional: frames of 26 or 27 bytes leave
                    // totalTimeLeft at its previous value.
                    if (data.size > 27) {
                        val totalTimeLeft =
                            data[26].and(0xff) or (data[27].and(0xff) shl 8)
                        deviceState.deviceStatusDetail?.totalTimeLeft = totalTimeLeft
                    }

                    "avt RA3 response READ_STATE = ${deviceState.deviceStatusDetail}".debugBleLog()
                }
            }
            // Each record frame appends one entry. Nothing here removes entries or checks for
            // duplicates, so a repeated frame is stored twice.
            READ_RECORD  -> {
                if (data.size > 19) {
                    val list = deviceState.historyRecordsDetails
                    // Bytes 11 to 14 form a little-endian 32-bit value, which is widened to Long
                    // and then multiplied by 1000.
                    val timeStamp = (data[11].and(0xff)
                            or (data[12].and(0xff) shl 8)
                            or (data[13].and(0xff) shl 16)
                            or (data[14].and(0xff) shl 24)).toLong() * 1000

                    val runningByte = data[15]
                    val cycle = CycleTypes.values().firstOrNull {
                            it.value == data[16].and(0xff)
                        }
                            ?: CycleTypes.SEQUENTIAL

                    val psi = data[17].and(0xff)

                    // The duration is little-endian 16-bit: bytes 0x10 and 0x0E give 3600.
                    val durationInSec = data[18].and(0xff) or (data[19].and(0xff) shl 8)

                    val record =
                            RAHistoryRecordDetails.RAHistoryRecord(timeStamp, durationInSec, cycle, psi)
                        list.historyRecords.add(record)
                        "avt RA3 response READ_RECORD = $record".debugBleLog()
                }
            }
            // This branch needs no length check because it reads no payload, and it still posts
            // the state.
            READ_RECORD_ERROR  -> {
                deviceState.historyRecordsDetails.isErrorReadingRecords = true
            }
            else -> return
        }
        // Every listed command reaches this post, even when its length check failed, so observers
        // may receive a post with nothing changed.
        observer.postValue(BleResult.Success(deviceState))
    }

    /**
     * This handles OTA frames by their type byte, with each status at byte 6. Types not listed
     * here return without posting.
     */
    private fun handleOTAResponse(data: ByteArray) {
        when (data[3].and(0xff)) {
            E_FRAME_TYPE_OTA_REQ -> {
                if (data.size > 8) {
                    // A byte 6 of 0 means the request was refused. Otherwise bytes 7 and 8 form a
                    // little-endian value stored in maxDFU; for example, 0x00 and 0x02 give 512.
                    if (data[6].toInt() == 0) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.OTA_NOT_PERMIT_ERROR
                    } else deviceState.fwOTAUpdateDetails.maxDFU =
                        data[7].and(0xff) or (data[8].and(0xff) shl 8)
                }
            }
            E_FRAME_TYPE_OTA_FILE_INFO -> {
                if (data.size > 14) {
                    // Status 1 is the only rejection. Any other status reads the last offset and
                    // CRC from two 4-byte fields at bytes 7 and 11, which the length check covers.
                    if (data[6].toInt() == 1) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.FILE_TOO_LONG_ERROR
                    } else {
                        deviceState.fwOTAUpdateDetails.imageLastOffset =
                            RecoveryAir3Utils.byte4ToInt(data, 7)
                        deviceState.fwOTAUpdateDetails.imageLastCrc =
                            RecoveryAir3Utils.byte4ToInt(data, 11)
                    }
                }
            }

            E_FRAME_TYPE_OTA_FILE_OFFSET -> {
                if (data.size > 9) {
                    // The 4-byte offset at bytes 6 to 9 replaces the stored one.
                    deviceState.fwOTAUpdateDetails.currentImageOffset =
                        RecoveryAir3Utils.byte4ToInt(data, 6)
                }
            }

            E_FRAME_TYPE_OTA_DATA -> {
                if (data.size > 6) {
                    // Statuses 1 to 4 each set one error. Any other status, including 0, leaves
                    // errorStatus as it was, but the state is still posted.
                    if (data[6].toInt() == 1) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.PKG_NUM_WRONG_ERROR
                    } else if (data[6].toInt() == 2) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.OTA_FLASH_WRITE_ERROR
                    } else if (data[6].toInt() == 3) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.DFU_ERROR
                    } else if (data[6].toInt() == 4) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.OTA_ERASE_ERROR
                    }
                }
            }

            E_FRAME_TYPE_OTA_END -> {
                if(data.size >6){
                    // A status of 0 marks success, 1 and 2 set errors, and any other value changes
                    // nothing.
                    if(data[6].toInt() == 1) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.SIZE_ERROR
                    } else if(data[6].toInt() == 2) {
                        deviceState.fwOTAUpdateDetails.errorStatus =
                            RAOTAUpdateDetails.RA3FWErrorStatus.CRC_ERROR
                    } else if(data[6].toInt() == 0) {
                        // success update completed
                        deviceState.fwOTAUpdateDetails.isCompleteSuccessFully =
                            true
                    }
                }
            }
            else -> return
        }
        // The shared state is posted after every listed OTA type, so each acknowledgement notifies
        // observers.
        observer.postValue(BleResult.Success(deviceState))
    }

    /**
     * This splits a buffer that may hold several frames, each starting with the bytes 0x55, 0xAA,
     * 0x00. A marker counts only after index 0 and only if it starts before lastIndex - 4, so a
     * marker starting in the last five positions does not split the buffer.
     */
    private fun getAllResponses(data: ByteArray): List<ByteArray> {
        val list = mutableListOf<ByteArray>()
        var start = 0
        (0..(data.size - 1)).forEach { i ->
            if (i != 0 && i < (data.lastIndex - 4)
                && data[i] == 0x55.toByte() && data[i + 1] == 0xAA.toByte()
                && data[i + 2] == 0x00.toByte()
            ) {
                // Each split closes the previous frame. Example: a 20-byte buffer with a marker at
                // index 10 yields bytes 0 to 9 and bytes 10 to 19.
                list.add(data.sliceArray(start until i))
                start = i
            }
        }
        // With no split, the original array is the single entry. Otherwise the tail from the last
        // marker forms the final frame, and any bytes before the first marker form a frame of
        // their own.
        if (start == 0) list.add(data)
        else list.add(data.sliceArray(start until data.size))
        "avt RA3 response Combined Response(s) = ${list.size}".debugBleLog()
        return list
    }

    /**
     * This replaces the state and posts it as an Error carrying the empty state, so observers can
     * tell a disconnect from a reset.
     */
    fun onDeviceDisconnected() {
        deviceState = RecoveryDevice3State()
        observer.postValue(BleResult.Error("Problems in notification", deviceState))
    }

    /**
     * This behaves the same as resetDeviceState: a new connection starts from an empty state and
     * posts Success.
     */
    fun onDeviceConnected() {
        resetDeviceState()
    }


}
