/*
 * Holds the firmware check response this restart screen needs and converts it to and from a Bundle
 * under the key firmware_details. fromBundle is the read path used when the screen is opened, and
 * toBundle writes the same key for the opposite direction.
 */
package com.miravo.ui.firmware.recoveryair.restart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse

data class RestartDeviceFragmentArgs(
  val firmwareDetails: FirmwareVersionCheckResponse
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
      result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
    } else if (java.io.Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
      result.putSerializable("firmware_details", this.firmwareDetails as java.io.Serializable)
    } else {
      throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RestartDeviceFragmentArgs {
      // Sets the class loader so parcelled app classes can be rebuilt when the value is read.
      bundle.setClassLoader(RestartDeviceFragmentArgs::class.java.classLoader)
      val __firmwareDetails : FirmwareVersionCheckResponse?
      if (bundle.containsKey("firmware_details")) {
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
          // Both parcelable and serializable values are fetched with the untyped get and cast, so
          // a stored value of another type fails the cast with ClassCastException.
          __firmwareDetails =
              bundle.get("firmware_details") as FirmwareVersionCheckResponse?
        } else {
          throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so a
        // successful result always has a non-null response.
        if (__firmwareDetails == null) {
          throw IllegalArgumentException("Argument \"firmware_details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firmware_details\" is missing and does not have an android:defaultValue")
      }
      return RestartDeviceFragmentArgs(__firmwareDetails)
    }
  }
}
