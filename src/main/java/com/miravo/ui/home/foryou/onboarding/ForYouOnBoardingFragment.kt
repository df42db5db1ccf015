/*
 * Shows one screen of the For You onboarding, chosen by the onBoardingSteps navigation argument.
 * onCreateView inflates the binding that onViewCreated and stepTwo then fill in. onViewCreated
 * compares the argument with ForYouOnBoardingSteps names and, for the matching step, sets the
 * title, subtitle and image, the progress call and the target of btnNext. STEP1 leads to step 2,
 * and both later steps lead to the activities fragment.
 */
package com.miravo.ui.home.foryou.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentForyouOnboardingBinding
import com.miravo.ui.personalization.BasePersonalizationFragment

class ForYouOnBoardingFragment : BasePersonalizationFragment() {
    /**
     * Filled by navArgs from the fragment's arguments; if onBoardingSteps is absent it becomes
     * "STEP2".
     */
    private val args: ForYouOnBoardingFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so onViewCreated and stepTwo may only run after inflation has
     * happened.
     */
    private lateinit var binding: FragmentForyouOnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForyouOnboardingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value that matches no step name falls through every branch, leaving the layout's
        // defaults and no click listener on btnNext.
        val onBoardingSteps = args.onBoardingSteps

        if (onBoardingSteps == ForYouOnBoardingSteps.STEP1.name) {
            setOnBoardingProgress(true, true, false, 15, false, {
                findNavController().navigateUp()
            })
            binding.txtTitle.text =
                requireActivity().getString(R.string.for_you_on_boarding_1_title)
            binding.txtSubTitle.text =
                requireActivity().getString(R.string.for_you_on_boarding_1_subtitle)
            binding.btnNext.setOnClickListener {
                findNavController().navigate(R.id.action_toOnBoardingForYouStep2)
            }
            binding.imgCenter.setImageResource(R.drawable.img_foryou_step_one)
        } else if (onBoardingSteps == ForYouOnBoardingSteps.STEP2.name) {
            // STEP2 and STEP3 reuse the step two text and image; only navigation and progress
            // arguments differ between them.
            stepTwo()
            setOnBoardingProgress(true, true, false, 15, false, {
                findNavController().navigateUp()
            })
            binding.btnNext.setOnClickListener {
                // STEP2 sends FOR_YOU_ON_BOARDING_QUESTION as the activityAction string, replacing
                // the "ADD_RECENT_ADD_ACTIVITY" default.
                findNavController().navigate(ForYouOnBoardingFragmentDirections.actionOnBoardingForYouStep2ToForyouActivitiesFragment(
                    ActivityAction.FOR_YOU_ON_BOARDING_QUESTION.name))
            }
        } else if (onBoardingSteps == ForYouOnBoardingSteps.STEP3.name) {
            stepTwo()
            binding.btnNext.setOnClickListener {
                findNavController().navigate(R.id.action_onBoardingForYouStep3_to_foryouActivitiesFragment)
            }
            // Only STEP3 passes 65, true and a second lambda, and that lambda navigates to the
            // same activities destination as btnNext.
            setOnBoardingProgress(true, true, false, 65, true, {
                findNavController().navigateUp()
            }, {
                findNavController().navigate(R.id.action_onBoardingForYouStep3_to_foryouActivitiesFragment)
            })
        }
    }

    private fun stepTwo() {
        binding.imgCenter.setImageResource(R.drawable.img_foryou_step_two)
        binding.txtTitle.text =
            requireActivity().getString(R.string.for_you_on_boarding_2_title)
        binding.txtSubTitle.text =
            requireActivity().getString(R.string.for_you_on_boarding_2_subtitle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to this screen from another one
        // calls it with false again.
        isShowBottomNavigation(false)
    }
}
