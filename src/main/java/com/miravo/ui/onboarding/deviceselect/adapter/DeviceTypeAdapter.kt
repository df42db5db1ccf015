/*
 * Feeds a ViewPager2 with one DeviceListFragment per pager item, so the page count equals the list
 * size and the page order follows the list.
 */
package com.miravo.ui.onboarding.deviceselect.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.miravo.ui.onboarding.deviceselect.DeviceListFragment
import com.miravo.ui.onboarding.deviceselect.model.DeviceListPagerItemModel

class DeviceTypeAdapter(fragment: Fragment, val pagerList: List<DeviceListPagerItemModel>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pagerList.size

    /**
     * Only the item's deviceType is passed to the new fragment.
     */
    override fun createFragment(position: Int): Fragment =
            DeviceListFragment.newInstance(pagerList[position].deviceType)
}
