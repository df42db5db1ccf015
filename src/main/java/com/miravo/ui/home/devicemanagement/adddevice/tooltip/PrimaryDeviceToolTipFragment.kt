/*
 * Displays a navigation destination whose only behaviour is a back button that navigates up, with
 * one view sized as a percentage of the device. The binding is created once and kept across view
 * recreations. onViewCreated relies on onCreateView having already initialized it.
 */
package com.miravo.ui.home.devicemanagement.adddevice.tooltip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.miravo.R
import com.miravo.databinding.FragmentPrimaryDeviceTooltipBinding
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.setViewHeightPercentOfDevice

class PrimaryDeviceToolTipFragment : BaseFragment() {
    private lateinit var views: FragmentPrimaryDeviceTooltipBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the binding when the view is recreated
        if (::views.isInitialized) return views.root
        // Inflates with no parent, so no layout params from the container are applied to the root.
        views = FragmentPrimaryDeviceTooltipBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // The percentage comes from an integer resource, so it can differ per resource qualifier
        // without code changes.
        setViewHeightPercentOfDevice(requireActivity(),
            views.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }

    private fun setListeners() {
        views.apply {
            // Pops back to the previous destination rather than moving to a fixed one.
            ivBack.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }
}
