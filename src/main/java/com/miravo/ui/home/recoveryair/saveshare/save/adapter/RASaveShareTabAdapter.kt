package com.miravo.ui.home.recoveryair.saveshare.save.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miravo.ui.home.recoveryair.saveshare.save.RASaveShareFragment

/**
 * Page 0 lists the saved routines, page 1 the shared ones, of the device with deviceId.
 */
class RASaveShareTabAdapter(
    parentFragment: Fragment,
    var deviceId: String
) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        RASaveShareFragment.newInstance(isShareFlow = position == 1)
}
