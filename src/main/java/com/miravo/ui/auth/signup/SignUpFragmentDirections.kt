/*
 * Builds the NavDirections for each navigation action leaving the sign-up screen. Actions with
 * arguments use private data classes that pair an action id with a Bundle built from their fields.
 * Actions without arguments use ActionOnlyNavDirections. Callers obtain every instance through the
 * companion factories, because the private constructor blocks direct creation.
 */
package com.miravo.ui.auth.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.miravo.R

class SignUpFragmentDirections private constructor() {
    private data class ActionSignUpFragmentToConfirmSignupFragment(
        val email: String = "your email"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_signUpFragment_to_confirmSignupFragment

        /**
         * The Bundle keys must match the argument names the destination reads, so renaming a key
         * here silently drops the value there.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }
    }

    private data class ActionToVerifyOTPFragment(
        val mobile: String = "",
        val name: String = "",
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_verifyOTPFragment

        /**
         * navigationFlow is written with putInt, so the receiver must read it as an Int. The
         * defaults, an empty mobile and name and a flow of 0, are sent rather than omitted.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("mobile", this.mobile)
                result.putString("name", this.name)
                result.putInt("navigationFlow", this.navigationFlow)
                return result
            }
    }

    private data class ActionSignUpFragmentToPrivacyPolicyFragment(
        val isFromProfile: Boolean = false,
        val screenType: String = "privacy-policy",
        val webUrl: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_signUpFragment_to_privacyPolicyFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // All three arguments are always written. A call with no arguments therefore
                // delivers isFromProfile false, screenType "privacy-policy" and an empty webUrl.
                result.putBoolean("isFromProfile", this.isFromProfile)
                result.putString("screenType", this.screenType)
                result.putString("webUrl", this.webUrl)
                return result
            }
    }

    companion object {
        fun actionSignUpFragmentToConfirmSignupFragment(email: String = "your email"): NavDirections =
                ActionSignUpFragmentToConfirmSignupFragment(email)

        fun actionToVerifyOTPFragment(
            mobile: String = "",
            name: String = "",
            navigationFlow: Int = 0
        ): NavDirections = ActionToVerifyOTPFragment(mobile, name, navigationFlow)

        /**
         * These two actions send only their action id, with no Bundle contents.
         */
        fun actionSignUpFragmentToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_signUpFragment_to_loginFragment)

        fun actionSignUpFragmentToOnBoardingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_signUpFragment_to_onBoardingFragment)

        fun actionSignUpFragmentToPrivacyPolicyFragment(
            isFromProfile: Boolean = false,
            screenType: String = "privacy-policy",
            webUrl: String = ""
        ): NavDirections = ActionSignUpFragmentToPrivacyPolicyFragment(isFromProfile, screenType,
                webUrl)
    }
}
