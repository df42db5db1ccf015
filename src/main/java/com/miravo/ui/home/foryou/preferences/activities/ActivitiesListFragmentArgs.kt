/*
 * Holds the single string argument for the activities list screen. toBundle writes it under the
 * key "activityAction", and fromBundle reads it back, using "ADD_RECENT_ADD_ACTIVITY" when the key
 * is absent.
 */
package com.miravo.ui.home.foryou.preferences.activities

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActivitiesListFragmentArgs(
    val activityAction: String = "ADD_RECENT_ADD_ACTIVITY"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("activityAction", this.activityAction)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivitiesListFragmentArgs {
            bundle.classLoader = ActivitiesListFragmentArgs::class.java.classLoader
            val __activityAction: String? = if (bundle.containsKey("activityAction")) {
                bundle.getString("activityAction")
            } else {
                "ADD_RECENT_ADD_ACTIVITY"
            }
            // A missing key gets the default, but a key that is present with a null value fails
            // here.
            requireNotNull(__activityAction) { "Argument \"activityAction\" is marked as non-null but was passed a null value." }
            return ActivitiesListFragmentArgs(activityAction = __activityAction)
        }
    }
}
