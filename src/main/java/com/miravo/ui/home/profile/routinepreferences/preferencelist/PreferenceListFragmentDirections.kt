/*
 * Builds the argument-free NavDirections for the three screens reachable from the preference list,
 * each an ActionOnlyNavDirections wrapping one navigation action id.
 */
package com.miravo.ui.home.profile.routinepreferences.preferencelist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class PreferenceListFragmentDirections private constructor() {
  companion object {
    fun actionToModeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_modeFragment)

    fun actionToBreakFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_breakFragment)

    fun actionToTransitionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_transitionsFragment)
  }
}
