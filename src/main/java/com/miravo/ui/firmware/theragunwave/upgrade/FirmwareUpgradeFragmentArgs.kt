/*
 * Carries a firmware version check response as a navigation argument, stored in a Bundle under the
 * "firmware_details" key. toBundle checks at runtime which interface the response class implements
 * and stores it as a Parcelable or a Serializable. fromBundle reads it back the same way and
 * rejects a missing key, a null value, or a class that implements neither interface.
 */
package com.miravo.ui.firmware.theragunwave.upgrade

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

data class FirmwareUpgradeFragmentArgs(
    val firmwareDetails: FirmwareVersionCheckResponse
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
        } else {
            throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpgradeFragmentArgs {
            // The class loader is set before any read so the bundle can rebuild the app's own
            // response class.
            bundle.classLoader = FirmwareUpgradeFragmentArgs::class.java.classLoader
            val __firmwareDetails: FirmwareVersionCheckResponse?
            if (bundle.containsKey("firmware_details")) {
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java) || Serializable::class.java.isAssignableFrom(
                        FirmwareVersionCheckResponse::class.java
                    )
                ) {
                    // One untyped lookup works for both storage forms, because either way the
                    // stored object is the response instance itself.
                    __firmwareDetails =
                        bundle["firmware_details"] as FirmwareVersionCheckResponse?
                    if (__firmwareDetails == null) {
                        throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a missing key fails at once instead of yielding
                // an empty argument.
                throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpgradeFragmentArgs(__firmwareDetails)
        }
    }
}
