/*
 * Carries the routine player's navigation arguments: a BLE mode flag, an optional default device
 * and a required library card. toBundle writes each under a key equal to its property name, and
 * fromBundle reads the same keys back, so both sides must keep those key strings in step. Each
 * object value is stored as Parcelable or Serializable depending on which interface its class
 * implements. A class with neither makes either direction throw UnsupportedOperationException.
 */
package com.miravo.ui.home.routineplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

data class RoutinePlayerFragmentArgs(
    val isInBleMode: Boolean = false,
    val defaultDevice: DeviceDetails?,
    val libraryCard: LibraryCard
) : NavArgs {
    /**
     * The casts only run in the branch whose isAssignableFrom check showed the class implements
     * that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isInBleMode", this.isInBleMode)
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            // defaultDevice is written even when null, so the key is always present and
            // fromBundle, which requires the key, accepts a null device.
            result.putParcelable("defaultDevice", this.defaultDevice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putSerializable("defaultDevice", this.defaultDevice as Serializable?)
        } else {
            throw UnsupportedOperationException(DeviceDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LibraryCard::class.java)) {
            result.putParcelable("libraryCard", this.libraryCard as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
            result.putSerializable("libraryCard", this.libraryCard as Serializable)
        } else {
            throw UnsupportedOperationException(LibraryCard::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoutinePlayerFragmentArgs {
            // Lets the bundle find this app's classes when it unpacks the stored Parcelable or
            // Serializable values.
            bundle.classLoader = RoutinePlayerFragmentArgs::class.java.classLoader
            val __isInBleMode : Boolean
            // A missing flag falls back to false, matching the constructor default.
            if (bundle.containsKey("isInBleMode")) {
                __isInBleMode = bundle.getBoolean("isInBleMode")
            } else {
                __isInBleMode = false
            }
            // For defaultDevice the key must exist but its value may be null; for libraryCard both
            // the key and a non-null value are required.
            val __defaultDevice : DeviceDetails?
            if (bundle.containsKey("defaultDevice")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    __defaultDevice = bundle.get("defaultDevice") as DeviceDetails?
                } else {
                    throw UnsupportedOperationException(DeviceDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"defaultDevice\" is missing and does not have an android:defaultValue")
            }
            val __libraryCard : LibraryCard?
            if (bundle.containsKey("libraryCard")) {
                if (Parcelable::class.java.isAssignableFrom(LibraryCard::class.java) ||
                        Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
                    __libraryCard = bundle.get("libraryCard") as LibraryCard?
                } else {
                    throw UnsupportedOperationException(LibraryCard::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__libraryCard == null) {
                    throw IllegalArgumentException("Argument \"libraryCard\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"libraryCard\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle from toBundle of (true, null, card) yields the same three values
            // here.
            return RoutinePlayerFragmentArgs(__isInBleMode, __defaultDevice, __libraryCard)
        }
    }
}
