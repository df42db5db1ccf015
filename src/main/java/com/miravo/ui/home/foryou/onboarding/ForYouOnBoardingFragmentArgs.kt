/*
 * Carries the onBoardingSteps string to the onboarding fragment, writing it into a Bundle under
 * the "onBoardingSteps" key and reading it back from one.
 */
package com.miravo.ui.home.foryou.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

@Suppress("CanBeVal", "UNCHECKED_CAST")
data class ForYouOnBoardingFragmentArgs(
  val onBoardingSteps: String = "STEP2"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("onBoardingSteps", this.onBoardingSteps)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForYouOnBoardingFragmentArgs {
      bundle.classLoader = ForYouOnBoardingFragmentArgs::class.java.classLoader
      val __onBoardingSteps : String?
      if (bundle.containsKey("onBoardingSteps")) {
        __onBoardingSteps = bundle.getString("onBoardingSteps")
        if (__onBoardingSteps == null) {
          throw IllegalArgumentException("Argument \"onBoardingSteps\" is marked as non-null but was passed a null value.")
        }
      } else {
        __onBoardingSteps = "STEP2"
      }
      return ForYouOnBoardingFragmentArgs(__onBoardingSteps)
    }
  }
}
