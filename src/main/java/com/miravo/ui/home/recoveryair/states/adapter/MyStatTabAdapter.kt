/*
 * Supplies a ViewPager2 with two statistics pages built by MyStatsFragment.newInstance, kept by
 * the parent fragment's child fragment manager.
 */
package com.miravo.ui.home.recoveryair.states.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miravo.ui.home.recoveryair.states.MyStatsFragment

/**
 * Page 0 shows the monthly statistics, page 1 the weekly ones.
 */
class MyStatTabAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 1, including 0, yields the non-weekly page.
     */
    override fun createFragment(position: Int): Fragment =
        MyStatsFragment.newInstance(isWeekly = position == 1)
}
