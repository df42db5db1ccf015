/*
 * Carries the mobile number, name and flow value for the code confirmation screen between a Bundle
 * and a typed object. toBundle writes all three values under fixed keys and fromBundle reads them
 * back, so the key strings in both methods must match.
 */
package com.miravo.ui.auth.verifyotp

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyOTPFragmentArgs(
    val mobile: String = "",
    val name: String = "",
    val navigationFlow: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("mobile", this.mobile)
        result.putString("name", this.name)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyOTPFragmentArgs {
            bundle.classLoader = VerifyOTPFragmentArgs::class.java.classLoader
            val __mobile: String?
            if (bundle.containsKey("mobile")) {
                __mobile = bundle.getString("mobile")
                if (__mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                __mobile = ""
            }
            val __name: String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                __name = ""
            }
            val __navigationFlow: Int
            // An absent flow defaults to 0, which the fragment treats as the login flow.
            if (bundle.containsKey("navigationFlow")) {
                __navigationFlow = bundle.getInt("navigationFlow")
            } else {
                __navigationFlow = 0
            }
            return VerifyOTPFragmentArgs(__mobile, __name, __navigationFlow)
        }
    }
}
