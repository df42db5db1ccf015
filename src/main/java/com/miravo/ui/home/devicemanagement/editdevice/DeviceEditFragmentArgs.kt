/*
 * Carries the edit screen's navigation arguments: a required DeviceDetails, plus a hasBackStack
 * flag and a navigationFlow string that both have defaults. toBundle and fromBundle use the same
 * three keys, so a bundle written by one can be read back by the other. fromBundle fills in the
 * defaults when the optional keys are missing. It throws when selectedDevice is absent or null.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.miravo.datarepo.db.table.DeviceDetails

import java.io.Serializable

data class DeviceEditFragmentArgs(
    val selectedDevice: DeviceDetails,
    val hasBackStack: Boolean = true,
    val navigationFlow: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch. The exception fires only if DeviceDetails implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
        } else {
            throw UnsupportedOperationException(DeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("hasBackStack", this.hasBackStack)
        result.putString("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceEditFragmentArgs {
            // Sets the loader the bundle uses to rebuild the app's DeviceDetails class when it is
            // read.
            bundle.classLoader = DeviceEditFragmentArgs::class.java.classLoader
            if (bundle.containsKey("selectedDevice")) {
                if (!Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) && !Serializable::class.java.isAssignableFrom(
                        DeviceDetails::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null is rejected here, so the args object
                    // never carries a null device.
                    val selectedDevice =
                        bundle.get("selectedDevice") as DeviceDetails?
                            ?: throw IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.")
                    // A missing key gives the same default as the constructor. For example, a
                    // bundle holding only selectedDevice yields hasBackStack true.
                    val hasBackStack: Boolean = if (bundle.containsKey("hasBackStack")) {
                        bundle.getBoolean("hasBackStack")
                    } else {
                        true
                    }
                    // A present but null navigationFlow throws, while a missing key falls back to
                    // the constructor's default.
                    var navigationFlow: String = if (bundle.containsKey("navigationFlow")) {
                        bundle.getString("navigationFlow")
                            ?: throw IllegalArgumentException("Argument \"navigationFlow\" is marked as non-null but was passed a null value.")
                    } else {
                        ""
                    }
                    return DeviceEditFragmentArgs(
                        selectedDevice,
                        hasBackStack,
                        navigationFlow
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDevice\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
