/*
 * Builds the navigation requests for leaving the device-selection screen, each tied to one action
 * resource id. Three destinations need no arguments and use ActionOnlyNavDirections. The other two
 * carry a device id and a flow number, which private data classes pack into a Bundle under fixed
 * keys. Callers reach all five only through the companion factories, which return them typed as
 * plain NavDirections.
 */
package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class DeviceListFragmentDirections private constructor() {
    /**
     * As a data class, two requests with the same id and flow compare equal.
     */
    private data class ActionDeviceSelectionFragmentToFtuAttachmentFragment(
        val selectedDeviceId: String,
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_deviceSelectionFragment_to_ftuAttachmentFragment

        /**
         * A fresh Bundle is built on each call. The key strings must match the argument names the
         * destination reads, or it will see them as absent.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("selectedDeviceId", this.selectedDeviceId)
            result.putInt("navigationFlow", this.navigationFlow)
            return result
        }
    }

    private data class ActionDeviceSelectionFragmentToFtuGarmentFragment(
        val selectedDeviceId: String,
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_deviceSelectionFragment_to_ftuGarmentFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("selectedDeviceId", this.selectedDeviceId)
            result.putInt("navigationFlow", this.navigationFlow)
            return result
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle.
         */
        fun actionDeviceSelectionFragmentToPairDeviceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_pairDeviceFragment)

        fun actionDeviceSelectionFragmentToBlePermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_blePermissionFragment)

        fun actionDeviceSelectionFragmentToGetStartedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_getStartedFragment)

        /**
         * For example, a call with only "abc" gives a Bundle with selectedDeviceId "abc" and
         * navigationFlow 0.
         */
        fun actionDeviceSelectionFragmentToFtuAttachmentFragment(
            selectedDeviceId: String,
            navigationFlow: Int = 0
        ): NavDirections =
            ActionDeviceSelectionFragmentToFtuAttachmentFragment(selectedDeviceId, navigationFlow)

        fun actionDeviceSelectionFragmentToFtuGarmentFragment(
            selectedDeviceId: String,
            navigationFlow: Int = 0
        ): NavDirections =
            ActionDeviceSelectionFragmentToFtuGarmentFragment(selectedDeviceId, navigationFlow)
    }
}
