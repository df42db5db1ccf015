/*
 * Builds the navigation action that carries a firmware check response, a device record and a count
 * of devices being updated to the firmware updating screen. Callers use the companion factory,
 * which returns the private data class only as NavDirections, and the navigation component then
 * reads its action id and argument bundle.
 */
package com.miravo.ui.firmware.prepare.recoveryAir

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails

class RA3FWPrepareFragmentDirections private constructor() {
  private data class ActionToFirmwareUpdatingFragment(
    val firmwareDetails: FirmwareVersionCheckResponse,
    val deviceDetail: DeviceDetails,
    val updatingDeviceCount: Int = 1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_firmwareUpdatingFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tested first, so a type that implements both interfaces is stored as a
      // parcelable. The check runs on the declared class at each call, and a type with neither
      // interface throws before anything is put into the bundle.
      if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
        result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
      } else if (java.io.Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
        result.putSerializable("firmware_details", this.firmwareDetails as java.io.Serializable)
      } else {
        throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
        result.putParcelable("device_detail", this.deviceDetail as Parcelable)
      } else if (java.io.Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
        result.putSerializable("device_detail", this.deviceDetail as java.io.Serializable)
      } else {
        throw UnsupportedOperationException(DeviceDetails::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Always written, so the destination sees 1 when the caller omits the count.
      result.putInt("updating_device_count", this.updatingDeviceCount)
      return result
    }
  }

  companion object {
    fun actionToFirmwareUpdatingFragment(
      firmwareDetails: FirmwareVersionCheckResponse,
      deviceDetail: DeviceDetails,
      updatingDeviceCount: Int = 1
    ): NavDirections =
        ActionToFirmwareUpdatingFragment(firmwareDetails, deviceDetail, updatingDeviceCount)
  }
}
