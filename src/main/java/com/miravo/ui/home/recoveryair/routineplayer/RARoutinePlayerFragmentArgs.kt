/*
 * Carries one navigation argument, navigationFlow, between a Bundle and a typed value. toBundle
 * writes it under the key navigation_flow, and fromBundle reads it back, using
 * NAVIGATION_FLOW_NORMAL when the key is absent.
 */
package com.miravo.ui.home.recoveryair.routineplayer

import android.os.Bundle
import androidx.navigation.NavArgs

data class RARoutinePlayerFragmentArgs(
    val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("navigation_flow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RARoutinePlayerFragmentArgs {
            bundle.classLoader = RARoutinePlayerFragmentArgs::class.java.classLoader
            val navigationFlow: String
            if (bundle.containsKey("navigation_flow")) {
                // A key that is present but holds null is rejected. Only a missing key falls back
                // to the default.
                navigationFlow = bundle.getString("navigation_flow") ?: throw IllegalArgumentException("Argument \"navigation_flow\" is marked as non-null but was passed a null value.")
            } else {
                navigationFlow = "NAVIGATION_FLOW_NORMAL"
            }

            return RARoutinePlayerFragmentArgs(navigationFlow)
        }
    }
}
