/*
 * Shows a back arrow and a vertical list of tooltip entries from
 * SupportedToolTipDetails.getPreferencesDetailsList, using the same layout and adapter as the
 * cycle details screen.
 */
package com.miravo.ui.home.recoveryair.preferences.routine.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.databinding.FragmentRaRpTooltipBinding
import com.miravo.datarepo.consts.recoveryair.SupportedToolTipDetails
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.tooltip.adapter.RABaseTooltipListAdapter

/**
 * Explains the hold and release time preferences.
 */
class RARPDetailsFragment : BaseFragment() {

    private lateinit var binding: FragmentRaRpTooltipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRaRpTooltipBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView lays out no rows until a layout manager is set.
        binding.rvRARPDetails.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRARPDetails.adapter = RABaseTooltipListAdapter(requireContext(), false).apply {
            setList(SupportedToolTipDetails.getPreferencesDetailsList())
        }
        // The back arrow pops this screen off the navigation stack.
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Reapplied on every resume, so returning from another screen passes false to isShowFab and
     * isShowBottomNavigation again.
     */
    override fun onResume() {
        super.onResume()
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
