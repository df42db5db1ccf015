/*
 * Provides the single navigation action from the confirmation screen to onboarding, and that
 * action carries no arguments.
 */
package com.miravo.ui.auth.verifyotp

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class VerifyOTPFragmentDirections private constructor() {
    companion object {
        fun actionToOnBoardingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_onBoardingFragment)
    }
}
