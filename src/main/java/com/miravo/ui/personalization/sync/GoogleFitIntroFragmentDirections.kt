/*
 * Builds the navigation action that goes from the Google Fit intro to onboarding step 3, carrying
 * the step name as a string argument.
 */
package com.miravo.ui.personalization.sync

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class GoogleFitIntroFragmentDirections private constructor() {
  /**
   * Puts onBoardingSteps into the argument Bundle under the same key, so the target screen reads
   * "STEP3" unless the caller passes another value.
   */
  private data class ActionPersonalizationIntroForGoogleFitToOnBoardingForYouStep3(
    val onBoardingSteps: String = "STEP3"
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("onBoardingSteps", this.onBoardingSteps)
      return result
    }

    /**
     * The destination is set by this action id in the navigation graph.
     */
    override fun getActionId(): Int = R.id.action_personalizationIntroForGoogleFit_to_onBoardingForYouStep3
  }

  companion object {
    fun actionPersonalizationIntroForGoogleFitToOnBoardingForYouStep3(onBoardingSteps: String =
        "STEP3"): NavDirections = ActionPersonalizationIntroForGoogleFitToOnBoardingForYouStep3(onBoardingSteps)
  }
}
