/*
 * Shows a back arrow and a list with one row per preset type from SupportedPresets, each row
 * pairing the type's title with its default duration formatted into the preset_info_default_time
 * string.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentPresetInfoBinding
import com.miravo.datarepo.consts.SupportedPresets
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.devicemanagement.preset.presetinfo.PresetInfoListAdapter
import com.miravo.ui.home.devicemanagement.preset.presetinfo.PresetInfoModel

/** Explains the preset types offered on the create-preset screen. */
class PresetInfoFragment : BaseFragment() {
    private lateinit var views: FragmentPresetInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentPresetInfoBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow pops this screen off the navigation stack.
        views.ivBack.setOnClickListener { findNavController().navigateUp() }
        views.rvPresetInfoList.adapter = PresetInfoListAdapter(requireContext()).apply {
            // Each default duration is looked up by the type's id, and the rows are built once,
            // when the view is created.
            setList(ArrayList(SupportedPresets.getPresetTypeList("").map {
                PresetInfoModel(getString(R.string.preset_info_default_time, SupportedPresets.getDefaultPresetTypeDuration(it.id)), it.title)
            }))
        }
    }
}
