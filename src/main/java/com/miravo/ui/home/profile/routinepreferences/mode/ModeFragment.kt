/*
 * Lists the routine-preference modes for the default device and saves the one the user taps. The
 * view model and binding are created in onCreateView, and setAdapter in onViewCreated relies on
 * both already existing. A tap on a mode other than the stored one is sent through the view model
 * to the repository, with a loading indicator shown until a result arrives. A successful save
 * refreshes the list, and an error shows a snackbar. If the last known default device lacks
 * Bluetooth, an error message is also shown.
 */
package com.miravo.ui.home.profile.routinepreferences.mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRpModeBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.routinepreferences.mode.adapter.ModeListAdapter
import com.miravo.ui.home.profile.routinepreferences.mode.model.RPModeListModel

class ModeFragment : BaseFragment(){
    private lateinit var binding: FragmentRpModeBinding
    private lateinit var viewModel: ModeVM
    var modeListAdapter: ModeListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so the same instance comes back after a
        // configuration change.
        viewModel = ViewModelProvider(this)[ModeVM::class.java]
        binding = FragmentRpModeBinding.inflate(inflater)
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
        val modeForDevice = RoutinePreferenceRepo.getRoutineModeForDevice()
        val lastKnowDefaultDevice = DeviceRepo.lastKnowDefaultDevice
        // A missing device, or a device with no details, counts as having no Bluetooth, which
        // later makes the error message visible.
        val hasBluetooth = lastKnowDefaultDevice?.details?.hasBluetooth ?: false
        binding.rvRpMode.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives the stored mode and the Bluetooth flag as they are read at this
            // moment.
            modeListAdapter = ModeListAdapter(
                modeForDevice,
                hasBluetooth,
                requireContext()
            )
            adapter = modeListAdapter
            modeListAdapter?.setList(getRPModeList())
            modeListAdapter?.setOnClickListener {
                // Tapping the mode that is already stored does nothing, so no save and no loading
                // indicator are triggered.
                if(RoutinePreferenceRepo.getRoutineModeForDevice() != it.modeType) {
                    saveRoutinePreferenceMode(it.modeType) { isSaved ->
                        // Refresh the list so the selection reflects the saved mode
                        if (isSaved) {
                            modeListAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        if(!hasBluetooth){
            binding.tvErrorMsg.visibility = View.VISIBLE
        }
    }

    private fun saveRoutinePreferenceMode(
        rpMode: String,
        onCompleteListener: (Boolean) -> Unit = {},
    ) {
        showLoading()
        // Each call returns a new LiveData, observed through the view lifecycle so that the
        // observer is removed when the view is destroyed.
        viewModel.updateRoutineModeForDevice(rpMode).observe(viewLifecycleOwner) {
            // The loading indicator is hidden on every emission, but only Success and Error report
            // back to the caller.
            hideLoading()
            if (it is LiveDataResult.Success) {
                onCompleteListener.invoke(true)
            } else if (it is LiveDataResult.Error) {
                onCompleteListener.invoke(false)
                showSnackbarMessage(it.message, true)
            }
        }
    }

    /**
     * Builds the three fixed entries in display order, each pairing a localized title and subtitle
     * with a string key.
     */
    private fun getRPModeList(): List<RPModeListModel> {
        val list = mutableListOf<RPModeListModel>()
        list.add(
            RPModeListModel(
                requireActivity().getString(R.string.rp_mode_connected_via_ble_title),
                requireActivity().getString(R.string.rp_mode_connected_via_ble_sub_title),
                "connected_with_ble"
            )
        )
        list.add(
            RPModeListModel(
                requireActivity().getString(R.string.rp_mode_not_connected_title),
                requireActivity().getString(R.string.rp_mode_not_connected_sub_title),
                "not_connected"
            )
        )
        list.add(
            RPModeListModel(
                requireActivity().getString(R.string.rp_mode_ask_every_time_title),
                requireActivity().getString(R.string.rp_mode_ask_every_time_sub_title),
                "ask_every_time"
            )
        )
        return list
    }
}
