/*
 * Passes one firmware response object into the detail screen as a navigation argument, stored in a
 * Bundle under the key "firmware_details". toBundle writes it and fromBundle reads it back, so
 * both must use that same key. The write side checks the declared class at runtime and tries
 * Parcelable before Serializable, while the read side accepts either. Reading throws when the key
 * is absent, when it maps to null, or when the class is neither kind.
 */
package com.miravo.ui.firmware.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

data class FirmwareDetailFragmentArgs(
    val firmwareDetails: FirmwareVersionCheckResponse.Response
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse.Response::class.java)) {
            result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse.Response::class.java)) {
            result.putSerializable(
                "firmware_details",
                this.firmwareDetails as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                FirmwareVersionCheckResponse.Response::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareDetailFragmentArgs {
            // The class loader is set before reading so that a value stored as Parcelable can be
            // rebuilt using this app's classes.
            bundle.classLoader = FirmwareDetailFragmentArgs::class.java.classLoader
            if (bundle.containsKey("firmware_details")) {
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse.Response::class.java)
                    || Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse.Response::class.java)
                ) {
                    // get returns whatever object sits under the key, so a value of some other
                    // type fails here with a ClassCastException rather than with the messages
                    // below.
                    val firmwareDetails: FirmwareVersionCheckResponse.Response? =
                        bundle.get("firmware_details") as FirmwareVersionCheckResponse.Response?
                    if (firmwareDetails == null) {
                        // A key that is present but mapped to null is rejected, because the
                        // property is non-nullable.
                        throw java.lang.IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                    }
                    return FirmwareDetailFragmentArgs(firmwareDetails)
                } else {
                    throw UnsupportedOperationException(
                        FirmwareVersionCheckResponse.Response::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // There is no default value, so a caller that navigates here without the argument
                // fails at this point.
                throw java.lang.IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
