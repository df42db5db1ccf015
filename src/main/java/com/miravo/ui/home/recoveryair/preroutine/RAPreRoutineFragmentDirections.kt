/*
 * Builds the NavDirections used to leave the pre-routine screen, each pairing an action ID with a
 * Bundle of arguments. Callers use only the companion factories, which either wrap their arguments
 * in a private data class or return ActionOnlyNavDirections for actions with no arguments. The
 * data classes write a fresh Bundle each time getArguments is called. Every flow argument is
 * stored under the key "navigation_flow" and defaults to "NAVIGATION_FLOW_NORMAL".
 */
package com.miravo.ui.home.recoveryair.preroutine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import java.io.Serializable

/**
 * The private constructor prevents instances, so the class is used only through its companion.
 */
class RAPreRoutineFragmentDirections private constructor() {
  private data class ActionToRARPFragment(
    public val routineMode: RABleModeDetail,
    public val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_rARPFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The check tests the declared class, not the instance, so every call takes the same branch,
      // and Parcelable wins if both interfaces are implemented.
      if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
        result.putParcelable("routineMode", this.routineMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
        result.putSerializable("routineMode", this.routineMode as Serializable)
      } else {
        // If neither interface is implemented, the failure happens here, when navigation asks for
        // the bundle, not when the directions object is built.
        throw UnsupportedOperationException(RABleModeDetail::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The bundle key is snake_case, not the property name, so the receiving screen must read
      // "navigation_flow".
      result.putString("navigation_flow", this.navigationFlow)
      return result
    }
  }

  private data class ActionToRARoutinePlayerFragment(
    public val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_rARoutinePlayerFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("navigation_flow", this.navigationFlow)
      return result
    }
  }

  private data class ActionToRA3RoutinePlayerFragment(
    public val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_rA3RoutinePlayerFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("navigation_flow", this.navigationFlow)
      return result
    }
  }

  public companion object {
    public fun actionToRARPFragment(routineMode: RABleModeDetail, navigationFlow: String =
        "NAVIGATION_FLOW_NORMAL"): NavDirections = ActionToRARPFragment(routineMode,
        navigationFlow)

    /**
     * This action and the garment-select action carry no arguments.
     */
    public fun actionToRARZoneControlFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rARZoneControlFragment)

    public fun actionToRARoutinePlayerFragment(navigationFlow: String = "NAVIGATION_FLOW_NORMAL"):
        NavDirections = ActionToRARoutinePlayerFragment(navigationFlow)

    public fun actionToRA3RoutinePlayerFragment(navigationFlow: String = "NAVIGATION_FLOW_NORMAL"):
        NavDirections = ActionToRA3RoutinePlayerFragment(navigationFlow)

    public fun actionToRAGarmentSelectFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_rAGarmentSelectFragment)
  }
}
