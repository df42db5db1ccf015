/*
 * Shows a fixed list of zone-control detail items, each with a title, body text and image, in a
 * vertical RecyclerView with a back arrow. The binding is kept across view recreation, so
 * onCreateView may hand back the same root view. onViewCreated then runs again and rebuilds the
 * adapter and list. The data comes from SupportedToolTipDetails.getZoneDetailsList() and goes to
 * the adapter through its list setter.
 */
package com.miravo.ui.home.recoveryair.preferences.zonecontrol.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRaZoneDetailsBinding
import com.miravo.datarepo.consts.recoveryair.SupportedToolTipDetails
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.preferences.zonecontrol.details.adapter.RAZoneDetailsListAdapter
import com.miravo.utils.NoLastItemDividerDecoration

class RAZoneDetailsFragment : BaseFragment() {

    /**
     * Outlives a single view lifecycle and holds the view that onCreateView returns again on later
     * calls.
     */
    private lateinit var binding: FragmentRaZoneDetailsBinding
    private var rAZoneDetailsListAdapter: RAZoneDetailsListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuse the retained view, finishing any pending transition on its old parent
        if (this::binding.isInitialized) {
            // A reused root can still be attached to its old container, so any transition on it is
            // ended before it is returned.
            if (binding.root.parent != null) {
                val parent = binding.root.parent as ViewGroup
                parent.endViewTransition(binding.root)
            }
            return binding.root
        }
        binding = FragmentRaZoneDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also runs when the retained view is reused, which creates a fresh adapter and sets the
        // list again each time.
        setAdapter()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setAdapter() {
        binding.rvRADetails.layoutManager =
            LinearLayoutManager(binding.rvRADetails.context)
        rAZoneDetailsListAdapter = RAZoneDetailsListAdapter(requireContext())
        binding.rvRADetails.adapter = rAZoneDetailsListAdapter
        val itemDecoration =
            NoLastItemDividerDecoration(binding.rvRADetails.context, DividerItemDecoration.VERTICAL)
        val mDivider = ContextCompat.getDrawable(
            binding.rvRADetails.context, R.drawable.item_divider_light_gray_padding_26dp
        )
        // If the drawable can't be loaded, the decoration keeps its default divider.
        if (mDivider != null) {
            itemDecoration.setDrawable(mDivider)
        }
        // The reused RecyclerView keeps its decorations, so without this check every return to the
        // screen would stack another divider.
        if (binding.rvRADetails.itemDecorationCount == 0) {
            binding.rvRADetails.addItemDecoration(itemDecoration)
        }
        // The list setter calls notifyDataSetChanged, so rows are bound as soon as this assignment
        // is made.
        rAZoneDetailsListAdapter?.list = SupportedToolTipDetails.getZoneDetailsList()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so these calls repeat whenever the screen comes back to the
        // front.
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
