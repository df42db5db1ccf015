/*
 * Supplies the For You pager's pages: a routine page, plus a second recent-activity page only when
 * isActivityAdded is true.
 */
package com.miravo.ui.home.foryou

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miravo.ui.home.foryou.addrecent.AddRecentFragment
import com.miravo.ui.home.foryou.foryouroutine.ForYouRoutineFragment

class ForYouAdapter(fragment: Fragment, var isActivityAdded: Boolean) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = if (isActivityAdded) 2 else 1

    override fun createFragment(position: Int): Fragment {
        if (!isActivityAdded) {
            return ForYouRoutineFragment()
        }

        // With two pages, position 1 gives AddRecentFragment, and position 0 or any other position
        // falls back to the routine page.
        return when (position) {
            0 -> ForYouRoutineFragment()
            1 -> AddRecentFragment()
            else -> ForYouRoutineFragment()
        }
    }
}
