/*
 * Holds the firmware details the detail screen needs and converts them to and from a Bundle under
 * the key "firmware_details". Navigation's navArgs() builds this through fromBundle, and toBundle
 * writes the same key back. Both directions decide whether to use Parcelable or Serializable from
 * the declared class of FirmwareVersionCheckResponse.
 */
package com.miravo.ui.firmware.theragunwave.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

data class FirmwareDetailFragmentArgs(
    val firmwareDetails: FirmwareVersionCheckResponse
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the class, not the instance, so every call takes the same branch;
        // Parcelable wins when both interfaces apply.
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
        fun fromBundle(bundle: Bundle): FirmwareDetailFragmentArgs {
            // Sets the class loader so the stored object can be rebuilt with the app's classes.
            bundle.classLoader = FirmwareDetailFragmentArgs::class.java.classLoader
                val __firmwareDetails : FirmwareVersionCheckResponse?
                if (bundle.containsKey("firmware_details")) {
                    if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java) || Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                        // A plain get reads the value back whether it was stored as Parcelable or
                        // Serializable.
                        __firmwareDetails = bundle.get("firmware_details") as FirmwareVersionCheckResponse?
                    } else {
                        throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    if (__firmwareDetails != null) {
                        return FirmwareDetailFragmentArgs(__firmwareDetails)
                    } else {
                        throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
                }
        }
    }
}
