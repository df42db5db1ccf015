/*
 * Builds the navigation actions that leave the personalization sync screen. Step 3, chronic pain
 * and activities each take one string argument, and each has a default value. The intro, Google
 * Fit intro and loading screen take no arguments, so they use ActionOnlyNavDirections. The
 * companion object is the only way to create them, since the class constructor is private.
 */
package com.miravo.ui.personalization.sync

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class PersonalizationSyncFragmentDirections private constructor() {
  /**
   * Sends onBoardingSteps, which defaults to "STEP3", to the step 3 screen.
   */
  private data class ActionPersonalizationSyncFragmentToOnBoardingForYouStep3(
    val onBoardingSteps: String = "STEP3"
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("onBoardingSteps", this.onBoardingSteps)
      return result
    }

    override fun getActionId(): Int = R.id.action_personalizationSyncFragment_to_onBoardingForYouStep3
  }

  /**
   * Sends painAction, which defaults to "PREFERENCE_ADD_PAIN", to the chronic pain screen, which
   * reads it back under the same key.
   */
  private data class ActionPersonalizationSyncFragmentToChronicPainFragment(
    val painAction: String = "PREFERENCE_ADD_PAIN"
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("painAction", this.painAction)
      return result
    }

    override fun getActionId(): Int = R.id.action_personalizationSyncFragment_to_chronicPainFragment
  }

  /**
   * Sends activityAction, which defaults to "FOR_YOU_ON_BOARDING_QUESTION", to the activities
   * screen.
   */
  private data class ActionPersonalizationSyncFragmentToForyouActivitiesFragment(
    val activityAction: String = "FOR_YOU_ON_BOARDING_QUESTION"
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("activityAction", this.activityAction)
      return result
    }

    override fun getActionId(): Int = R.id.action_personalizationSyncFragment_to_foryouActivitiesFragment
  }

  /**
   * Callers may leave out an argument to use the matching default, for example
   * actionPersonalizationSyncFragmentToChronicPainFragment() sends painAction
   * "PREFERENCE_ADD_PAIN".
   */
  companion object {
    fun actionPersonalizationSyncFragmentToOnBoardingForYouStep3(onBoardingSteps: String = "STEP3"):
        NavDirections = ActionPersonalizationSyncFragmentToOnBoardingForYouStep3(onBoardingSteps)

    fun actionPersonalizationSyncFragmentToChronicPainFragment(painAction: String =
        "PREFERENCE_ADD_PAIN"): NavDirections = ActionPersonalizationSyncFragmentToChronicPainFragment(painAction)

    fun actionPersonalizationSyncFragmentToForyouActivitiesFragment(activityAction: String =
        "FOR_YOU_ON_BOARDING_QUESTION"): NavDirections = ActionPersonalizationSyncFragmentToForyouActivitiesFragment(activityAction)

    /**
     * These three actions carry only an action id and an empty argument Bundle.
     */
    fun actionPersonalizationSyncFragmentToPersonalizationIntro(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalizationSyncFragment_to_personalizationIntro)

    fun actionPersonalizationSyncFragmentToGoogleFitIntro(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalizationSyncFragment_to_GoogleFitIntro)

    fun actionPersonalizationSyncFragmentToForYouLoadingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalizationSyncFragment_to_forYouLoadingFragment)
  }
}
