/*
 * Turns the GATT services a device reports into a DeviceServices record for one of three device
 * families. Each chosen characteristic or service UUID is stored under a string key from the
 * nested key objects. Every parser saves the full service list in allServices, walks each
 * service's characteristics and keeps matching UUIDs in locals. Only after the scan does it add
 * the non-null ones to the record's lists. parseTheragunAndWaveServices picks characteristics by
 * property flags, while parseRecoveryAirServices and parseRA3Services match fixed UUID strings
 * through BleUtil.compareUUID and return null when a required one is missing.
 */
package com.ixreno.util

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.DeviceServices
import com.ixreno.model.UUIDDetails
import java.util.UUID

object ParseServices {

    /**
     * Compared with the top 32 bits of a service UUID's most significant half, i.e. its first
     * eight hex digits; a UUID starting 0000ffe0 shifts down to exactly 0xffe0.
     */
    private const val USER_UUID_SERVICE = 0xffe0L

    /**
     * Keys paired with UUIDs in UUIDDetails entries by parseTheragunAndWaveServices; each names
     * the role the UUID was chosen for.
     */
    object THERAGUN_WAVE_SERVICES_KEYS {
        const val THERAGUN_WAVE_READ_CHAR = "therawave_read_char"
        const val THERAGUN_WAVE_READ_SERVICE = "therawave_read_service"
        const val THERAGUN_WAVE_WRITE_CHAR = "therawave_write_char"
        const val THERAGUN_WAVE_NOTIFY_CHAR = "therawave_notify_char"
        const val THERAGUN_WAVE_INDICATE_CHAR = "therawave_indicate_char"
    }

    /**
     * Shared by parseRecoveryAirServices and parseRA3Services; parseRA3Services uses only the two
     * keys with 3 in their names.
     */
    object RECOVERY_AIR_SERVICES_KEYS {
        const val RECOVERY_AIR_READ_FIRMWARE_CHAR = "recovery_read_firmware_char"
        const val RECOVERY_AIR_READ_ONGOING_CHAR = "recovery_read_ongoing_char"
        const val RECOVERY_AIR_READ_SERVICE = "recovery_read_service"
        const val RECOVERY_AIR_WRITE_CHAR = "recovery_write_char"
        const val RECOVERY_AIR_NOTIFY_CHAR = "recovery_notify_char"
        const val RECOVERY_AIR_NOTIFY_PLAYING_CHAR = "recovery_notify_playing_char"
        const val RECOVERY_AIR_INDICATE_CHAR = "recovery_indicate_char"

        const val RECOVERY_AIR_3_WRITE_CHAR = "recovery_3_write_char"
        const val RECOVERY_AIR_3_NOTIFY_CHAR = "recovery_3_notify_char"
    }

    /**
     * Used for Therawave
     * Use all services to find the Read, Write and Indicate char's UUID's
     */
    fun parseTheragunAndWaveServices(services: MutableList<BluetoothGattService>): DeviceServices {
        // Later matches overwrite earlier ones, and one characteristic can fill several roles at
        // once, e.g. one with read and notify bits sets both readChara and notifyChara to its
        // UUID.
        var readChara: UUID? = null
        var writeChara: UUID? = null
        var readService: UUID? = null
        var notifyChara: UUID? = null
        var indicateChara: UUID? = null

        val rcvServices = DeviceServices()
        rcvServices.allServices = services

        // The stop check runs only after a service's characteristics are all scanned, so the loop
        // ends right after a service whose readable characteristic made readService the user
        // service; roles absent from that service keep values from earlier services, and with no
        // such service every service is scanned.
        for (service in services) {
            service.characteristics.forEach { char ->
                val charProps = char.properties
                // readService changes together with readChara, so the stored service is always the
                // one holding the chosen read characteristic.
                if ((charProps and BluetoothGattCharacteristic.PROPERTY_READ) > 0 ) {
                    readChara = char.uuid
                    readService = service.uuid
                    debugBleLog("read_chara=$readChara----")
                }
                // WRITE and WRITE_NO_RESPONSE both feed writeChara; a characteristic with both
                // bits is simply assigned twice.
                if ((charProps and BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 ) {
                    writeChara = char.uuid
                    debugBleLog("write_chara=$writeChara----")
                }
                if ((charProps and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 ) {
                    writeChara = char.uuid
                    debugBleLog("write_chara=$writeChara----")
                }
                if ((charProps and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 ) {
                    notifyChara = char.uuid
                    debugBleLog("notify_chara=$notifyChara----")
                }
                if ((charProps and BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    indicateChara = char.uuid
                    debugBleLog("indicate_chara=$indicateChara")
                }
            }
            // Stop scanning once the read service is the 16-bit user service
            if (readService?.mostSignificantBits?.shr(32) == USER_UUID_SERVICE) {
                debugBleLog("breaking loop")
                break
            }
        }
        // Only roles that were found get an entry, so any of the five lists can stay empty while
        // the function still returns a record.
        readChara?.let {
            rcvServices.read_UUID_chara.add(UUIDDetails(THERAGUN_WAVE_SERVICES_KEYS.THERAGUN_WAVE_READ_CHAR, readChara!!))
        }

        readService?.let{
            rcvServices.read_UUID_service.add(UUIDDetails(THERAGUN_WAVE_SERVICES_KEYS.THERAGUN_WAVE_READ_SERVICE, readService!!))
        }

        writeChara?.let {
            rcvServices.write_UUID_chara.add(UUIDDetails(THERAGUN_WAVE_SERVICES_KEYS.THERAGUN_WAVE_WRITE_CHAR, writeChara!!))
        }

        notifyChara?.let {
            rcvServices.notify_UUID_chara.add(UUIDDetails(THERAGUN_WAVE_SERVICES_KEYS.THERAGUN_WAVE_NOTIFY_CHAR, notifyChara!!))
        }
        indicateChara?.let {
            rcvServices.indicate_UUID_chara.add(UUIDDetails(THERAGUN_WAVE_SERVICES_KEYS.THERAGUN_WAVE_INDICATE_CHAR, indicateChara!!))
        }
        return rcvServices
    }

    /**
     * Matches fixed characteristic UUIDs instead of properties and scans every service with no
     * early stop, so a UUID present in several services takes the last one seen. readService comes
     * from the service holding the "2A28" characteristic.
     */
    fun parseRecoveryAirServices(services: MutableList<BluetoothGattService>): DeviceServices? {
        var readFirmwareChara: UUID? = null
        var readOngoingChara: UUID? = null
        var writeChara: UUID? = null
        var notifyChara: UUID? = null
        var readService: UUID? = null
        var notifyPlayingChara: UUID? = null

        val rcvServices = DeviceServices()
        rcvServices.allServices = services

        // Reads the enclosing variables when called, so it is called after the scan; true only
        // when all six UUIDs are non-null.
        fun hasMandatoryChars(): Boolean {
            if(readFirmwareChara != null
                && readOngoingChara != null
                && readService != null
                && writeChara != null
                && notifyChara != null
                && notifyPlayingChara != null) {
                return true
            }
            return false
        }

        services.forEach bleServices@{ service ->
            service.characteristics.forEach { char ->
                val charProps = char.properties
                if (BleUtil.compareUUID(char.uuid, "2A28")) {
                    readFirmwareChara = char.uuid
                    readService = service.uuid
                    debugBleLog("read_firmware_chara=$readFirmwareChara----")
                }
                if (BleUtil.compareUUID(char.uuid, "F9CD9A01C0044345961801DCEA41D9FE")) {
                    readOngoingChara = char.uuid
                    debugBleLog("read_ongoing_chara=$readOngoingChara----")
                }
                if (BleUtil.compareUUID(char.uuid, "F9CD9A01C0024345961801DCEA41D9FE")) {
                    writeChara = char.uuid
                    debugBleLog("write_chara=$writeChara----")
                }
                if (BleUtil.compareUUID(char.uuid, "F9CD9A01C0014345961801DCEA41D9FE")) {
                    notifyChara = char.uuid
                    debugBleLog("notify_chara=$notifyChara----")
                }
                if (BleUtil.compareUUID(char.uuid, "F9CD9A01C0034345961801DCEA41D9FE")) {
                    notifyPlayingChara = char.uuid
                    debugBleLog("notify_playing_chara=$notifyPlayingChara----")
                }
            }
        }
        if(!hasMandatoryChars()){
            return null
        }

        // Both read characteristics share read_UUID_chara, firmware first, then ongoing; their
        // keys tell them apart.
        readFirmwareChara?.let {
            rcvServices.read_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_READ_FIRMWARE_CHAR, readFirmwareChara!!))
        }

        readOngoingChara?.let {
            rcvServices.read_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_READ_ONGOING_CHAR, readOngoingChara!!))
        }

        readService?.let{
            rcvServices.read_UUID_service.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_READ_SERVICE, readService!!))
        }

        writeChara?.let {
            rcvServices.write_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_WRITE_CHAR, writeChara!!))
        }

        // notify_UUID_chara gets two entries, notify then notify-playing, each under its own key.
        notifyChara?.let {
            rcvServices.notify_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_NOTIFY_CHAR, notifyChara!!))
        }
        notifyChara?.let {
            rcvServices.notify_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_NOTIFY_PLAYING_CHAR, notifyPlayingChara!!))
        }

        return rcvServices
    }

    /**
     * The device model picks the UUID pair: "jetboot" gets one pair, any other deviceModelId the
     * other. All services are then scanned, and null is returned unless both are found.
     */
    fun parseRA3Services(services: MutableList<BluetoothGattService>, connectedDevice: BleDevice): DeviceServices? {
        val WRITE_CHAR: String
        val NOTIFY_CHAR: String
        if(connectedDevice.deviceModelId == "jetboot"){
            WRITE_CHAR = "6E400002B5A3F393E0A9E50E24DCCA9E"
            NOTIFY_CHAR = "6E400003B5A3F393E0A9E50E24DCCA9E"
        }else{
            WRITE_CHAR = "0000ffb100001000800000805f9b34fb"
            NOTIFY_CHAR = "0000ffb200001000800000805f9b34fb"
        }
        var writeChara: UUID? = null
        var notifyChara: UUID? = null

        val rcvServices = DeviceServices()
        rcvServices.allServices = services

        fun hasMandatoryChars(): Boolean {
            if(writeChara != null && notifyChara != null) {
                return true
            }
            return false
        }

        // Each characteristic of every service is compared with both strings; a later match
        // overwrites an earlier one.
        services.forEach bleServices@{ service ->
            service.characteristics.forEach { char ->
                val charProps = char.properties
                if (BleUtil.compareUUID(char.uuid, WRITE_CHAR)) {
                    writeChara = char.uuid
                    debugBleLog("write_chara=$writeChara----")
                }
                if (BleUtil.compareUUID(char.uuid, NOTIFY_CHAR)) {
                    notifyChara = char.uuid
                    debugBleLog("notify_chara=$notifyChara----")
                }
            }
        }
        if(!hasMandatoryChars()){
            return null
        }

        // The RECOVERY_AIR_3 keys are used whatever the model, so both UUID pairs end up under the
        // same keys.
        writeChara?.let {
            rcvServices.write_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_3_WRITE_CHAR, writeChara!!))
        }

        notifyChara?.let {
            rcvServices.notify_UUID_chara.add(UUIDDetails(RECOVERY_AIR_SERVICES_KEYS.RECOVERY_AIR_3_NOTIFY_CHAR, notifyChara!!))
        }
        return rcvServices
    }

}
