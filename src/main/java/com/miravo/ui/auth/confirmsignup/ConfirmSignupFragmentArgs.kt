/*
 * Carries the single "email" navigation argument to and from a Bundle, with "your email" as the
 * default when no value is supplied.
 */
package com.miravo.ui.auth.confirmsignup

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmSignupFragmentArgs(val email: String = "your email") : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("email", email)
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): ConfirmSignupFragmentArgs {
            bundle.setClassLoader(ConfirmSignupFragmentArgs::class.java.classLoader)
            return ConfirmSignupFragmentArgs(
                if (bundle.containsKey("email")) {
                                        bundle.getString("email")
                                        ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                } else {
                    "your email"
                }
            )
        }
    }
}
