/*
 * Builds the navigation actions this fragment can take, each pairing an action id from R.id with a
 * Bundle of its arguments. The class cannot be instantiated. Callers use the companion functions,
 * which return private data classes typed only as NavDirections.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle

import androidx.navigation.NavDirections

import com.miravo.R

class DMAttachmentFragmentDirections private constructor() {
    private data class ActionToMyDevicesListFragment(
        val hasBackStack: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Written on every call, so the target always receives hasBackStack, and it is false
            // when the caller passes nothing.
            result.putBoolean("hasBackStack", this.hasBackStack)
            return result
        }
    }

    private data class ActionToDmAttachmentDetailsFragment(
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_dmAttachmentDetailsFragment

        override fun getArguments(): Bundle {
            // A new Bundle is built on each call, so no caller shares or changes another's
            // arguments.
            val result = Bundle()
            result.putInt("navigationFlow", this.navigationFlow)
            return result
        }
    }

    companion object {
        fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections =
                ActionToMyDevicesListFragment(hasBackStack)

        fun actionToDmAttachmentDetailsFragment(navigationFlow: Int = 0): NavDirections =
                ActionToDmAttachmentDetailsFragment(navigationFlow)
    }
}
