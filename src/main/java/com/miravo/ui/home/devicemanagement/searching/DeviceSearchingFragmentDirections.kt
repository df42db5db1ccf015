/*
 * Builds the navigation directions that leave the device searching screen. Callers use only the
 * companion factory functions, since the class constructor and each argument-holding class are
 * private. Each factory returns a `NavDirections` that pairs an action id with a `Bundle` built on
 * each `getArguments` call. The default for `hasBackStack` differs: false for the my-devices list
 * and true for the other two actions that take it.
 */
package com.miravo.ui.home.devicemanagement.searching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

class DeviceSearchingFragmentDirections private constructor() {
  private data class ActionToMyDevicesListFragment(
    public val hasBackStack: Boolean = false
  ) : NavDirections {
    /**
     * As a data class, two directions with equal `hasBackStack` compare equal.
     */
    public override fun getActionId(): Int = R.id.action_to_myDevicesListFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Bundle keys are these literal strings, so the receiving side must read the same names.
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
      }
  }

  private data class ActionToAddDevicesTypeListFragment(
    public val hasBackStack: Boolean = true
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_addDevicesTypeListFragment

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
        // The check runs at runtime each time the arguments are built. Parcelable wins if
        // `DeviceDetails` implements both interfaces. If it implements neither, the exception is
        // thrown here, not when the directions object is created.
        if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
          result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
          result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("hasBackStack", this.hasBackStack)
        // `navigationFlow` is always put into the bundle, even when the caller keeps the default.
        result.putString("navigationFlow", this.navigationFlow)
        return result
      }
  }

  public companion object {
    public fun actionToMyDevicesListFragment(hasBackStack: Boolean = false): NavDirections =
        ActionToMyDevicesListFragment(hasBackStack)

    public fun actionToAddDevicesTypeListFragment(hasBackStack: Boolean = true):
        NavDirections = ActionToAddDevicesTypeListFragment(hasBackStack)

    /**
     * This action carries no arguments, so `ActionOnlyNavDirections` supplies only the action id.
     */
    public fun actionToFreeStylePlayerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_freeStylePlayerFragment)

    public fun actionToEditDeviceFragment(
      selectedDevice: DeviceDetails,
      hasBackStack: Boolean = true,
      navigationFlow: String = ""
    ): NavDirections = ActionToEditDeviceFragment(selectedDevice, hasBackStack, navigationFlow)
  }
}
