/*
 * Provides the navigation action from the detail screen to the upgrade screen and carries the
 * firmware details with it. The private constructor and private data class mean callers only get a
 * NavDirections from the companion factory.
 */
package com.miravo.ui.firmware.theragunwave.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

class FirmwareDetailFragmentDirections private constructor() {
    private data class ActionToFirmwareUpgradeFragment(
        val firmwareDetails: FirmwareVersionCheckResponse
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_firmwareUpgradeFragment
        /**
         * Uses the same "firmware_details" key and the same Parcelable-before-Serializable order
         * as the detail args, so the receiving screen reads the value under that key.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                    result.putParcelable("firmware_details", this.firmwareDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FirmwareVersionCheckResponse::class.java)) {
                    result.putSerializable("firmware_details", this.firmwareDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(FirmwareVersionCheckResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The fragment calls this when a battery check passes, passing along the firmware details
         * it received.
         */
        fun actionToFirmwareUpgradeFragment(firmwareDetails: FirmwareVersionCheckResponse):
                NavDirections = ActionToFirmwareUpgradeFragment(firmwareDetails)
    }
}
