/*
 * Navigation action from the cycle preferences screen, carrying no arguments; the class itself
 * cannot be instantiated.
 */
package com.miravo.ui.home.recoveryair.preferences.cycle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class RARPCycleFragmentDirections private constructor() {
  companion object {
    fun actionToRACycleDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rACycleDetailsFragment)
  }
}
