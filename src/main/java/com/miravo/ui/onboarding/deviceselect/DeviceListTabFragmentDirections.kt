/*
 * Builds the navigation actions that leave the device selection screen as NavDirections objects.
 * Three actions carry no arguments and wrap only an action id. The attachment action is a data
 * class that packs its two values into a Bundle when navigation asks for its arguments.
 */
package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class DeviceListTabFragmentDirections private constructor() {
  /**
   * Private, so callers obtain it only through the companion factory.
   */
  private data class ActionDeviceSelectionFragmentToFtuAttachmentFragment(
    public val selectedDeviceId: String,
    public val navigationFlow: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_deviceSelectionFragment_to_ftuAttachmentFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // These keys must match the argument names the destination reads. navigationFlow is always
        // written, so 0 is sent when the caller gives no value.
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  public companion object {
    public fun actionDeviceSelectionFragmentToPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_pairDeviceFragment)

    public fun actionDeviceSelectionFragmentToBlePermissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_blePermissionFragment)

    public fun actionDeviceSelectionFragmentToGetStartedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSelectionFragment_to_getStartedFragment)

    public fun actionDeviceSelectionFragmentToFtuAttachmentFragment(selectedDeviceId: String,
        navigationFlow: Int = 0): NavDirections = ActionDeviceSelectionFragmentToFtuAttachmentFragment(selectedDeviceId, navigationFlow)
  }
}
