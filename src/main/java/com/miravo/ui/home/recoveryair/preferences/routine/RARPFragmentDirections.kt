/*
 * The two argument-free navigation actions of the routine preferences screen; the class cannot be
 * instantiated, only its companion factories used.
 */
package com.miravo.ui.home.recoveryair.preferences.routine

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class RARPFragmentDirections private constructor() {
  companion object {
    fun actionToRARPCycleFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rARPCycleFragment)

    fun actionToRARPDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rARPDetailsFragment)
  }
}
