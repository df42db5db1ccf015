/*
 * Holds the turn-on screen's two navigation arguments and converts them to and from a Bundle. It
 * uses the keys "firmware_details" and "updating_device_count", the same keys
 * TurnOnDeviceFragmentDirections writes. toBundle stores the response by checking at runtime which
 * serialization interface its class implements. fromBundle reads it back, rejects a missing or
 * null firmware value and defaults the count to 1.
 */
package com.miravo.ui.firmware.recoveryair.turnon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class TurnOnDeviceFragmentArgs(
    val firmwareDetails: FirmwareVersionCheckResponse,
    val updatingDeviceCount: Int = 1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putSerializable(
                "firmware_details",
                this.firmwareDetails as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                FirmwareVersionCheckResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.putInt("updating_device_count", this.updatingDeviceCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TurnOnDeviceFragmentArgs {
            // Setting the class loader lets the bundle unpack the app's own response class.
            bundle.classLoader = TurnOnDeviceFragmentArgs::class.java.classLoader
            val __firmwareDetails: FirmwareVersionCheckResponse?
            if (bundle.containsKey("firmware_details")) {
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)
                ) {
                    // get returns whichever form was stored, and the cast accepts either one.
                    __firmwareDetails =
                        bundle.get("firmware_details") as FirmwareVersionCheckResponse?
                } else {
                    throw UnsupportedOperationException(
                        FirmwareVersionCheckResponse::class.java
                            .name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key.
                if (__firmwareDetails == null) {
                    throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
            }
            // With no count stored, 1 is used, which the fragment treats as the first-boot case.
            val __updatingDeviceCount: Int = if (bundle.containsKey("updating_device_count")) {
                bundle.getInt("updating_device_count")
            } else {
                1
            }
            return TurnOnDeviceFragmentArgs(__firmwareDetails, __updatingDeviceCount)
        }
    }
}
