/*
 * Supplies navigation actions out of the BLE permission screen as NavDirections that carry only an
 * action id and no arguments. The constructor is private, so callers use the companion functions.
 */
package com.miravo.ui.onboarding.enableble

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class EnableBLEPermissionFragmentDirections private constructor() {
  public companion object {
    public fun actionBlePermissionFragmentToPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_blePermissionFragment_to_pairDeviceFragment)

    public fun actionBlePermissionFragmentToGetStartedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_blePermissionFragment_to_getStartedFragment)
  }
}
