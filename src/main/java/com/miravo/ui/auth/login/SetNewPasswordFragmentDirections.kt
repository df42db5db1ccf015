/*
 * Navigation directions for this screen, exposing one action-only route to onboarding that carries
 * no arguments.
 */
package com.miravo.ui.auth.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class SetNewPasswordFragmentDirections private constructor() {
    companion object {
        fun actionToOnBoardingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_onBoardingFragment)
    }
}
