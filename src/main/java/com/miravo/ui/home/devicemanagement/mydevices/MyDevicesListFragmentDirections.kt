/*
 * Builds the navigation directions for leaving the device list screen, with three actions: one
 * with no arguments and two that put their fields into a Bundle under fixed keys. Callers use the
 * companion factory functions. The private data classes hold the argument values, and the
 * navigation library reads getActionId and getArguments from them when navigating.
 */
package com.miravo.ui.home.devicemanagement.mydevices

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

class MyDevicesListFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same hasBackStack compare equal.
   */
  private data class ActionToAddDevicesTypeListFragment(
    val hasBackStack: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addDevicesTypeListFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("hasBackStack", this.hasBackStack)
      return result
    }
  }

  private data class ActionToEditDeviceFragment(
    val selectedDevice: DeviceDetails,
    val hasBackStack: Boolean = true,
    val navigationFlow: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_editDeviceFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The storage method is chosen by checking DeviceDetails' class at runtime, trying
      // Parcelable before Serializable; if it is neither, getArguments throws
      // UnsupportedOperationException and navigation to the edit screen fails.
      if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
        result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
        result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
      } else {
        throw UnsupportedOperationException(DeviceDetails::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }

      result.putBoolean("hasBackStack", this.hasBackStack)
      // navigationFlow is always written, so the key is present as an empty string when the caller
      // omits it.
      result.putString("navigationFlow", this.navigationFlow)
      return result
    }
  }

  companion object {
    /**
     * Takes no arguments; ActionOnlyNavDirections supplies an empty Bundle.
     */
    fun actionToPrimaryDeviceToolTipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_primaryDeviceToolTipFragment)

    fun actionToAddDevicesTypeListFragment(hasBackStack: Boolean = true): NavDirections =
        ActionToAddDevicesTypeListFragment(hasBackStack)

    fun actionToEditDeviceFragment(
      selectedDevice: DeviceDetails,
      hasBackStack: Boolean = true,
      navigationFlow: String = ""
    ): NavDirections = ActionToEditDeviceFragment(selectedDevice, hasBackStack, navigationFlow)
  }
}
