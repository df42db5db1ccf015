/*
 * Navigation directions from the reset-password screen. Its single action takes no arguments and
 * leads to login.
 */
package com.miravo.ui.auth.resetpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class ResetPasswordFragmentDirections private constructor() {
  companion object {
    fun actionResetPasswordFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_loginFragment)
  }
}
