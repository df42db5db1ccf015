/*
 * Builds the NavDirections for leaving the add-device list tab, each pairing an action id with a
 * Bundle of arguments for the target. Two actions carry no arguments and use
 * ActionOnlyNavDirections, while the other two wrap private data classes that write their fields
 * into a fresh Bundle.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicelist

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class AddDeviceListTabFragmentDirections private constructor() {
    /**
     * Defaults to false here, unlike the list tab's own argument, which defaults to true.
     */
    private data class ActionToMyDevicesListFragment(val hasBackStack: Boolean = false) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_to_myDevicesListFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("hasBackStack", this.hasBackStack)
            return result
        }
    }

    /**
     * The Bundle always holds both keys, so when no navigationFlow is given the receiver reads 0
     * rather than finding the key missing.
     */
    private data class ActionToDMAttachmentFragment(val selectedDeviceId: String, val navigationFlow: Int=0) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_dMAttachmentFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("selectedDeviceId", this.selectedDeviceId)
            result.putInt("navigationFlow", this.navigationFlow)
            return result
        }
    }

    companion object {
        fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections =
            ActionToMyDevicesListFragment(hasBackStack)

        fun actionToAddPairDeviceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_addPairDeviceFragment)

        fun actionToAddBlePermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_addBlePermissionFragment)

        fun actionToDMAttachmentFragment(selectedDeviceId: String, navigationFlow: Int = 0): NavDirections {
            return ActionToDMAttachmentFragment(selectedDeviceId, navigationFlow)
        }
    }
}
