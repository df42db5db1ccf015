/*
 * Carries the arguments for RA3FWPrepareFragment to and from a Bundle: the required firmware
 * details and an optional count of updating devices. toBundle writes both values under fixed keys,
 * and fromBundle reads them back, checking the required one.
 */
package com.miravo.ui.firmware.prepare.recoveryAir

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

/**
 * updatingDeviceCount defaults to 1, and fromBundle uses the same default when the key is absent.
 */
data class RA3FWPrepareFragmentArgs(
        val firmwareDetails: FirmwareVersionCheckResponse,
        val updatingDeviceCount: Int = 1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The firmware details are stored as Parcelable if their class implements it, and
        // otherwise as Serializable.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putSerializable("firmware_details",
                    this.firmwareDetails as Serializable)
        } else {
            // This is thrown when FirmwareVersionCheckResponse is neither Parcelable nor
            // Serializable, so the bundle is never built.
            throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("updating_device_count", this.updatingDeviceCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RA3FWPrepareFragmentArgs {
            // Sets the class loader before reading, so the stored firmware details object can be
            // restored from the bundle.
            bundle.classLoader = RA3FWPrepareFragmentArgs::class.java.classLoader
            val __firmwareDetails : FirmwareVersionCheckResponse?
            if (bundle.containsKey("firmware_details")) {
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)
                        || Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                    __firmwareDetails = bundle.get("firmware_details") as FirmwareVersionCheckResponse?
                } else {
                    throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails here, just as a missing key fails
                // below.
                if (__firmwareDetails == null) {
                    throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
            }
            val __updatingDeviceCount : Int
            // getInt runs only when the key exists, and otherwise the count falls back to 1.
            if (bundle.containsKey("updating_device_count")) {
                __updatingDeviceCount = bundle.getInt("updating_device_count")
            } else  {
                __updatingDeviceCount = 1
            }
            return RA3FWPrepareFragmentArgs(__firmwareDetails, __updatingDeviceCount)
        }
    }
}
