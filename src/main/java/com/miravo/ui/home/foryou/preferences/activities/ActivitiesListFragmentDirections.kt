/*
 * Builds the navigation step from the activities list to the chronic pain screen: the companion
 * factory wraps a painAction string, by default "ADD_RECENT_ADD_PAIN", in a private NavDirections
 * that supplies the action id and argument Bundle.
 */
package com.miravo.ui.home.foryou.preferences.activities

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class ActivitiesListFragmentDirections private constructor() {
    private data class ActionActivitiesFragmentToChronicPainFragment(
        val painAction: String = "ADD_RECENT_ADD_PAIN"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_activitiesFragment_to_chronicPainFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The receiving screen must read this value under the same "painAction" key.
                result.putString("painAction", this.painAction)
                return result
            }
    }

    companion object {
        fun actionActivitiesFragmentToChronicPainFragment(painAction: String =
                "ADD_RECENT_ADD_PAIN"): NavDirections =
                ActionActivitiesFragmentToChronicPainFragment(painAction)
    }
}
