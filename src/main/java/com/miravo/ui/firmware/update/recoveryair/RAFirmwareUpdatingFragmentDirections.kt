/*
 * Builds the two navigation actions that leave the recovery-air firmware updating screen: one to
 * the turn-on step and one to the restart-device step. Callers use the companion factory methods,
 * which return private data classes implementing NavDirections. The navigation controller reads
 * each action's id and calls getArguments to get the Bundle. Both actions put the firmware version
 * check response under the key firmware_details, and the turn-on action also adds
 * updating_device_count.
 */
package com.miravo.ui.firmware.update.recoveryair

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

class RAFirmwareUpdatingFragmentDirections private constructor() {
  companion object {
    /**
     * updatingDeviceCount defaults to 1, so a call with only the firmware details yields a Bundle
     * with updating_device_count = 1.
     */
    fun actionToFirmwareUpdateTurnOn(firmwareDetails: FirmwareVersionCheckResponse,
        updatingDeviceCount: Int = 1): NavDirections = ActionToFirmwareUpdateTurnOn(firmwareDetails,
        updatingDeviceCount)

    fun actionToRestartDeviceFragment(firmwareDetails: FirmwareVersionCheckResponse): NavDirections
        =
        ActionToRestartDeviceFragment(firmwareDetails)
  }

  /**
   * As a data class it compares by value, so two actions built with equal details and count are
   * equal.
   */
  private data class ActionToFirmwareUpdateTurnOn(
    val firmwareDetails: FirmwareVersionCheckResponse,
    val updatingDeviceCount: Int = 1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_firmwareUpdateTurnOn

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the runtime object, so every instance takes
        // the same branch; if the type implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
          result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
          result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
        } else {
          // Reached only when the response type implements neither interface, and it throws
          // whenever the Bundle is requested.
          throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("updating_device_count", this.updatingDeviceCount)
        return result
      }
  }

  /**
   * Encodes firmware_details exactly as the turn-on action does, but carries no device count.
   */
  private data class ActionToRestartDeviceFragment(
    val firmwareDetails: FirmwareVersionCheckResponse
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_restartDeviceFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
          result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
          result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
        } else {
          throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
