/*
 * Exposes the one navigation action from the pain screen to the onboarding loading screen, with no
 * arguments attached.
 */
package com.miravo.ui.home.foryou.preferences.chronicpain

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class ChronicPainFragmentDirections private constructor() {
    companion object {
        fun actionPainFragmentToOnForYouOnBoardingLoadingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_painFragment_to_onForYouOnBoardingLoadingFragment)
    }
}
