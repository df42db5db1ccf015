/*
 * Shows the onboarding introduction for connecting Strava. It sets the onboarding progress header
 * at value 30: its back action navigates up, and its forward action goes to step 3 with the STEP3
 * name as argument. The sync button opens the Strava authorization fragment. The bottom navigation
 * is hidden again on every resume.
 */
package com.miravo.ui.personalization.strava

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.miravo.databinding.FragmentStravaIntroBinding
import com.miravo.manager.localisation.LocaleManager
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.debugLog

/**
 * Fragment introducing the Strava connection during onboarding.
 */
class StravaIntroFragment : BasePersonalizationFragment() {

    private lateinit var binding: FragmentStravaIntroBinding

    /**
     * This method use to inflate UI resources.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStravaIntroBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This method work on After view created ready for UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The boolean after 30 is true only when the current flow is GET_START. The two lambdas
        // are the header's back and forward actions.
        setOnBoardingProgress(true, true, false, 30,
            forYouFlow == ForYouFlow.GET_START,
            {
                findNavController().navigateUp()
            },
            {
                debugLog("click action")
                findNavController().navigate(
                    StravaIntroFragmentDirections.actionStravaFragmentToOnBoardingForYouStep3(
                        BasePersonalizationFragment.ForYouOnBoardingSteps.STEP3.name
                    )
                )
            })

        // Called with the fragment's context before the sync button can open the web view screen.
        LocaleManager.WebviewWorkaround(requireContext())

        binding.btnAppSync.setOnClickListener {
            stravaClickHandle()
        }
    }

    override fun onResume() {
        super.onResume()
        isShowBottomNavigation(false)
    }

    private fun stravaClickHandle() {
        // Uses the action-only direction, so the authorization fragment receives no arguments.
        findNavController().navigate(StravaIntroFragmentDirections.actionPersonalizationIntroToStravaFragment())
    }

}
