/*
 * Builds the navigation actions leaving this fragment; each factory wraps one action id in
 * ActionOnlyNavDirections, which carries no arguments. The private constructor leaves the
 * companion functions as the only entry point.
 */
package com.miravo.ui.onboarding.onboardingIntro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class OnboardingIntroFragmentDirections private constructor() {
    companion object {
        fun actionOnBoardingIntroFragmentToDeviceSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onBoardingIntroFragment_to_deviceSelectionFragment)

        fun actionOnBoardingFragmentToGetStartedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onBoardingFragment_to_getStartedFragment)
    }
}
