/*
 * Models a saved settings record as a nested tree: Settings holds Preferences, which holds a
 * ZoneDetail with a list of Zone entries and an optional CycleDetail. Gson maps the tree to and
 * from JSON through the SerializedName keys, and Android Parcels carry it between components. Each
 * class writes its fields in a fixed order in writeToParcel, and its Parcel constructor reads them
 * back in that same order. Nested objects are handed to their own writer and constructor, so the
 * whole tree becomes one flat parcel stream. Any change to field order must be made in both the
 * writer and the reader, or every later field shifts.
 */
package com.miravo.ui.home.recoveryair.saveshare.save.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("duration") var duration: Int = 0,
    @SerializedName("pressure") var pressure: Int = 0,
    @SerializedName("mode") var mode: String = String(),
    @SerializedName("preferences") var preferences: Preferences = Preferences()
) : Parcelable {
    /**
     * Reads duration, pressure and mode, then builds Preferences from the same parcel position,
     * matching writeToParcel. The type of mode is non-null, so writeString never writes null here,
     * and the !! relies on that pairing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        Preferences(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeInt(pressure)
        parcel.writeString(mode)
        // Preferences is written inline with no presence flag or class name, so the reader must
        // call Preferences(parcel) at exactly this point rather than readParcelable.
        preferences.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Settings> = object : Parcelable.Creator<Settings> {
            override fun createFromParcel(parcel: Parcel): Settings = Settings(parcel)

            override fun newArray(size: Int): Array<Settings?> = arrayOfNulls(size)
        }
    }

    data class Preferences(
        @SerializedName("holdTime") var holdTime: Int = 0,
        @SerializedName("isPretreatmentEnabled") var isPretreatmentEnabled: Boolean? = null,
        @SerializedName("releaseTime") var releaseTime: Int = 0,
        @SerializedName("timeOff") var timeOff: Int? = null,
        @SerializedName("totalTime") var totalTime: Int? = null,
        @SerializedName("zoneDetail") var zoneDetail: ZoneDetail = ZoneDetail(),
        @SerializedName("cycleDetail") var cycleDetail: CycleDetail? = null
    ) : Parcelable {
        // Nullable values are preceded by a presence flag (0 = null).
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            ZoneDetail(parcel),
            parcel.readInt().let { available ->
                if (available != 0) CycleDetail(parcel) else null
            }
        ) {
        }

        /**
         * Each nullable field writes a presence int first and writes its value only when present.
         * For example, holdTime 5, isPretreatmentEnabled null and releaseTime 3 produce the ints
         * 5, 0, 3. With isPretreatmentEnabled true they produce 5, 1, 1, 3. The constructor reads
         * the second int only after a nonzero flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(holdTime)
            if (isPretreatmentEnabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPretreatmentEnabled == true) 1 else 0)
            }
            parcel.writeInt(releaseTime)
            if (timeOff == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(timeOff!!)
            }
            if (totalTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(totalTime!!)
            }
            // ZoneDetail is non-null and always written, so it has no flag, unlike cycleDetail
            // below.
            zoneDetail.writeToParcel(parcel, flags)
            if (cycleDetail == null) {
                parcel.writeInt(0)
            } else {
                // A flag of 1 tells the constructor's let block to read a CycleDetail; a flag of 0
                // makes it return null without reading further.
                parcel.writeInt(1)
                cycleDetail?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Preferences> = object : Parcelable.Creator<Preferences> {
                override fun createFromParcel(parcel: Parcel): Preferences = Preferences(parcel)

                override fun newArray(size: Int): Array<Preferences?> = arrayOfNulls(size)
            }
        }

        data class CycleDetail(
            @SerializedName("cycle") var cycle: String = String(),
            @SerializedName("flowFrequency") var flowFrequency: Int = 0,
            @SerializedName("isolationZone") var isolationZone: String = String()
        ) : Parcelable {
            /**
             * Both strings are typed non-null, so writeString never stores null for them, and the
             * !! reads depend on that.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(cycle)
                parcel.writeInt(flowFrequency)
                parcel.writeString(isolationZone)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CycleDetail> = object : Parcelable.Creator<CycleDetail> {
                    override fun createFromParcel(parcel: Parcel): CycleDetail = CycleDetail(parcel)

                    override fun newArray(size: Int): Array<CycleDetail?> = arrayOfNulls(size)
                }
            }
        }

        data class ZoneDetail(
            @SerializedName("isInterfaceLocked") var isInterfaceLocked: Boolean = false,
            @SerializedName("isNegativePressure") var isNegativePressure: Boolean = false,
            @SerializedName("zones") var zones: List<Zone> = listOf()
        ) : Parcelable {
            /**
             * The two booleans come back from ints where any nonzero value means true, mirroring
             * the 1/0 written below.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                mutableListOf<Zone>().apply {
                    // The count written by writeToParcel decides how many Zone records follow. A
                    // count of 0 yields an empty list, and each Zone consumes exactly three ints.
                    repeat(parcel.readInt()) {
                        add(Zone(parcel))
                    }
                }
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isInterfaceLocked) 1 else 0)
                parcel.writeInt(if (isNegativePressure) 1 else 0)
                // The size prefix must come before the zones, because the reader needs it to know
                // where the list ends and the next field begins.
                parcel.writeInt(zones.size)
                zones.forEach { it.writeToParcel(parcel, flags) }
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ZoneDetail> = object : Parcelable.Creator<ZoneDetail> {
                    override fun createFromParcel(parcel: Parcel): ZoneDetail = ZoneDetail(parcel)

                    override fun newArray(size: Int): Array<ZoneDetail?> = arrayOfNulls(size)
                }
            }

            /**
             * A Zone is always three ints in the parcel: the enabled flag as 1 or 0, then
             * pressure, then zoneId.
             */
            data class Zone(
                @SerializedName("isEnabled") var isEnabled: Boolean = false,
                @SerializedName("pressure") var pressure: Int = 0,
                @SerializedName("zoneId") var zoneId: Int = 0
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(if (isEnabled) 1 else 0)
                    parcel.writeInt(pressure)
                    parcel.writeInt(zoneId)
                }

                override fun describeContents(): Int = 0

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Zone> = object : Parcelable.Creator<Zone> {
                        override fun createFromParcel(parcel: Parcel): Zone = Zone(parcel)

                        override fun newArray(size: Int): Array<Zone?> = arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
