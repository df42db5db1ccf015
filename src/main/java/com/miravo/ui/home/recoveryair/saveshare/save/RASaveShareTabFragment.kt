/*
 * Hosts a two-page ViewPager2 with a TabLayout that shows the saved and shared routine lists for
 * the current device. The binding is inflated once and reused whenever the view is recreated.
 * onViewCreated builds the pager adapter and then sets up the tab margin and the device observer.
 * When the selected device is a recovery type without Bluetooth, the device observer moves
 * HomeActivity to another tab. Otherwise it rebuilds the pager whenever the device id differs from
 * the adapter's id. initAdapter only acts while the pager has no adapter, so it must be cleared
 * before initAdapter is called again.
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentRaSaveShareTabBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.ui.HomeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.saveshare.save.adapter.RASaveShareTabAdapter
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setMarginTab
import com.miravo.utils.toPx
import com.google.android.material.tabs.TabLayoutMediator

class RASaveShareTabFragment : BaseFragment() {
    private var raSaveShareTabAdapter: RASaveShareTabAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private lateinit var binding: FragmentRaSaveShareTabBinding
    private lateinit var viewModel: RASavedShareVM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[RASavedShareVM::class.java]
        // The reused root may still be held by its old parent during a pending view transition,
        // and endViewTransition releases it before the root is returned again.
        if (::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
        } else {
            binding = FragmentRaSaveShareTabBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        setUpView()
        setListeners()
    }

    private fun setUpView() {
        binding.tabLayout.setMarginTab(24.toPx().toInt())
        if (isChinaBuild()) {
            binding.tabLayout.visibility = View.GONE
        }
    }

    private fun setListeners() {
        HomeActivity.deviceDialogObservable.observeWithFragmentViewLifecycle(this) {
            // Only an explicit hasBluetooth of false takes this branch. A null device or null
            // details falls through to the rebuild check.
            if (SupportedDevices.isDeviceTypeRecovery(it) && it?.details?.hasBluetooth == false) {
                (activity as HomeActivity).changeTab(R.id.raModeFragment)
            } else {
                raSaveShareTabAdapter?.let { adapter ->
                    // Rebuild the pages when the selected device has changed
                    if (!adapter.deviceId.equals(it?.details?.id, ignoreCase = true)) {
                        // Clearing the adapter is what lets the guard in initAdapter pass.
                        binding.viewpager.adapter = null
                        initAdapter()
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        if (binding.viewpager.adapter == null) {
            // With no last known default device, the adapter is built with an empty device id.
            raSaveShareTabAdapter = RASaveShareTabAdapter(this,viewModel.lastKnownDefaultDevice?.details?.id?:"")
            binding.viewpager.apply {
                // The pager does not save or restore its own view state, so each rebuild starts
                // from a fresh adapter.
                isSaveEnabled = false
                adapter = raSaveShareTabAdapter
            }
            // Detaching the old mediator and unregistering the old callback keeps a rebuilt pager
            // from collecting duplicate listeners.
            tabLayoutMediator?.detach()
            pageChangeCallback?.let { binding.viewpager.unregisterOnPageChangeCallback(it) }
            tabLayoutMediator = TabLayoutMediator(
                binding.tabLayout, binding.viewpager
            ) { tab, position ->
                when (position) {
                    // Only positions 0 and 1 get a label, and any other position keeps an empty
                    // tab text.
                    0 -> {
                        tab.text = getString(R.string.ra_my_routines)
                    }
                    1 -> {
                        tab.text = getString(R.string.ra_shared)
                    }
                }
            }.apply { attach() }

            binding.viewpager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A deep link with route 2 opens the shared tab
                    if (DeeplinkManager.deepLinkDetail
                            ?.routeID == 2 && !isChinaBuild()
                    ) {
                        // The switch to page 1 is posted 100 ms later instead of being set inside
                        // the page-selected callback itself.
                        binding.viewpager.postDelayed({
                            binding.viewpager.currentItem = 1
                        }, 100)
                    }
                    super.onPageSelected(position)
                }
            }.also { pageChangeCallback = it })
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume the floating button is hidden and the bottom navigation is shown.
        isShowFab(false)
        isShowBottomNavigation(true)
    }
}
