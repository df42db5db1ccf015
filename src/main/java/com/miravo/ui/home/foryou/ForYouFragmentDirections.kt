/*
 * Builds NavDirections values that tell the Navigation component which action to take from the For
 * You screen and what arguments to send along. Each private data class pairs an R.id action with a
 * Bundle that getArguments builds fresh on each call. Callers reach these classes only through the
 * companion factory functions. Every Bundle key matches the property name, so the receiving screen
 * must read the same keys.
 */
package com.miravo.ui.home.foryou

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.contentful.model.LibraryCard
import java.io.Serializable

/**
 * The private constructor stops any instance from being made, so only the companion functions are
 * used.
 */
class ForYouFragmentDirections private constructor() {
    /**
     * As a data class, two directions with the same argument values are equal.
     */
    private data class ActionForYouFragmentToPersonalizationSyncFragment(val isFromSetting: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_forYouFragment_to_personalizationSyncFragment
		override fun getArguments(): Bundle = Bundle().apply {
			// The labelled this is needed because inside apply a bare this is the Bundle, not the
			// direction.
			putBoolean("isFromSetting", this@ActionForYouFragmentToPersonalizationSyncFragment.isFromSetting)
        }
    }

    private data class ActionToPreRoutineFragment(val preRoutineFrom: Int, val libraryCard: LibraryCard) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_preRoutineFragment
		override fun getArguments(): Bundle = Bundle().apply {
			putInt("preRoutineFrom", this@ActionToPreRoutineFragment.preRoutineFrom)
			// The check is on the LibraryCard class, not the instance, and Parcelable wins if both
			// apply. If neither applies, the exception comes from getArguments at navigation time,
			// not when the direction is created.
			if (Parcelable::class.java.isAssignableFrom(LibraryCard::class.java)) {
				putParcelable("libraryCard", this@ActionToPreRoutineFragment.libraryCard as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
				putSerializable("libraryCard", this@ActionToPreRoutineFragment.libraryCard as Serializable)
			} else {
				throw UnsupportedOperationException(LibraryCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			}
        }
    }

    private data class ActionForYouFragmentToChronicPainFragment(val painAction: String = "ADD_RECENT_ADD_PAIN") : NavDirections {
        override fun getActionId(): Int = R.id.action_forYouFragment_to_chronicPainFragment
		override fun getArguments(): Bundle = Bundle().apply {
			putString("painAction", this@ActionForYouFragmentToChronicPainFragment.painAction)
        }
    }

    private data class ActionForYouFragmentToForyouActivitiesFragment(val activityAction: String = "ADD_RECENT_ADD_ACTIVITY") : NavDirections {
        override fun getActionId(): Int = R.id.action_forYouFragment_to_foryouActivitiesFragment
		override fun getArguments(): Bundle = Bundle().apply {
			putString("activityAction", this@ActionForYouFragmentToForyouActivitiesFragment.activityAction)
        }
    }

    private data class ActionToOnBoardingForYouStep1(val onBoardingSteps: String = "STEP1") : NavDirections {
        override fun getActionId(): Int = R.id.action_toOnBoardingForYouStep1
		override fun getArguments(): Bundle = Bundle().apply {
			putString("onBoardingSteps", this@ActionToOnBoardingForYouStep1.onBoardingSteps)
        }
    }

    companion object {
        fun actionForYouFragmentToPersonalizationSyncFragment(isFromSetting: Boolean = false): NavDirections = ActionForYouFragmentToPersonalizationSyncFragment(isFromSetting)

        /**
         * libraryCard has no default and comes after a defaulted parameter, so a call such as
         * actionToPreRoutineFragment(libraryCard = card) must name it, and preRoutineFrom is then
         * 0.
         */
        fun actionToPreRoutineFragment(preRoutineFrom: Int = 0, libraryCard: LibraryCard): NavDirections = ActionToPreRoutineFragment(preRoutineFrom, libraryCard)

        /**
         * This default repeats the one on the data class, so both must change together.
         */
        fun actionForYouFragmentToChronicPainFragment(painAction: String = "ADD_RECENT_ADD_PAIN"): NavDirections = ActionForYouFragmentToChronicPainFragment(painAction)

        fun actionForYouFragmentToForyouActivitiesFragment(activityAction: String = "ADD_RECENT_ADD_ACTIVITY"): NavDirections = ActionForYouFragmentToForyouActivitiesFragment(activityAction)

        fun actionToOnBoardingForYouStep1(onBoardingSteps: String = "STEP1"): NavDirections = ActionToOnBoardingForYouStep1(onBoardingSteps)
    }
}
