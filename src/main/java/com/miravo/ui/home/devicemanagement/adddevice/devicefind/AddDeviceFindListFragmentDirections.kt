/*
 * Builds the NavDirections for the four actions that leave the add-device scan screen. Each
 * private data class pairs a navigation action id with a Bundle whose keys must match the argument
 * names the destination reads. The companion factories are the only way to create them, and they
 * return them as plain NavDirections.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicefind

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class AddDeviceFindListFragmentDirections private constructor() {
  private data class ActionToMyDevicesListFragment(
    val hasBackStack: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key string must match the destination's declared argument name exactly, or the
        // destination will not find the value under its own name.
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
      }
  }

  private data class ActionToAddRetryPairFragment(
    val deviceModelId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addRetryPairFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("deviceModelId", this.deviceModelId)
        return result
      }
  }

  /**
   * navigationFlow defaults to 0, while AddDeviceFindListFragment always passes 1 for this action
   * and for the garment action.
   */
  private data class ActionToDMAttachmentFragment(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_dMAttachmentFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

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
    /**
     * The default arguments mirror the data class defaults, so callers may omit them, and because
     * these are data classes, two directions with equal arguments compare equal.
     */
    fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections =
        ActionToMyDevicesListFragment(hasBackStack)

    fun actionToAddRetryPairFragment(deviceModelId: String): NavDirections =
        ActionToAddRetryPairFragment(deviceModelId)

    fun actionToDMAttachmentFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToDMAttachmentFragment(selectedDeviceId, navigationFlow)

    fun actionToDMGarmentAddFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToDMGarmentAddFragment(selectedDeviceId, navigationFlow)
  }
}
