/*
 * Holds the navigation directions for leaving the edit-profile screen for reset password. The
 * public factory wraps an email in a private NavDirections, which supplies the action id and puts
 * the email into the argument Bundle under the key "email".
 */
package com.miravo.ui.home.profile.editprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class EditProfileFragmentDirections private constructor() {
  private data class ActionEditProfileFragmentToResetPasswordFragment(
    val email: String = "your email"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_editProfileFragment_to_resetPasswordFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  public companion object {
    /**
     * When no email is passed, the placeholder default is sent as the argument.
     */
    public fun actionEditProfileFragmentToResetPasswordFragment(email: String = "your email"):
        NavDirections = ActionEditProfileFragmentToResetPasswordFragment(email)
  }
}
