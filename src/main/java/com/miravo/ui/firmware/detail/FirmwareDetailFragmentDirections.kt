/*
 * Builds the navigation action that leads from the firmware detail screen to the upgrade screen.
 * It pairs the action id with a Bundle that holds the firmware response under "firmware_details",
 * the key that FirmwareDetailFragmentArgs.fromBundle reads. The outer class cannot be instantiated
 * and the action class is private, so callers can only obtain the action through the companion
 * factory.
 */
package com.miravo.ui.firmware.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import java.io.Serializable

class FirmwareDetailFragmentDirections private constructor() {
    /**
     * This is a data class, so two actions built from equal firmware details compare as equal.
     */
    private data class ActionToFirmwareUpgradeFragment(val firmwareDetails: FirmwareVersionCheckResponse.Response) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_to_firmwareUpgradeFragment

        /**
         * A fresh Bundle is built on every call, using the same Parcelable-first rule as
         * FirmwareDetailFragmentArgs.toBundle.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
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
    }

    companion object {
        fun actionToFirmwareUpgradeFragment(firmwareDetails: FirmwareVersionCheckResponse.Response): NavDirections {
            return ActionToFirmwareUpgradeFragment(firmwareDetails)
        }
    }
}
