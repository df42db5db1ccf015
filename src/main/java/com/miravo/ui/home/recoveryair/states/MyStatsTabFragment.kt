/*
 * Shows a pager whose positions 0 and 1 are labelled as monthly and weekly tabs, plus a back
 * button that navigates up. The binding outlives the view, so onCreateView can hand back the same
 * root, and onViewCreated then runs initAdapter, setUpView and setOnClickListeners each time.
 * initAdapter sets things up only when the pager has no adapter yet. onResume hides the FAB and
 * the bottom navigation through the base fragment.
 */
package com.miravo.ui.home.recoveryair.states

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentMyStatsTabBinding
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.states.adapter.MyStatTabAdapter
import com.miravo.utils.setMarginTab
import com.miravo.utils.toPx
import com.google.android.material.tabs.TabLayoutMediator

class MyStatsTabFragment : BaseFragment() {

  private var myStatsTabAdapter: MyStatTabAdapter? = null
  private lateinit var binding: FragmentMyStatsTabBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Reuse the existing view when coming back, finishing any pending transition on it
    return if (this::binding.isInitialized) {
      if (binding.root.parent != null) {
        // A root removed during a transition keeps its parent until that transition ends, and
        // returning a view that still has a parent would fail when the container adds it again.
        val parentViewGroup = binding.root.parent as ViewGroup
        parentViewGroup.endViewTransition(binding.root)
      }
      binding.root
    } else {
      binding = FragmentMyStatsTabBinding.inflate(inflater)
      binding.root
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initAdapter()
    setUpView()
    setOnClickListeners()
  }

  private fun setUpView() {
    binding.tabLayout.setMarginTab(24.toPx().toInt())
  }

  private fun initAdapter() {
    // The retained pager keeps its adapter across view recreation, so this guard stops a second
    // adapter, mediator and page callback from being attached.
    if (binding.viewpager.adapter == null) {
      myStatsTabAdapter = MyStatTabAdapter(this)
      // The pager does not save or restore its own state.
      binding.viewpager.isSaveEnabled = false
      binding.viewpager.adapter = myStatsTabAdapter
      TabLayoutMediator(
        binding.tabLayout, binding.viewpager
      ) { tab, position ->
        when (position) {
          // Positions other than 0 and 1 get no tab text.
          0 -> {
            tab.setText(getString(R.string.ra_my_stats_monthly))
          }
          1 -> {
            tab.setText(getString(R.string.ra_my_stats_weekly))
          }
        }
      }.attach()

      binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
    }
  }

  private fun setOnClickListeners() {
    binding.ivBack.setOnClickListener { findNavController().navigateUp() }
  }

  override fun onResume() {
    super.onResume()
    isShowFab(false)
    isShowBottomNavigation(false)
  }

}
