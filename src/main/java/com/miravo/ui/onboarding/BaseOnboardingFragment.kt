/*
 * Base for onboarding fragments, giving them an OnBoardingViewModel shared through one of two
 * navigation graphs and forwarding progress-bar settings to MainActivity.
 */
package com.miravo.ui.onboarding

import androidx.navigation.navGraphViewModels
import com.miravo.R
import com.miravo.ui.MainActivity
import com.miravo.ui.base.BaseFragment

open class BaseOnboardingFragment: BaseFragment() {

    fun getViewModelInstance(): OnBoardingViewModel {
        // The delegate yields the instance shared by fragments in the onBoardingNavigation graph
        // while that graph is on the back stack.
        val viewModel: OnBoardingViewModel by navGraphViewModels(R.id.onBoardingNavigation)
        return viewModel
    }

    fun getViewModelInstanceAdd(): OnBoardingViewModel {
        // Scoped to onDeviceManagementNav, this gives a separate instance from
        // getViewModelInstance.
        val viewModel: OnBoardingViewModel by navGraphViewModels(R.id.onDeviceManagementNav)
        return viewModel
    }

    /**
     * The safe cast makes this do nothing when the host activity is not MainActivity.
     */
    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        progressValue: Int = 5,
        setOnBackListener: (() -> Unit)? = null,
        isSkipVisible: Boolean = true
    ) {
        (activity as? MainActivity)?.setOnBoardingProgress(
            isVisibleProgress, isBackArrowVisible, progressValue, setOnBackListener, isSkipVisible
        )
    }

}
