/*
 * Supplies the three pages of the chronic pain pager, each a fresh ChronicListFragment told its
 * page index and the current painAction.
 */
package com.miravo.ui.home.foryou.preferences.chronicpain

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChronicPagerAdapter(
    parentFragment: Fragment,
    var painAction: String
) :
    FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int = 3

    /**
     * The page reads these arguments when its view is created. Because painAction is a var, pages
     * created after it changes receive the new value.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = ChronicListFragment()
        val bundle = Bundle()
        bundle.putString(ChronicListFragment.KEY_NAVIGATION_ACTION, painAction)
        bundle.putInt(ChronicListFragment.KEY_POSITION, position)
        fragment.arguments = bundle
        return fragment
    }
}
