/*
 * Lists the three preset slots of the device passed in the navigation arguments, putting a
 * placeholder in each empty slot, and opens the preset create screen for the tapped slot.
 * onCreateView keeps one binding for the fragment's lifetime. onViewCreated then sizes the dialog,
 * builds the list only once and wires the back button. onResume watches for a "preset_result"
 * bundle from a later screen, shows its message and reloads the slots.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.databinding.FragmentPresetListBinding
import com.miravo.datarepo.db.table.PresetEntity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.devicemanagement.preset.presetlist.adapter.PresetListAdapter
import com.miravo.ui.home.devicemanagement.preset.presetlist.adapter.PresetListModel
import com.miravo.utils.clearNavigationResult
import com.miravo.utils.getNavigationResult
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class PresetListFragment : BaseFragment() {


    private val args: PresetListFragmentArgs by navArgs()
    private lateinit var views: FragmentPresetListBinding
    private var presetMenuListAdapter: PresetListAdapter? = null
    private lateinit var viewModel: PresetListVM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(PresetListVM::class.java)
        // When the view is created again, for example after coming back from the back stack, the
        // existing binding is reused so the RecyclerView keeps its adapter and divider.
        if (::views.isInitialized) return views.root
        views = FragmentPresetListBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDialogHeight()
        initDeviceList()
        setListeners()
    }

    private fun setDialogHeight() {
        setViewHeightPercentOfDevice(
            requireActivity(), views.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }


    override fun onResume() {
        super.onResume()
        // onResume runs on every return to this screen, so earlier observers are removed before
        // adding one; otherwise each visit would add another observer that reacts to the same
        // result.
        getNavigationResult<Bundle>("preset_result")?.removeObservers(viewLifecycleOwner)
        getNavigationResult<Bundle>("preset_result")?.observe(viewLifecycleOwner, {
            val msg: String = it.getString("preset_result_msg") ?: ""
            if (msg.isNotEmpty())
                showMsg(msg)
            // Clearing the result stops the same message from being shown again on the next
            // resume.
            clearNavigationResult("preset_result")
            refreshPresetList()
        })
    }

    private fun showMsg(msg: String, isError: Boolean = false) {
        CustomSnackBar.showSnackBar(
            msg,
            isError,
            requireActivity(),
            5000,
            view
        ).show(requireActivity())
    }

    private fun setListeners() {
        views.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    private fun initDeviceList() {
        // The null check keeps setup to once per fragment instance, matching the reused binding;
        // running it again would add a second divider and a second adapter.
        if (presetMenuListAdapter == null) {
            presetMenuListAdapter = PresetListAdapter(requireContext())
            views.rvPresetMenuList.adapter = presetMenuListAdapter
            val divider = DividerItemDecoration(views.rvPresetMenuList.context, RecyclerView.VERTICAL)
            val dividerDrawable =
                ContextCompat.getDrawable(views.rvPresetMenuList.context, R.drawable.item_divider_white_16dp)

            if (dividerDrawable != null) {
                divider.setDrawable(dividerDrawable)
            }
            views.rvPresetMenuList.addItemDecoration(divider)
            presetMenuListAdapter!!.setOnClickListener {
                // Navigates with the tapped entry's preset, which may be a placeholder, together
                // with the same selected device.
                findNavController().navigate(PresetListFragmentDirections.actionToPresetCreateFragment(it.presetDetail,args.selectedDevice))
            }
            refreshPresetList()
        }
    }

    private fun refreshPresetList() {
        viewModel.getAllPresetForDevice(args.selectedDevice.details.uid).observe(viewLifecycleOwner, { presetList ->
            val prepareList = ArrayList<PresetListModel>()
            // Slots 1..3; a slot without a saved preset gets an empty placeholder entry
            for (i in 1..3) {
                // Only the first preset stored for a slot is used, and any slot number outside
                // 1..3 is left out.
                val preset = presetList.find { it.presetSlotNumber == i }
                if (preset != null) {
                    prepareList.add(PresetListModel(preset, false))
                } else {
                    // An empty slot gets a new entity holding only the device uid and slot number,
                    // flagged true. With presets saved in slots 1 and 3, the list becomes saved 1,
                    // placeholder 2, saved 3.
                    val defaultPreset = PresetEntity(args.selectedDevice.details.uid, i)
                    prepareList.add(PresetListModel(defaultPreset, true))
                }
            }
            presetMenuListAdapter!!.setList(prepareList)
        })

    }


}
