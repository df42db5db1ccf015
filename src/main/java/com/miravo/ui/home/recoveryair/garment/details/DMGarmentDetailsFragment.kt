/*
 * Shows every recovery attachment in a vertical list with dividers, inside a view whose height is
 * a percentage of the device height. The back button pops the navigation stack. The adapter is
 * built with no click listener, so the list only displays items.
 */
package com.miravo.ui.home.recoveryair.garment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentDmGarmentDetailsBinding
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.garment.details.adapter.GarmentDetailsListAdapter
import com.miravo.utils.NoLastItemDividerDecoration
import com.miravo.utils.setViewHeightPercentOfDevice

class DMGarmentDetailsFragment : BaseFragment() {

    private lateinit var binding: FragmentDmGarmentDetailsBinding
    private var garmentDetailsListAdapter: GarmentDetailsListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDmGarmentDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has inflated the binding, which every step here reads.
        setAdapter()
        setUpView()
        setOnClickListeners()
    }

    private fun setUpView() {
        // The percentage comes from the attachment_dialog_height_percentage integer resource and
        // is applied to viewHeight.
        setViewHeightPercentOfDevice(
            requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.attachment_dialog_height_percentage)
        )
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setAdapter() {
        binding.rvGarments.apply {
            layoutManager = LinearLayoutManager(context)
            garmentDetailsListAdapter = GarmentDetailsListAdapter(requireContext())
            adapter = garmentDetailsListAdapter
            val divider = NoLastItemDividerDecoration(context, DividerItemDecoration.VERTICAL)
            // Replaces the divider drawable only when the resource resolves. Otherwise the
            // decoration's default drawable stays in place.
            ContextCompat.getDrawable(context, R.drawable.item_divider_white_gray)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
        }
        // Fills the adapter once, after it is attached, with the full list from DeviceAttachments.
        garmentDetailsListAdapter?.setList(DeviceAttachments.getAllRecoveryAttachmentList())
    }
}
