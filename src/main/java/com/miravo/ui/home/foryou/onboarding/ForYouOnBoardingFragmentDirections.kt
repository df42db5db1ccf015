/*
 * Builds the navigation request from step 2 to the activities fragment: the companion factory
 * wraps activityAction in a private NavDirections whose getArguments puts it in a Bundle under
 * "activityAction". The private constructor leaves the factory as the only entry point.
 */
package com.miravo.ui.home.foryou.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
class ForYouOnBoardingFragmentDirections private constructor() {
  private data class ActionOnBoardingForYouStep2ToForyouActivitiesFragment(
    val activityAction: String = "ADD_RECENT_ADD_ACTIVITY"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_onBoardingForYouStep2_to_foryouActivitiesFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("activityAction", this.activityAction)
      return result
    }
  }

  companion object {
    /**
     * Called with no argument, activityAction is "ADD_RECENT_ADD_ACTIVITY".
     */
    fun actionOnBoardingForYouStep2ToForyouActivitiesFragment(activityAction: String =
        "ADD_RECENT_ADD_ACTIVITY"): NavDirections =
        ActionOnBoardingForYouStep2ToForyouActivitiesFragment(activityAction)
  }
}
