/*
 * Navigation action from the zone control screen that carries no arguments; only the companion
 * factory is usable.
 */
package com.miravo.ui.home.recoveryair.preferences.zonecontrol.zone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class RAZoneControlFragmentDirections private constructor() {
  companion object {
    fun actionToRAZoneDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rAZoneDetailsFragment)
  }
}
