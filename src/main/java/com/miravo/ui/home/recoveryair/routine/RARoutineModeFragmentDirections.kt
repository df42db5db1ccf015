/*
 * Builds the navigation actions that leave the routine-mode screen. One action carries the
 * selected mode and a flow string as arguments to the pre-routine screen. The other is an
 * argument-free action to the adjust-mode-details screen. Callers use the companion factories, and
 * the private data class builds its Bundle only when getArguments is called.
 */
package com.miravo.ui.home.recoveryair.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import java.io.Serializable

class RARoutineModeFragmentDirections private constructor() {
  private data class ActionToPreRoutineRAFragment(
    val routineMode: RABleModeDetail,
    val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_preRoutineRAFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable; if RABleModeDetail implements neither,
      // getArguments throws instead of returning arguments.
      if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
        result.putParcelable("routineMode", this.routineMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
        result.putSerializable("routineMode", this.routineMode as Serializable)
      } else {
        throw UnsupportedOperationException(RABleModeDetail::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("navigation_flow", this.navigationFlow)
      return result
    }
  }

  companion object {
    /**
     * The flow string is written under the key "navigation_flow" and is "NAVIGATION_FLOW_NORMAL"
     * when the caller omits it.
     */
    fun actionToPreRoutineRAFragment(routineMode: RABleModeDetail,
        navigationFlow: String = "NAVIGATION_FLOW_NORMAL"): NavDirections =
        ActionToPreRoutineRAFragment(routineMode, navigationFlow)

    fun actionToRAAdjustModeDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rAAdjustModeDetailsFragment)
  }
}
