/*
 * Builds the navigation action to the pre-routine screen, which carries the chosen routine mode
 * and a navigation-flow string that defaults to "NAVIGATION_FLOW_NORMAL".
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import java.io.Serializable

class RASaveShareTabFragmentDirections private constructor() {
  private data class ActionToPreRoutineRAFragment(
    val routineMode: RABleModeDetail,
    val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_preRoutineRAFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage type is chosen at runtime from the class. Parcelable is tried first, then
        // Serializable, and otherwise the call throws when the arguments are built, not when the
        // action is created.
        if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
          result.putParcelable("routineMode", this.routineMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
          result.putSerializable("routineMode", this.routineMode as Serializable)
        } else {
          throw UnsupportedOperationException(RABleModeDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flow is stored under "navigation_flow", and the receiving screen must read that
        // exact key.
        result.putString("navigation_flow", this.navigationFlow)
        return result
      }
  }

  companion object {
    fun actionToPreRoutineRAFragment(routineMode: RABleModeDetail, navigationFlow: String =
        "NAVIGATION_FLOW_NORMAL"): NavDirections = ActionToPreRoutineRAFragment(routineMode,
        navigationFlow)
  }
}
