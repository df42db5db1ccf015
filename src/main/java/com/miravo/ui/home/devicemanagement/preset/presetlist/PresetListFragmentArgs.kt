/*
 * Holds the one required DeviceDetails navigation argument for PresetListFragment and converts it
 * to and from a Bundle under the key "selectedDevice". toBundle stores it as a Parcelable if
 * DeviceDetails implements Parcelable, otherwise as a Serializable. fromBundle reads it back. Both
 * methods throw UnsupportedOperationException if the type implements neither interface.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.miravo.datarepo.db.table.DeviceDetails

import java.io.Serializable

data class PresetListFragmentArgs(
    val selectedDevice: DeviceDetails
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is written as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
        } else {
            throw UnsupportedOperationException(DeviceDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PresetListFragmentArgs {
            // The class loader is set so the bundle can rebuild DeviceDetails, a class from the
            // app itself.
            bundle.classLoader = PresetListFragmentArgs::class.java.classLoader
            val __selectedDevice : DeviceDetails?
            if (bundle.containsKey("selectedDevice")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    __selectedDevice = bundle.get("selectedDevice") as DeviceDetails?
                } else {
                    throw UnsupportedOperationException(DeviceDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is still rejected, because selectedDevice
                // cannot be null.
                if (__selectedDevice == null) {
                    throw IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // There is no default value, so a bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"selectedDevice\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PresetListFragmentArgs(__selectedDevice)
        }
    }
}
