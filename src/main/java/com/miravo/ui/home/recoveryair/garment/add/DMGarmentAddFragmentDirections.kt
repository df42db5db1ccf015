/*
 * Builds navigation actions that lead away from the garment-add screen. The constructor and action
 * classes are private, so callers get plain NavDirections only through the companion factories.
 * Each action pairs an R.id action with a Bundle holding its single argument.
 */
package com.miravo.ui.home.recoveryair.garment.add

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class DMGarmentAddFragmentDirections private constructor() {
    private data class ActionToMyDevicesListFragment(val hasBackStack: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

        /**
         * The argument bundle always includes hasBackStack, even when it is the default false.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("hasBackStack", this.hasBackStack)
                return result
            }
    }

    private data class ActionToDmGarmentDetailsFragment(val navigationFlow: Int = 0) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_dmGarmentDetailsFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("navigationFlow", this.navigationFlow)
                return result
            }
    }

    companion object {
        /**
         * Data-class equality means two calls with the same hasBackStack produce equal directions.
         */
        fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections = DMGarmentAddFragmentDirections.ActionToMyDevicesListFragment(hasBackStack)

        /**
         * The navigationFlow value is passed through unchanged under the key "navigationFlow", and
         * it defaults to 0 when omitted.
         */
        fun actionToDmGarmentDetailsFragment(navigationFlow: Int = 0): NavDirections = DMGarmentAddFragmentDirections.ActionToDmGarmentDetailsFragment(navigationFlow)
    }
}
