/*
 * Carries one navigation-flow string for the routine player screen between a Bundle and a typed
 * value. toBundle and fromBundle use the same key, so a round trip gives back an equal object.
 */
package com.miravo.ui.home.recoveryair.routineplayer

import android.os.Bundle
import androidx.navigation.NavArgs

data class RA3RoutinePlayerFragmentArgs(
    val navigationFlow: String = "NAVIGATION_FLOW_NORMAL" // 기본값을 "NAVIGATION_FLOW_NORMAL"로 설정
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("navigation_flow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RA3RoutinePlayerFragmentArgs {
            bundle.classLoader = RA3RoutinePlayerFragmentArgs::class.java.classLoader
            // An absent key falls back to the normal flow. A key that is present but stored with
            // null throws instead of taking the default.
            val navigationFlow = if (bundle.containsKey("navigation_flow")) {
                bundle.getString("navigation_flow")
                    ?: throw IllegalArgumentException("Argument \"navigation_flow\" is marked as non-null but was passed a null value.")
            } else {
                "NAVIGATION_FLOW_NORMAL"
            }
            return RA3RoutinePlayerFragmentArgs(navigationFlow)
        }
    }
}
