/*
 * Typed navigation action from the pair step to the find-device step, carrying no arguments.
 */
package com.miravo.ui.home.devicemanagement.adddevice.pairdevice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class AddPairDeviceFragmentDirections private constructor() {
  companion object {
    fun actionToAddFindDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_addFindDeviceFragment)
  }
}
