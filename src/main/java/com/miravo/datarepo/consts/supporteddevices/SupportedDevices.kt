/*
 * Keeps a fixed, in-memory catalogue of known devices and answers questions about them by model
 * id: whether an id is supported, which catalogue entry describes it, its family, and whether its
 * firmware is new enough. The catalogue is built once by getDevices on first use, and the
 * lowercase id list is built from it after that. Almost every lookup goes through
 * getDeviceDetailById, which matches ids case-insensitively and falls back to the "other" entry.
 * Wave rollers also map between the speed shown to the user and the speed the device uses, via
 * per-model tables.
 */
package com.miravo.datarepo.consts.supporteddevices

import com.ixreno.consts.SupportedBleDevices
import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import com.miravo.datarepo.consts.supporteddevices.model.DeviceSupportedSpeed
import com.miravo.datarepo.consts.supporteddevices.model.RecoveryAirDeviceDetail
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.consts.supporteddevices.model.TheragunDeviceDetail
import com.miravo.datarepo.consts.supporteddevices.model.WaveDeviceDetail
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.utils.ComparableVersion
import com.miravo.utils.TheraBodyUtils
import java.util.Locale

object SupportedDevices {


    /**
     * Built on first access and reused afterwards; Kotlin's default lazy is synchronized, so
     * concurrent first callers still get a single list.
     */
    private val supportedDevices by lazy {
        getDevices()
    }

    /**
     * The delegated property gets a generated getter whose JVM signature would match the public
     * getSupportedDeviceModelIds(); renaming it avoids that clash.
     */
    @get:JvmName("modelIds")
    private val supportedDeviceModelIds by lazy {
        getModelIds()
    }

    fun getSupportedDeviceModelIds(): List<String> {
        return supportedDeviceModelIds
    }

    /**
     * Ids are lowercased with a fixed English locale so matching does not shift with the phone's
     * locale; for example, "WaveDuo" is stored as "waveduo".
     */
    private fun getModelIds() = mutableListOf<String>().apply {
        supportedDevices.forEach {
            add(it.deviceModelId.lowercase(Locale.ENGLISH))
        }
    }

    /**
     * Both sides are lowercased, so "WAVESOLO", "WaveSolo" and "wavesolo" all match the stored
     * "wavesolo".
     */
    fun isSupportedModelId(modelId: String): Boolean {
        return getSupportedDeviceModelIds().contains(modelId.lowercase(Locale.ENGLISH))
    }

    /**
     * Entries come back in the order getDevices adds them, so display order is set there.
     */
    fun getSupportedDevicesList(deviceType: DeviceType = DeviceType.THERAGUN): List<SupportedDevice> {
        return supportedDevices.filter { it.deviceType == deviceType }
    }

    /**
     * Matching ignores case, and a null or unknown id matches nothing and resolves to the "other"
     * Theragun entry, even for roller or Recovery Air ids. The recursive fallback only ends
     * because an entry with id "other" exists; removing it would recurse without end.
     */
    fun getDeviceDetailById(modelId: String?): SupportedDevice {
        return supportedDevices.firstOrNull { it.deviceModelId.equals(modelId, true) } ?: getDeviceDetailById("other")
    }

    /**
     * The order of the adds below is the order callers of getSupportedDevicesList see. The first
     * entry with a given id wins in getDeviceDetailById.
     */
    private fun getDevices(): List<SupportedDevice> {

        return mutableListOf<SupportedDevice>().apply {
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.PRO
                hasBluetooth = true
                displayName = R.string.device_name_pro
                deviceListImageResourceId = R.drawable.img_theragun_pro
                deviceSearchingImageResourceId = R.drawable.img_scanning_pro
                deviceType = DeviceType.THERAGUN
                minFirmwareVersion = "2.1.9"
                supportFreestylePlayer = true
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.ELIT
                hasBluetooth = true
                displayName = R.string.device_name_elite
                deviceListImageResourceId = R.drawable.img_theragun_elite
                deviceSearchingImageResourceId = R.drawable.img_scanning_elite
                deviceType = DeviceType.THERAGUN
                minFirmwareVersion = "2.1.9"
                supportFreestylePlayer = true
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.PRIME
                hasBluetooth = true
                displayName = R.string.device_name_prime
                // Lookups in this file compare deviceModelId only, so passing "liv2" to
                // getDeviceDetailById does not find this entry.
                legacyDeviceModelId = DEVICE_MODEL.LIV2
                deviceListImageResourceId = R.drawable.img_theragun_prime
                deviceSearchingImageResourceId = R.drawable.img_scanning_prime
                deviceType = DeviceType.THERAGUN
                supportFreestylePlayer = true
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.MINI
                hasBluetooth = false
                displayName = R.string.device_name_mini
                deviceListImageResourceId = R.drawable.img_theragun_mini
                deviceType = DeviceType.THERAGUN
            })
            add(WaveDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.WAVE_ROLLER
                hasBluetooth = true
                displayName = R.string.device_name_wave_roller
                deviceListImageResourceId = R.drawable.img_theragun_waveroller
                deviceSearchingImageResourceId = R.drawable.img_scanning_wr
                deviceType = DeviceType.ROLLER
                supportFreestylePlayer = true
                // The speed limits match the first and last display speeds in the table below.
                // getSpeedValue uses the table to turn display speed 3 into 350 and back.
                minSupportedSpeed = 1
                maxSupportedSpeed = 5
                supportedSpeedValues =
                    listOf(
                        DeviceSupportedSpeed(1, 150),
                        DeviceSupportedSpeed(2, 275),
                        DeviceSupportedSpeed(3, 350),
                        DeviceSupportedSpeed(4, 415),
                        DeviceSupportedSpeed(5, 470)
                    )
            })
            add(WaveDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.WAVE_SOLO
                hasBluetooth = true
                displayName = R.string.device_name_wave_solo
                deviceListImageResourceId = R.drawable.img_wave_serires_solo
                deviceSearchingImageResourceId = R.drawable.img_scanning_solo
                deviceType = DeviceType.ROLLER
                supportFreestylePlayer = true
                minSupportedSpeed = 1
                maxSupportedSpeed = 3

                supportedSpeedValues =
                    listOf(
                        DeviceSupportedSpeed(1, 1920),
                        DeviceSupportedSpeed(2, 2520),
                        DeviceSupportedSpeed(3, 3120)
                    )
            })
            add(WaveDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.WAVE_DUO
                hasBluetooth = true
                displayName = R.string.device_name_wave_duo
                deviceListImageResourceId = R.drawable.img_wave_serires_duo
                deviceSearchingImageResourceId = R.drawable.img_scanning_duo
                deviceType = DeviceType.ROLLER
                supportFreestylePlayer = true
                minSupportedSpeed = 1
                maxSupportedSpeed = 5
                supportedSpeedValues =
                    listOf(
                        DeviceSupportedSpeed(1, 30),
                        DeviceSupportedSpeed(2, 45),
                        DeviceSupportedSpeed(3, 65),
                        DeviceSupportedSpeed(4, 80),
                        DeviceSupportedSpeed(5, 100)
                    )
            })
            // This fallback roller has no Bluetooth and no speed table, so getSpeedValue would
            // leave speeds unchanged for it. Its id is also not in that method's wave list.
            add(WaveDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.OTHER_ROLLER
                hasBluetooth = false
                displayName = R.string.other_roller
                deviceListImageResourceId = R.drawable.img_wave_serires_other
                deviceType = DeviceType.ROLLER
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.G3PRO
                hasBluetooth = false
                displayName = R.string.device_name_g3pro
                deviceListImageResourceId = R.drawable.img_theragun_g3pro
                deviceType = DeviceType.THERAGUN
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.G3
                hasBluetooth = false
                displayName = R.string.device_name_g3
                deviceListImageResourceId = R.drawable.img_theragun_g3
                deviceType = DeviceType.THERAGUN
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.LIV
                hasBluetooth = false
                displayName = R.string.device_name_liv
                deviceListImageResourceId = R.drawable.img_theragun_liv
                deviceType = DeviceType.THERAGUN
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.G2PRO_G1
                hasBluetooth = false
                displayName = R.string.device_name_g2pro_g1
                deviceListImageResourceId = R.drawable.img_theragun_g2pro_g1
                deviceType = DeviceType.THERAGUN
            })
            add(TheragunDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.OTHER
                hasBluetooth = false
                displayName = R.string.other_device
                deviceListImageResourceId = R.drawable.img_theragun_other
                deviceType = DeviceType.THERAGUN
            })
            add(RecoveryAirDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.RECOVERY_AIR_JETBOOTS
                hasBluetooth = true
                displayName = R.string.device_name_recovery_air_jetboots
                deviceListImageResourceId = R.drawable.img_jetboots
                deviceSearchingImageResourceId = R.drawable.img_jetboots
                deviceType = DeviceType.RECOVERY_AIR
                minFirmwareVersion = "1.3.4"
            })
            add(RecoveryAirDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.RECOVERY_AIR_PRO_3
                hasBluetooth = true
                displayName = R.string.device_name_recovery_air_pro_current_gen
                deviceListImageResourceId = R.drawable.img_recovery_air_pro_current_gen
                deviceSearchingImageResourceId = R.drawable.img_recovery_air_pro_current_gen
                deviceType = DeviceType.RECOVERY_AIR
                minFirmwareVersion = "1.2.1"
            })
            add(RecoveryAirDeviceDetail().apply {
                deviceModelId = DEVICE_MODEL.RECOVERY_AIR_PRIME_3
                hasBluetooth = true
                displayName = R.string.device_name_recovery_air_prime
                deviceListImageResourceId = R.drawable.recovery_air_prime
                deviceSearchingImageResourceId = R.drawable.recovery_air_prime
                deviceType = DeviceType.RECOVERY_AIR
                minFirmwareVersion = "1.2.8"
            })
        }
    }

    /**
     * The threshold is fixed at "2.1.9" for every model, unlike isDeviceOnSupportedFirmware, which
     * reads the minimum from the catalogue entry.
     */
    fun isDeviceOnSupportedPresetFirmware(device: DeviceDetails): Boolean {
        val currentFirmwareVersion = ComparableVersion(device.details.firmwareVersion)
        val supportedFirmwareVersion = ComparableVersion("2.1.9")
        return TheraBodyUtils.isVersionEqualOrHigher(currentFirmwareVersion, supportedFirmwareVersion)
    }

    /**
     * Only Pro and Elite qualify, compared case-insensitively.
     */
    fun isDeviceHasPresetSupport(device: DeviceDetails): Boolean {
        return device.details.deviceModelId.equals(DEVICE_MODEL.PRO, true) ||
                device.details.deviceModelId.equals(DEVICE_MODEL.ELIT, true)
    }

    /**
     * The minimum comes from the main device's catalogue entry, or from "other" if the id is
     * unknown. For a collection, the main unit and every slaveDevice must each reach it. For
     * example, with a 1.3.4 minimum, a main unit on 1.4.0 with one slave on 1.3.0 fails. An empty
     * slave list passes, because all is true on no elements.
     */
    fun isDeviceOnSupportedFirmware(device: DeviceDetails): Boolean {
        val currentFirmwareVersion = ComparableVersion(device.details.firmwareVersion)
        val supportedFirmwareVersion = ComparableVersion(getDeviceDetailById(device.details.deviceModelId).minFirmwareVersion)
        return if (device.isDeviceCollection())
            TheraBodyUtils.isVersionEqualOrHigher(currentFirmwareVersion, supportedFirmwareVersion) &&
                    device.slaveDevice.all {
                        TheraBodyUtils.isVersionEqualOrHigher(ComparableVersion(it.firmwareVersion), supportedFirmwareVersion)
                    }
        else {
            TheraBodyUtils.isVersionEqualOrHigher(currentFirmwareVersion, supportedFirmwareVersion)
        }
    }

    /**
     * A null device is not a roller.
     */
    fun isDeviceTypeRoller(device: DeviceDetails?): Boolean {
        return if (device == null) false
        else getDeviceDetailById(device.details.deviceModelId).deviceType == DeviceType.ROLLER
    }

    /**
     * Unlike the roller and recovery checks, a null device counts as a Theragun. An unknown id
     * also lands here as true, because it resolves to the Theragun "other" entry.
     */
    fun isDeviceTypeTheragun(device: DeviceDetails?): Boolean {
        return if (device == null) true
        else getDeviceDetailById(device.details.deviceModelId).deviceType == DeviceType.THERAGUN
    }

    /**
     * This is an exact, case-sensitive comparison that does not go through the catalogue, so
     * "RA-PRO" or null gives false. The RecoveryAir and RPX ids are not included.
     */
    fun isRA3Device(deviceModelId: String?) =
        deviceModelId == DEVICE_MODEL.RECOVERY_AIR_PRIME_3 || deviceModelId == DEVICE_MODEL.RECOVERY_AIR_PRO_3 || deviceModelId == DEVICE_MODEL.RECOVERY_AIR_JETBOOTS

    /**
     * A null device is not Recovery Air, and unknown ids resolve to "other", which is a Theragun,
     * so they give false.
     */
    fun isDeviceTypeRecovery(device: DeviceDetails?): Boolean {
        return if (device == null) false
        else getDeviceDetailById(device.details.deviceModelId).deviceType == DeviceType.RECOVERY_AIR
    }

    /**
     * The when is exhaustive over DeviceType, so adding a new type fails to compile until a branch
     * is added here.
     */
    fun toBleType(deviceType: DeviceType) = when (deviceType) {
        DeviceType.ROLLER -> SupportedBleDevices.BleDeviceType.ROLLER
        DeviceType.THERAGUN -> SupportedBleDevices.BleDeviceType.THERAGUN
        DeviceType.RECOVERY_AIR -> SupportedBleDevices.BleDeviceType.RECOVERY_AIR
    }

    /**
     * Example: a Wave Roller reporting 415 is shown as 4.
     */
    fun getDisplaySpeedFromActualSpeed(speed: Int, currentDevice: DeviceDetails?): Int {
        return getSpeedValue(speed, false, currentDevice)
    }

    /**
     * Example: a Wave Solo at display speed 2 is sent as 2520.
     */
    fun getActualSpeedFromDisplaySpeed(speed: Int, currentDevice: DeviceDetails?): Int {
        return getSpeedValue(speed, true, currentDevice)
    }

    /**
     * Picks the direction with returnActualSpeed and scans the model's table for the first
     * matching pair. If nothing matches, or the device is not a Wave model, the input comes back
     * unchanged; a Wave Duo asked for actual speed 50 returns 50.
     */
    fun getSpeedValue(speed: Int, returnActualSpeed: Boolean, currentDevice: DeviceDetails?): Int {
        // The in check is case-sensitive against the exact constants, so "waveduo" or "FR01" skips
        // the tables. A null device or details also skips them.
        if (currentDevice?.details?.deviceModelId in listOf(DEVICE_MODEL.WAVE_DUO, DEVICE_MODEL.WAVE_ROLLER, DEVICE_MODEL.WAVE_SOLO)) {
            // The safe cast yields null if the resolved entry is not a WaveDeviceDetail, and the
            // loop is then skipped.
            val info = getDeviceDetailById(currentDevice?.details?.deviceModelId) as? WaveDeviceDetail
            info?.supportedSpeedValues?.forEach {
                if (returnActualSpeed) {
                    if (it.displaySpeed == speed) {
                        return it.actualSpeed
                    }
                } else {
                    if (it.actualSpeed == speed) {
                        return it.displaySpeed
                    }
                }
            }
        }
        return speed
    }

    /**
     * The order (Theragun, Recovery Air, Wave series) is the list order callers receive and
     * differs from the enum's declaration order.
     */
    fun getDeviceCategoryList(): List<DeviceCategoryModel> {
        return listOf(
            DeviceCategoryModel(
                DeviceType.THERAGUN,
                R.string.device_type_theragun,
                R.string.device_type_theragun_body,
                R.drawable.ic_device_type_theragun
            ),
            DeviceCategoryModel(
                DeviceType.RECOVERY_AIR,
                R.string.device_type_recovery_air,
                R.string.device_type_recovery_air_body,
                R.drawable.ic_device_type_recovery_air
            ),
            DeviceCategoryModel(
                DeviceType.ROLLER,
                R.string.device_type_wave_series,
                R.string.device_type_wave_series_body,
                R.drawable.ic_device_type_wave_series
            )
        )
    }


    /**
     * value holds the lowercase family name; ROLLER's is "waveseries", not "roller".
     */
    enum class DeviceType(val value: String) {
        //roller model code name is 'waveseries'
        THERAGUN("theragun"), ROLLER("waveseries"), RECOVERY_AIR("recoveryair")
    }

    enum class DeviceGeneration {
        FOURTH_GEN, THIRD_GEN, FIFTH_GEN, NONE
    }

    /**
     * The ids mix case ("pro", "WaveDuo", "RPX"). Most helpers match them ignoring case, but
     * isRA3Device and getSpeedValue need the exact spelling.
     */
    object DEVICE_MODEL {
        const val PRO = "pro"
        const val ELIT = "elite"
        const val PRIME = "prime"

        //Old prime model
        const val LIV2 = "liv2"
        const val MINI = "mini"
        const val WAVE_ROLLER = "fr01"
        const val WAVE_DUO = "WaveDuo"
        const val WAVE_SOLO = "WaveSolo"
        const val OTHER_ROLLER = "otherRoller"
        const val G3PRO = "g3pro"
        const val G3 = "g3"
        const val LIV = "liv"
        const val G2PRO_G1 = "g2pro_g1"
        const val OTHER = "other"
        /**
         * Neither this id nor RECOVERY_AIR_PRO appears in getDevices, so getDeviceDetailById
         * resolves both to the "other" entry.
         */
        const val RECOVERY_AIR = "RecoveryAir"
        const val RECOVERY_AIR_PRO = "RPX"
        const val RECOVERY_AIR_JETBOOTS = "jetboot"
        const val RECOVERY_AIR_PRO_3 = "ra-pro"
        const val RECOVERY_AIR_PRIME_3 = "ra-prime"
    }
}
