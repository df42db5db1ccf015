/*
 * Holds this screen's navigation arguments and converts them to and from a Bundle under the keys
 * firmware_details, device_detail and updating_device_count. Both object arguments are required
 * and non-null, and updatingDeviceCount defaults to 1. toBundle stores each object as Parcelable
 * if its type implements Parcelable, or else as Serializable, and throws
 * UnsupportedOperationException for any other type. fromBundle reverses this and throws
 * IllegalArgumentException when a required key is missing or holds null.
 */
package com.miravo.ui.firmware.update.recoveryair

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails

import java.io.Serializable

data class RAFirmwareUpdatingFragmentArgs(
    val firmwareDetails: FirmwareVersionCheckResponse,
    val deviceDetail: DeviceDetails,
    val updatingDeviceCount: Int = 1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
            result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
        } else {
            throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putParcelable("device_detail", this.deviceDetail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
            result.putSerializable("device_detail", this.deviceDetail as Serializable)
        } else {
            throw UnsupportedOperationException(DeviceDetails::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The count is always written, even when it is the default, so a round trip keeps the
        // value.
        result.putInt("updating_device_count", this.updatingDeviceCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAFirmwareUpdatingFragmentArgs {
            // The class loader lets the Bundle rebuild the app's own Parcelable or Serializable
            // classes when their values are read.
            bundle.setClassLoader(RAFirmwareUpdatingFragmentArgs::class.java.getClassLoader())
            val firmwareDetails: FirmwareVersionCheckResponse?
            if (bundle.containsKey("firmware_details")) {
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java) || Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                    // bundle.get returns the value in whichever form it was stored, so the cast
                    // works for both the Parcelable and the Serializable path.
                    firmwareDetails = bundle.get("firmware_details") as FirmwareVersionCheckResponse?
                    if (firmwareDetails == null) {
                        throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
            }
            val deviceDetail: DeviceDetails?
            if (bundle.containsKey("device_detail")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java) || Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    deviceDetail = bundle.get("device_detail") as DeviceDetails?
                    if (deviceDetail == null) {
                        throw IllegalArgumentException("Argument \"device_detail\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(DeviceDetails::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device_detail\" is missing and does not have an android:defaultValue")
            }
            val updatingDeviceCount: Int
            // A missing key gives 1; a stored value is used as is with no range check, so a stored
            // 0 stays 0.
            updatingDeviceCount = if (bundle.containsKey("updating_device_count")) {
                bundle.getInt("updating_device_count")
            } else {
                1
            }

            // All three values are checked or defaulted at this point, so construction cannot fail
            // on nulls.
            return RAFirmwareUpdatingFragmentArgs(firmwareDetails, deviceDetail, updatingDeviceCount)
        }
    }
}
