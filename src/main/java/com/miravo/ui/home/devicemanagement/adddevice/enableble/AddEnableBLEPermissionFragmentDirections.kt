/*
 * Supplies typed navigation out of the permission screen, wrapping the action that opens the pair
 * device fragment without arguments.
 */
package com.miravo.ui.home.devicemanagement.adddevice.enableble

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class AddEnableBLEPermissionFragmentDirections private constructor() {
  companion object {
    fun actionToAddPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_addPairDeviceFragment)
  }
}
