/*
 * Provides the navigation actions that leave the Strava intro screen. The authorization action
 * carries no arguments. The step 3 action wraps a step name that getArguments writes into a Bundle
 * under "onBoardingSteps", defaulting to "STEP3". The private constructor means callers use only
 * the companion functions.
 */
package com.miravo.ui.personalization.strava

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.miravo.R

class StravaIntroFragmentDirections private constructor() {
  companion object {
    fun actionPersonalizationIntroToStravaFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalizationIntro_to_stravaFragment)

    fun actionStravaFragmentToOnBoardingForYouStep3(onBoardingSteps: String = "STEP3"):
        NavDirections = ActionStravaFragmentToOnBoardingForYouStep3(onBoardingSteps)
  }

  /**
   * As a data class it compares by step name, so two directions with the same step name are equal.
   */
  private data class ActionStravaFragmentToOnBoardingForYouStep3(
    val onBoardingSteps: String = "STEP3"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_stravaFragment_to_onBoardingForYouStep3

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("onBoardingSteps", this.onBoardingSteps)
        return result
      }
  }
}
