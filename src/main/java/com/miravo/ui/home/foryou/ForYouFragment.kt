/*
 * Shows either an intro screen or a tabbed list, depending on whether sync has been enabled once.
 * onViewCreated renders according to connectivity, and initView then picks introFlow or listFlow.
 * The list's ViewPager2 adapter and tab titles depend on isActivityAdded(). onResume rebuilds the
 * adapter when that value differs from the one used at the last build. Results from the
 * add-activity screen arrive under a navigation result key, go to the visible AddRecentFragment
 * page, and are then reset to "default".
 */
package com.miravo.ui.home.foryou

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentForyouBinding
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.ui.HomeActivity
import com.miravo.ui.home.foryou.addrecent.AddRecentFragment
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.findCurrentFragment
import com.miravo.utils.getNavigationResult
import com.miravo.utils.setCurrentBackStackEntry
import com.miravo.utils.setStatusBarColor
import com.miravo.utils.toPx
import com.google.android.material.tabs.TabLayoutMediator

class ForYouFragment : BasePersonalizationFragment() {

    private lateinit var binding: FragmentForyouBinding
    private var forYouAdapter: ForYouAdapter? = null
    /**
     * Snapshot of isActivityAdded() taken at the last initAdapter; onResume compares it with the
     * current value to decide whether the pager must be rebuilt.
     */
    private var isAddRecentTabShow: Boolean = false
    /**
     * Becomes true 600 ms after the first intro animation starts; after that, introFlow only
     * delays showing the intro by 800 ms instead of replaying the animation.
     */
    private var isAnimationPlayed: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Once sync is enabled, the existing view is reused instead of being inflated again
        return if (isSyncEnabledOnce()) {
            // The kept root may still be attached to its old parent, so any pending view
            // transition there is ended before the same root is returned again.
            if (::binding.isInitialized) {
                if (binding.root.parent != null) {
                    (binding.root.parent as ViewGroup).endViewTransition(binding.root)
                }
                binding.root
            } else {
                // Sync is enabled but no binding exists yet, so there is nothing to reuse and the
                // layout is inflated.
                binding = FragmentForyouBinding.inflate(inflater)
                binding.root
            }
        } else {
            // Before sync is enabled, every call inflates a fresh binding.
            binding = FragmentForyouBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleRenderView()
        observerDeviceDialogState()
    }

    // Device dialog handling
    private fun observerDeviceDialogState() {
        // Tied to viewLifecycleOwner, so the observer stops with the view; a roller device type
        // makes the fragment leave by navigating up.
        HomeActivity.deviceDialogObservable.observe(viewLifecycleOwner) {

            if (SupportedDevices.isDeviceTypeRoller(it)) {
                findNavController().navigateUp()
            }

        }
    }

    private fun handleRenderView() {
        setOnBoardingProgress(false, false, progressValue = 0)
        // Comparing with true treats a null connectivity result as offline.
        if (isNetworkConnected() == true) {
            binding.groupListIntro.visibility = View.VISIBLE
            binding.lytNoInternet.visibility = View.GONE
            initView()
        } else {
            binding.groupListIntro.visibility = View.GONE
            binding.lytNoInternet.visibility = View.VISIBLE
            // Retry does nothing while still offline; if a pager adapter already exists, it is
            // rebuilt first because listFlow only creates one when none is set.
            binding.viewNoInternet.btnRetry.setOnClickListener {
                if (isNetworkConnected() == true) {
                    if (binding.viewList.viewpager.adapter != null) initAdapter()
                    handleRenderView()
                }
            }
        }
    }

    private fun initView() {
        if (isSyncEnabledOnce()) listFlow()
        else introFlow()
    }

    // Handles the result returned from the add recent activity screen
    private fun handleBackResult() {
        getNavigationResult<Bundle>(
            "add_activity_result"
        )?.observe(viewLifecycleOwner) {
            // A missing key gives null, which is not "default", so it is handled as a real result.
            val type = it.getString("bundle_result_type")

            if (type != "default") {
                // Only an AddRecentFragment on the visible page receives the bundle; on any other
                // page the result is dropped but still reset below.
                val fragment = findCurrentFragment(
                    binding.viewList.viewpager, childFragmentManager
                )
                if (fragment is AddRecentFragment) {
                    fragment.resultHandle(it)
                }
                // Reset the result so it is not handled again
                setCurrentBackStackEntry(
                    this, Bundle().apply {
                        putString("bundle_result_type", "default")
                    }, "add_activity_result"
                )
            }
        }
    }


    private fun introFlow() {
        // Hidden first so that, in the delayed branch, the intro stays invisible for the whole 800
        // ms.
        binding.lytIntroForYou.visibility = View.GONE

        if (isAnimationPlayed) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.lytIntroForYou.visibility = View.VISIBLE
            }, 800)
        } else {
            binding.lytIntroForYou.visibility = View.VISIBLE
            playFadeInElimentAnimation()
            // Until this 600 ms delay passes, another introFlow call replays the animation.
            Handler(Looper.getMainLooper()).postDelayed({
                isAnimationPlayed = true
            }, 600)
        }

        binding.lytListForYou.visibility = View.GONE
        binding.viewIntro.btnStart.setOnClickListener {
            forYouFlow = ForYouFlow.GET_START
            navigationToSync(false)
        }
    }

    /**
     * Each intro view is first made transparent and shifted down 50 (through toPx), then fades
     * back up over 250 ms with staggered start delays of 400, 550, 750 and 850 ms, so the start
     * button finishes last at 1100 ms.
     */
    private fun playFadeInElimentAnimation() {
        val delay = 400L
        val translateY = 50
        val duration = 250L

        // Initial state: Make the view invisible and move it down
        binding.viewIntro.btnStart.animate().alpha(0f).translationYBy(translateY.toPx()).setDuration(0).start()

        binding.viewIntro.txtDescriptions.animate().alpha(0f).translationYBy(translateY.toPx()).setDuration(0).start()

        binding.viewIntro.imgCenter.animate().alpha(0f).translationYBy(translateY.toPx()).setDuration(0).start()

        binding.viewIntro.txtSubTitle.animate().alpha(0f).translationYBy(translateY.toPx()).setDuration(0).start()

        // Start animation: Fade in and move back up

        // 1. txt subtitle
        binding.viewIntro.txtSubTitle.animate().setStartDelay(delay).alpha(1f).translationYBy((-translateY).toPx()).setDuration(duration).start()

        // 2. img center
        binding.viewIntro.imgCenter.animate().setStartDelay(delay + 150).alpha(1f).translationYBy((-translateY).toPx()).setDuration(duration).start()

        // 3. txt description
        binding.viewIntro.txtDescriptions.animate().setStartDelay(delay + 350).alpha(1f).translationYBy((-translateY).toPx()).setDuration(duration).start()

        // 4. button start
        binding.viewIntro.btnStart.animate().setStartDelay(delay + 450).alpha(1f).translationYBy((-translateY).toPx()).setDuration(duration).start()
    }

    private fun listFlow() {
        binding.lytListForYou.visibility = View.VISIBLE
        binding.lytIntroForYou.visibility = View.GONE
        binding.viewList.imgSetting.setOnClickListener {
            navigationToSync(true)
        }

        // A reused view keeps its pager adapter, so it is only built when none is set.
        if (binding.viewList.viewpager.adapter == null) initAdapter()
    }

    private fun initAdapter() {
        // Stored so onResume can detect a later change in isActivityAdded().
        isAddRecentTabShow = isActivityAdded()
        forYouAdapter = ForYouAdapter(this@ForYouFragment, isActivityAdded())
        // With state saving off, ViewPager2 does not restore its previous state onto a newly built
        // adapter.
        binding.viewList.viewpager.isSaveEnabled = false
        binding.viewList.viewpager.adapter = forYouAdapter

        // Without an added activity, every tab is titled "my routine"; with one, position 0 is "my
        // routine", position 1 is "add recent", and any other position gets no text.
        TabLayoutMediator(
            binding.viewList.tabLayout, binding.viewList.viewpager
        ) { tab, position ->
            if (!isActivityAdded()) {
                tab.text = getString(R.string.for_you_tab_my_routine)
            } else {
                when (position) {
                    0 -> tab.text = getString(R.string.for_you_tab_my_routine)
                    1 -> tab.text = getString(R.string.for_you_tab_add_recent)
                }
            }
        }.attach()

        binding.viewList.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    /**
     * true when opened from the list's settings icon, false from the intro start button.
     */
    private fun navigationToSync(isFromSetting: Boolean) {
        findNavController().navigate(
            ForYouFragmentDirections.actionForYouFragmentToPersonalizationSyncFragment(
                isFromSetting
            )
        )
    }

    override fun onResume() {
        super.onResume()
        isShowBottomNavigation(true)
        isShowFab(false)
        setStatusBarColor(requireActivity(), AppConstant.StatusBarColor.TRANSPARENT)
        setOnBoardingProgress(false, false, progressValue = 0)
        // Observed on each resume so a result left while this fragment was off screen is picked up
        // on return.
        handleBackResult()
        if (isSyncEnabledOnce()) {
            // For example, if the adapter was built with false and an activity has since been
            // added, the pager is rebuilt with the "add recent" tab.
            if (isAddRecentTabShow != isActivityAdded()) {
                initAdapter()
            }
        } else {
            // After the first run, isAnimationPlayed is true, so the intro reappears after 800 ms
            // without animating.
            introFlow()
        }
    }
}
