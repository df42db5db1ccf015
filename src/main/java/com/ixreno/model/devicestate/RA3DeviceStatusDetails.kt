/*
 * Holds a mutable snapshot of a device's status: lock, pairing and pretreatment flags, charging
 * and time left, battery level and error for a main and a slave unit, mode, running status and
 * zone inflation progress. Only the nested inflation details can be written to and rebuilt from an
 * Android Parcel. The error enum pairs each error with an integer code.
 */
package com.ixreno.model.devicestate

import android.os.Parcel
import android.os.Parcelable

import com.ixreno.consts.model.recoveryair.RecoveryModes

data class RA3DeviceStatusDetails(
    var isLocked: Boolean = true,
    var isPretreatmentRunning: Boolean = false,
    var isInPairMode: Boolean = false,

    var isCharging: Boolean = false,
    var isChargingSlave: Boolean = false,
    var timeLeft: Int = 0,
    var totalTimeLeft: Int = 0,

    var batteryLevel: Int = 4,
    var error: RA3DeviceError = RA3DeviceError.NO_ERROR,
    var batteryLevelSlave: Int = 4,
    var errorSlave: RA3DeviceError = RA3DeviceError.NO_ERROR,

    var mode: RecoveryModes? = null,

    var runningStatus: RADeviceStatusDetails.RunningStatus = RADeviceStatusDetails.RunningStatus.STAND_BY,

    var inflationStatus: InflationDetails = InflationDetails(),

    var isDeviceStatusInSync: Boolean = false
) {
    /**
     * inflatingZone starts at -1 and inflatedZones starts empty until values are assigned.
     */
    data class InflationDetails(
        var inflatingZone: Int = -1,
        var inflatedZones: MutableList<Int> = mutableListOf()
    ) : Parcelable {

        /**
         * Reads fields in the order writeToParcel writes them: zone, list size, then that many
         * ints, so parcel values -1, 2, 3, 5 give inflatingZone -1 and inflatedZones [3, 5].
         */
        companion object CREATOR : Parcelable.Creator<InflationDetails> {
            override fun createFromParcel(parcel: Parcel): InflationDetails {
                val inflatingZone = parcel.readInt()
                val inflatedZonesSize = parcel.readInt()
                val inflatedZones = mutableListOf<Int>()

                repeat(inflatedZonesSize) {
                    inflatedZones.add(parcel.readInt())
                }

                return InflationDetails(inflatingZone, inflatedZones)
            }

            override fun newArray(size: Int): Array<InflationDetails?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(inflatingZone)
                writeInt(inflatedZones.size)
                inflatedZones.forEach {
                    writeInt(it)
                }
            }
        }
    }

    /**
     * Codes run from 0 for NO_ERROR up to 7.
     */
    enum class RA3DeviceError(val value: Int) {
        NO_ERROR(0),
        DC_VOLTAGE_LOW(1),
        LEAKAGE(2),
        KINKING_ALARM(3),
        VOLTAGE_HIGH(4),
        TEMP_HIGH(5),
        LITTLE_LEAKAGE(6),
        VALVE_EXHAUST(7)
    }
}
