/*
 * Runs the two-page intro carousel of the onboarding flow. onViewCreated builds the page list,
 * hands it to OnboardingIntroAdapter on the ViewPager2, adds one dot per page and listens for page
 * changes. Each change, and each resume, calls setActive, which highlights the current dot,
 * updates the shared progress bar and shows the continue button only on the second page. Continue
 * navigates to device selection.
 */
package com.miravo.ui.onboarding.onboardingIntro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentOnboardingIntroBinding
import com.miravo.ui.onboarding.BaseOnboardingFragment

class OnboardingIntroFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentOnboardingIntroBinding
    /**
     * Null until onViewCreated fills it; the adapter and setUpIndicator read it with !!, so both
     * must run after that assignment.
     */
    private var items: List<OnboardingIntroItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingIntroBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The first description is formatted with the result of getAppName.
        items = listOf(
            OnboardingIntroItem(
                R.drawable.step_1_onboard,
                getString(R.string.on_board_step1_title),
                getString(R.string.on_board_step1_subtitle),
                getString(R.string.on_board_step1_description, getAppName())
            ),
            OnboardingIntroItem(
                R.drawable.step_2_onboard,
                getString(R.string.on_board_step2_title),
                getString(R.string.on_board_step2_subtitle),
                getString(R.string.on_board_step2_description)
            )
        )

        val onBoardingAdapter = OnboardingIntroAdapter(items!!)

        binding.viewPager.adapter = onBoardingAdapter
        setUpIndicator()
        setProgress()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setActive(position)
            }
        })

        binding.btnContinue.setOnClickListener {
            findNavController().navigate(OnboardingIntroFragmentDirections.actionOnBoardingIntroFragmentToDeviceSelectionFragment())
        }

        // Runs on each onViewCreated, so again whenever the view is recreated.
        getViewModelInstance().getAndSaveUserDetails()

    }

    /**
     * The back arrow shows only when showBack is true. Its listener scrolls the pager smoothly to
     * page 0, and the page callback then runs setActive(0). The progress value stays 10 on both
     * pages.
     */
    private fun setProgress(showBack: Boolean = false) {
        setOnBoardingProgress(
            isVisibleProgress = true,
            isBackArrowVisible = showBack,
            progressValue = 10,
            setOnBackListener = {
                binding.viewPager.setCurrentItem(0, true)
            }
        )
    }

    private fun setUpIndicator() {
        val indicatorCount = items!!.size
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // One LayoutParams object with horizontal margins of 8 is shared by every dot.
        layoutParams.setMargins(8, 0, 8, 0)

        for (i in 0 until indicatorCount) {
            val indicators = ImageView(context)
            indicators.setImageDrawable(
                ContextCompat.getDrawable(
                    indicators.context,
                    R.drawable.onboarding_indicator_inactive
                )
            )
            indicators.layoutParams = layoutParams
            binding.indicator.addView(indicators)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the dots and the button with the pager's current page when the fragment returns
        // to the foreground.
        setActive(binding.viewPager.currentItem)
    }

    /**
     * Assumes the indicator's children are the ImageViews added by setUpIndicator. With a null
     * context the let yields null and the dot's drawable is cleared. Example: index 1 with two
     * dots makes dot 0 inactive and dot 1 active, then shows the back arrow and the continue
     * button.
     */
    private fun setActive(index: Int) {
        val childCount = binding.indicator.childCount
        for (i in 0 until childCount) {
            val imageView = binding.indicator[i] as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.onboarding_indicator_active
                        )
                    }
                )
            } else {
                imageView.setImageDrawable(
                    context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.onboarding_indicator_inactive
                        )
                    }
                )
            }
        }

        val transition = AutoTransition()
        transition.excludeChildren(binding.viewPager, true)
        // Animates the visibility changes below; pager children are excluded so the page content
        // is not animated.
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)

        if (index == 1) {
            setProgress(true)
            binding.btnContinue.visibility = View.VISIBLE
            binding.txtSwipe.visibility = View.INVISIBLE
        } else {
            setProgress(false)
            // GONE takes the button out of the layout, whereas on page 1 the swipe hint is only
            // INVISIBLE and keeps its space.
            binding.btnContinue.visibility = View.GONE
            binding.txtSwipe.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setOnBoardingProgress(false)
    }

}
