/*
 * Gives personalization screens a shared base. It provides one view model scoped to the
 * personalization navigation graph, so every fragment in that graph gets the same instance. It
 * also reads sync and onboarding flags from shared preferences, which default to false when unset,
 * and forwards onboarding progress settings to the host activity. Enums name the entry flow and
 * the add or edit modes for activities and pains.
 */
package com.miravo.ui.personalization

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.ui.HomeActivity
import com.miravo.ui.base.BaseFragment

open class BasePersonalizationFragment : BaseFragment() {

    companion object {
        /**
         * Lives in the companion, so one value is shared by all instances for the life of the
         * process; it starts as SETTING.
         */
        var forYouFlow: ForYouFlow = ForYouFlow.SETTING
    }

    // ViewModel shared across the personalization navigation graph
    fun getViewModelInstance(): PersonalizationViewModel {
        // The back stack lookup throws IllegalArgumentException when personalizationFlow is not on
        // the back stack, and lazy delays it until the store is first read.
        val currentNavBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.personalizationFlow) }
        return createViewModelLazy(
            PersonalizationViewModel::class,
            { currentNavBackStackEntry.viewModelStore },
            { currentNavBackStackEntry.defaultViewModelProviderFactory }
        ).value
    }

    fun isSyncEnabledOnce() = PrefManager.preferences.getBoolean("for_you_into", false)

    /**
     * True when either the Strava or the Google Fit sync flag is set.
     */
    fun isSyncEnabledNow() =
        PrefManager.preferences.getBoolean("strava_sync", false) || PrefManager.preferences.getBoolean(
            "google_fit_sync",
            false
        )


    enum class ForYouFlow {
        GET_START, SETTING, CURRENT_USER, PROFILE
    }

    enum class ActivityAction {
        ADD_RECENT_ADD_ACTIVITY,
        PREFERENCE_ADD_ACTIVITY,
        ADD_RECENT_EDIT_ACTIVITY,
        PREFERENCE_EDIT_ACTIVITY,
        FOR_YOU_ON_BOARDING_QUESTION
    }

    enum class PainAction {
        ADD_RECENT_ADD_PAIN,
        PREFERENCE_ADD_PAIN,
        ADD_RECENT_EDIT_PAIN,
        PREFERENCE_EDIT_PAIN,
        FOR_YOU_ON_BOARDING_QUESTION
    }

    enum class ForYouOnBoardingSteps {
        STEP1, STEP2, STEP3
    }

    fun isActivityAdded() = PrefManager.preferences.getBoolean("activity_added", false)

    /**
     * Does nothing unless the host is a HomeActivity; by default the progress bar and skip are
     * hidden and the back arrow is shown.
     */
    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        isOnlyBack: Boolean = false,
        progressValue: Int = 5,
        isSkipVisible: Boolean = false,
        setOnBackListener: (() -> Unit)? = null,
        setOnSkipListener: (() -> Unit)? = null,
    ) {
        (activity as? HomeActivity)?.setOnBoardingProgress(
            isVisibleProgress,
            isBackArrowVisible,
            isOnlyBack,
            progressValue,
            isSkipVisible,
            setOnBackListener,
            setOnSkipListener
        )
    }

}
