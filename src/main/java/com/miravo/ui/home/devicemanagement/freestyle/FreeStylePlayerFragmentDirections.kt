/*
 * Builds NavDirections for the three actions that leave the free-style player screen. Callers
 * reach them only through the companion factories, because the constructor and both argument
 * classes are private. Each returned object pairs an action id with a Bundle that is built each
 * time getArguments is called. The device-search action carries no arguments, so it uses
 * ActionOnlyNavDirections instead of a class of its own.
 */
package com.miravo.ui.home.devicemanagement.freestyle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

class FreeStylePlayerFragmentDirections private constructor() {
  private data class ActionToMyDevicesListFragment(
    public val hasBackStack: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
      }
  }

  private data class ActionToEditDeviceFragment(
    public val selectedDevice: DeviceDetails,
    public val hasBackStack: Boolean = true,
    public val navigationFlow: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_editDeviceFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored with
        // putParcelable; the test looks at the declared class, not the runtime instance.
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
          result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
          result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
        } else {
          // Reached only when DeviceDetails implements neither interface, so the failure surfaces
          // when getArguments runs, not when the directions object is created.
          throw UnsupportedOperationException(DeviceDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("hasBackStack", this.hasBackStack)
        result.putString("navigationFlow", this.navigationFlow)
        return result
      }
  }

  public companion object {
    /**
     * hasBackStack defaults to false here but to true for the edit action, so calls that rely on
     * defaults pass different back-stack values.
     */
    public fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections =
        ActionToMyDevicesListFragment(hasBackStack)

    public fun actionToDeviceSearchingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_deviceSearchingFragment)

    public fun actionToEditDeviceFragment(
      selectedDevice: DeviceDetails,
      hasBackStack: Boolean = true,
      navigationFlow: String = ""
    ): NavDirections = ActionToEditDeviceFragment(selectedDevice, hasBackStack, navigationFlow)
  }
}
