/*
 * Holds the one "email" navigation argument for the reset-password screen. toBundle writes it
 * under that key, and fromBundle reads it back, using the placeholder default when the key is
 * absent.
 */
package com.miravo.ui.auth.resetpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(
    val email: String = "your email"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                // A key that is present but holds null throws instead of falling back to the
                // default, because email is non-null.
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                __email = "your email"
            }
            return ResetPasswordFragmentArgs(__email)
        }
    }
}
