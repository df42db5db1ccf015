/*
 * Builds a navigation action toward the privacy policy screen. The companion factory wraps its
 * three arguments in a private data class, and the navigation component then reads the action id
 * and the Bundle that class produces.
 */
package com.miravo.ui.home.recoveryair.routineplayer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class RA3RoutinePlayerFragmentDirections private constructor() {
    private data class ActionProfileFragmentToPrivacyPolicyFragment(
        val isFromProfile: Boolean = false,
        val screenType: String = "privacy-policy",
        val webUrl: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_privacyPolicyFragment

        /**
         * Builds a fresh Bundle on each call, holding all three values under their property names
         * with defaults included.
         */
        override fun getArguments(): Bundle {
            return Bundle().apply {
                putBoolean("isFromProfile", isFromProfile)
                putString("screenType", screenType)
                putString("webUrl", webUrl)
            }
        }
    }

    companion object {
        fun actionProfileFragmentToPrivacyPolicyFragment(
            isFromProfile: Boolean = false,
            screenType: String = "privacy-policy",
            webUrl: String = ""
        ): NavDirections = ActionProfileFragmentToPrivacyPolicyFragment(
            isFromProfile,
            screenType,
            webUrl
        )
    }
}
