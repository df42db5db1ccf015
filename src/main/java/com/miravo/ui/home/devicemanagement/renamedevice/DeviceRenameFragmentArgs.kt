/*
 * Carries the one required argument of the rename screen, a DeviceDetails, to and from a
 * navigation Bundle. toBundle stores it under the "selectedDevice" key, and fromBundle reads that
 * same key back, so the two must keep the key string in step. The storage call is chosen by
 * whether DeviceDetails implements Parcelable or Serializable. fromBundle throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package com.miravo.ui.home.devicemanagement.renamedevice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

data class DeviceRenameFragmentArgs(val selectedDevice: DeviceDetails) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
        } else {
            // Reached only when DeviceDetails implements neither interface, so the argument cannot
            // be put in a Bundle.
            throw UnsupportedOperationException(DeviceDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceRenameFragmentArgs {
            // The bundle is given this class's loader so that it can rebuild the app's own
            // DeviceDetails class when the value is read.
            bundle.classLoader = DeviceRenameFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("selectedDevice")) {
                throw IllegalArgumentException("Required argument \"selectedDevice\" is missing and does not have an android:defaultValue")
            }
            val selectedDevice = if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) ||
                Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                bundle.get("selectedDevice") as DeviceDetails?
            } else {
                throw UnsupportedOperationException(DeviceDetails::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key that is present but holds null gets past the containsKey check and is rejected
            // here, because selectedDevice is non-null.
            if (selectedDevice == null) {
                throw IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.")
            }
            return DeviceRenameFragmentArgs(selectedDevice)
        }
    }
}
