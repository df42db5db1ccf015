/*
 * Builds the Navigation component directions for leaving the add-device list screen. Each
 * companion factory pairs an action id from R.id with its arguments. Actions that take arguments
 * use private data classes whose getArguments writes each property into a fresh Bundle under a
 * string key, and the receiving destinations must read those same keys. The private constructor
 * leaves the companion factories as the only way in.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicelist

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class AddDeviceListFragmentDirections private constructor() {
  private data class ActionToMyDevicesListFragment(
    val hasBackStack: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The Bundle always carries this flag, and it is false when the caller omits it.
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
      }
  }

  private data class ActionToDMAttachmentFragment(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_dMAttachmentFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        // The default of 0 still goes into the Bundle, so the destination always gets an int.
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  /**
   * This has the same argument shape as the attachment action; only the action id differs.
   */
  private data class ActionToDMGarmentAddFragment(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_dMGarmentAddFragment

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

    /**
     * These actions carry no arguments, so ActionOnlyNavDirections is enough.
     */
    fun actionToAddPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_addPairDeviceFragment)

    fun actionToAddBlePermissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_addBlePermissionFragment)

    fun actionToDMAttachmentFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToDMAttachmentFragment(selectedDeviceId, navigationFlow)

    fun actionToDMGarmentAddFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToDMGarmentAddFragment(selectedDeviceId, navigationFlow)
  }
}
