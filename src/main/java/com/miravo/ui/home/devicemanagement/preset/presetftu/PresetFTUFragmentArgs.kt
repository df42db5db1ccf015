/*
 * Carries the one required argument of the preset first-time-use screen, selectedDevice, and
 * converts it to and from a Bundle under the key "selectedDevice". toBundle checks at runtime
 * which interface DeviceDetails implements and stores it with the matching put call. fromBundle
 * reads it back with the same check and rejects a missing key or a null value.
 */
package com.miravo.ui.home.devicemanagement.preset.presetftu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

data class PresetFTUFragmentArgs(
    val selectedDevice: DeviceDetails
) : NavArgs {
    /**
     * The casts below are only reached after isAssignableFrom has confirmed the interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PresetFTUFragmentArgs {
            // Lets unmarshalling find the DeviceDetails class with this class's loader.
            bundle.classLoader = PresetFTUFragmentArgs::class.java.classLoader
            val __selectedDevice : DeviceDetails?
            if (bundle.containsKey("selectedDevice")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    // Bundle.get returns the value whichever put call stored it.
                    __selectedDevice = bundle.get("selectedDevice") as DeviceDetails?
                } else {
                    throw UnsupportedOperationException(DeviceDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Key present but holding null is rejected here; a key that is absent is rejected
                // at the else branch below.
                if (__selectedDevice == null) {
                    throw IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDevice\" is missing and does not have an android:defaultValue")
            }
            return PresetFTUFragmentArgs(__selectedDevice)
        }
    }
}
