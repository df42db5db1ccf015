/*
 * Builds NavDirections for the splash screen's three navigation actions. The welcome and
 * onboarding actions carry no arguments. The privacy-policy action wraps three values in a private
 * data class, which puts them into a Bundle when Navigation asks for its arguments. The
 * constructor is private, so callers reach the actions only through the companion.
 */
package com.miravo.ui.auth.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToWelcomeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_welcomeFragment)

        fun actionSplashFragmentToOnboardingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)

        /**
         * Default values let SplashFragment pass only screenType, which leaves isFromProfile false
         * and webUrl empty.
         */
        fun actionSplashFragmentToPrivacyPolicyFragment(
                isFromProfile: Boolean = false,
                screenType:String = "privacy-policy",
                webUrl:String = ""
        ): NavDirections =
                ActionSplashFragmentToPrivacyPolicyFragment(isFromProfile,screenType, webUrl)
    }

    private data class ActionSplashFragmentToPrivacyPolicyFragment(
            val isFromProfile: Boolean = false,
            val screenType: String = "privacy-policy",
            val webUrl: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_splashFragment_to_privacyPolicyFragment
        /**
         * A new Bundle is built on each call, and the destination reads the values by these key
         * names.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFromProfile", this.isFromProfile)
                result.putString("screenType", this.screenType)
                result.putString("webUrl", this.webUrl)
                return result
            }
    }
}
