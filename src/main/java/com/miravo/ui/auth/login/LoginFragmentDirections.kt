/*
 * Creates the NavDirections objects that the login screen passes to the Navigation component to
 * move to other screens. The companion's factory functions are the only way to get them, because
 * the constructor is private. Destinations that take no arguments get an ActionOnlyNavDirections,
 * which holds only the action id. The others get a private data class that stores the argument
 * values and writes them into a Bundle under fixed keys when getArguments is called. Those keys
 * and their types must match the arguments the destination reads.
 */
package com.miravo.ui.auth.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class LoginFragmentDirections private constructor() {

  /**
   * Being a data class, two instances with the same email are equal and share a hashCode.
   */
  private data class ActionLoginFragmentToConfirmSignUpFragment(
    val email: String = "your email"
  ) : NavDirections {
    /**
     * A new Bundle is built on every call, so a caller that changes the returned Bundle does not
     * affect later calls.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }

    public override fun getActionId(): Int =
        R.id.action_loginFragment_to_confirmSignUpFragment
  }

  private data class ActionToVerifyOTPFragment(
    val mobile: String = "",
    val name: String = "",
    val navigationFlow: Int = 0
  ) : NavDirections {
    /**
     * navigationFlow is stored with putInt, so the destination must read it as an Int under the
     * same key.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("mobile", this.mobile)
        result.putString("name", this.name)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }

    public override fun getActionId(): Int =
        R.id.action_to_verifyOTPFragment
  }

  private data class ToResetPasswordFragment(
    val email: String = "your email"
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }

    public override fun getActionId(): Int =
        R.id.to_resetPasswordFragment
  }

  /**
   * If no arguments are given, screenType falls back to "privacy-policy" and isFromProfile to
   * false.
   */
  private data class ActionLoginFragmentToPrivacyPolicyFragment(
    val isFromProfile: Boolean = false,
    val screenType: String = "privacy-policy",
    val webUrl: String = ""
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromProfile", this.isFromProfile)
        result.putString("screenType", this.screenType)
        result.putString("webUrl", this.webUrl)
        return result
      }

    public override fun getActionId(): Int =
        R.id.action_loginFragment_to_privacyPolicyFragment
  }

  public companion object {
    /**
     * ActionOnlyNavDirections carries no arguments, so this destination gets an empty Bundle.
     */
    public fun actionLoginFragmentToForgotPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment)

    public fun actionLoginFragmentToConfirmSignUpFragment(email: String = "your email"): NavDirections =
        ActionLoginFragmentToConfirmSignUpFragment(email)

    public fun actionLoginFragmentToOnBoardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_onBoardingFragment)

    public fun toSignUpFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_signUpFragment)

    /**
     * The parameter defaults repeat the data class defaults, so calling this with no arguments
     * gives the same values as the class defaults.
     */
    public fun actionToVerifyOTPFragment(
      mobile: String = "",
      name: String = "",
      navigationFlow: Int = 0
    ): NavDirections = ActionToVerifyOTPFragment(mobile, name, navigationFlow)

    public fun toResetPasswordFragment(email: String = "your email"): NavDirections =
        ToResetPasswordFragment(email)

    public fun toSetNewPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_setNewPasswordFragment)

    public fun actionLoginFragmentToPrivacyPolicyFragment(
      isFromProfile: Boolean = false,
      screenType: String = "privacy-policy",
      webUrl: String = ""
    ): NavDirections = ActionLoginFragmentToPrivacyPolicyFragment(isFromProfile, screenType, webUrl)
  }
}
