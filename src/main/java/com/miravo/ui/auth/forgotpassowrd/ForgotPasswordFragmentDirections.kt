/*
 * Builds the navigation action from the forgot-password screen to the reset-password screen and
 * packs the email into the argument Bundle under the key "email".
 */
package com.miravo.ui.auth.forgotpassowrd

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class ForgotPasswordFragmentDirections private constructor() {
  private data class ActionForgotPasswordFragmentToResetPasswordFragment(val email: String =
      "your email") : NavDirections {
    override fun getActionId(): Int = R.id.action_forgotPasswordFragment_to_resetPasswordFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("email", this@ActionForgotPasswordFragmentToResetPasswordFragment.email)
        return result
      }
  }

  companion object {
    /**
     * The action class is private, so this factory is the only way to create it, and callers see
     * only NavDirections.
     */
    fun actionForgotPasswordFragmentToResetPasswordFragment(email: String = "your email"):
        NavDirections = ActionForgotPasswordFragmentToResetPasswordFragment(email)
  }
}
