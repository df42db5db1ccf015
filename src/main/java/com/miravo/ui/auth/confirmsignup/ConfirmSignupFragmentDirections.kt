/*
 * Navigation directions from the confirm-signup screen. Its single action takes no arguments and
 * leads to login.
 */
package com.miravo.ui.auth.confirmsignup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class ConfirmSignupFragmentDirections private constructor() {
  companion object {
    fun actionConfirmSignUpFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_confirmSignUpFragment_to_loginFragment)
  }
}
