/*
 * Builds argument-free navigation actions from the welcome screen to sign-up and login. The
 * private constructor leaves only the companion factory functions usable.
 */
package com.miravo.ui.auth.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class WelcomeFragmentDirections private constructor() {
  companion object {
    fun actionWelcomeFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_welcomeFragment_to_signUpFragment)

    fun actionWelcomeFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_welcomeFragment_to_loginFragment)
  }
}
