/*
 * Builds the navigation action from the turn-on screen to the prepare-updating screen, carrying
 * the firmware details and the device count. The private constructor leaves the companion factory
 * as the only entry point. The private action class supplies the destination id and packs the
 * arguments with the same keys and Parcelable-before-Serializable order as
 * TurnOnDeviceFragmentArgs.toBundle.
 */
package com.miravo.ui.firmware.recoveryair.turnon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

class TurnOnDeviceFragmentDirections private constructor() {
    companion object {
        fun actionToPrepareUpdatingFragment(
            firmwareDetails: FirmwareVersionCheckResponse,
            updatingDeviceCount: Int = 1
        ): NavDirections {
            return ActionToPrepareUpdatingFragment(firmwareDetails, updatingDeviceCount)
        }
    }

    /**
     * As a data class, two actions with equal arguments compare equal.
     */
    private data class ActionToPrepareUpdatingFragment(
        val firmwareDetails: FirmwareVersionCheckResponse,
        val updatingDeviceCount: Int = 1,
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_to_prepareUpdatingFragment
        }

        /**
         * A new Bundle is built on each call. It throws UnsupportedOperationException if the
         * response class is neither Parcelable nor Serializable.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
            } else {
                throw UnsupportedOperationException(
                    FirmwareVersionCheckResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The count is always written, even when it equals the default of 1.
            result.putInt("updating_device_count", this.updatingDeviceCount)
            return result
        }
    }
}
