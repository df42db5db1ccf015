/*
 * Shows a screen with a back button and a vertical list of adjustment tooltip details. When the
 * view is created, the RecyclerView gets a linear layout manager, a tooltip adapter and a divider
 * decoration, in that order. The adapter is then filled from
 * SupportedToolTipDetails.getAdjustmentList(). The back icon pops this destination, and each
 * resume hides the FAB and bottom navigation.
 */
package com.miravo.ui.home.recoveryair.adjustmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRaBaseTooltipBinding
import com.miravo.datarepo.consts.recoveryair.SupportedToolTipDetails
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.tooltip.adapter.RABaseTooltipListAdapter
import com.miravo.utils.NoLastItemDividerDecoration

class RAAdjustModeDetailsFragment : BaseFragment() {
    private lateinit var binding: FragmentRaBaseTooltipBinding
    /**
     * Assigned inside setAdapter just before setList is called on it.
     */
    private var rAAdjustmentModeDetailsListAdapter: RABaseTooltipListAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRaBaseTooltipBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()

        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setAdapter() {
        binding.rvRADetails.apply {
            layoutManager = LinearLayoutManager(context)

            rAAdjustmentModeDetailsListAdapter = RABaseTooltipListAdapter(requireContext(),true)
            adapter = rAAdjustmentModeDetailsListAdapter

            val noLastItemDividerDecoration = NoLastItemDividerDecoration(context, DividerItemDecoration.VERTICAL)
            // The gray padded divider is set only when the drawable resolves to non-null;
            // otherwise setDrawable is never called on the decoration.
            ContextCompat.getDrawable(context, R.drawable.item_divider_gray_padding_32dp)
                ?.let { noLastItemDividerDecoration.setDrawable(it) }
            addItemDecoration(noLastItemDividerDecoration)
        }

        // set list
        rAAdjustmentModeDetailsListAdapter?.setList(list = SupportedToolTipDetails.getAdjustmentList())
    }

    override fun onResume() {
        super.onResume()
        // These are hidden on every resume, not only on creation, so both stay hidden when the
        // user returns to this screen from another destination.
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
