/*
 * Shows the first-time-use screen for presets and records on the server and on the device that the
 * user has finished it. Tapping the start button sends an UpdateProfileRequest with presetsFtuDone
 * set to true through PresetFtuVM, then observes the returned LiveData. On success, the flag is
 * merged into the UserDetail JSON stored under "user_detail" and handed to UserDetailRepo. The
 * screen then moves to the preset list and passes on the selectedDevice it received. Any other
 * response shows a snackbar with the response message, and the loading indicator is hidden after
 * each response either way.
 */
package com.miravo.ui.home.devicemanagement.preset.presetftu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentPresetFtuBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.debugLog
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class PresetFTUFragment : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments on first access, so a missing selectedDevice only
     * fails when the success branch navigates.
     */
    private val args by navArgs<PresetFTUFragmentArgs>()

    private lateinit var presetViewModel: PresetFtuVM
    private lateinit var views: FragmentPresetFtuBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the same ViewModel instance comes back when the view is
        // recreated.
        presetViewModel = ViewModelProvider(this)[PresetFtuVM::class.java]
        // The binding is kept across view recreations, so the layout is inflated once and later
        // calls return the same root with its current state.
        if (!::views.isInitialized) {
            views = FragmentPresetFtuBinding.inflate(inflater)
        }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        // Sizes views.viewHeight to the percentage of device height given by the integer resource.
        setViewHeightPercentOfDevice(requireActivity(),
            views.viewHeight, resources.getInteger(
                R.integer.device_management_dialog_height_percentage
            )
        )
    }

    private fun setListeners() {
        views.btnLetsGetStart.setOnClickListener {
            // Navigation waits for the server's reply instead of happening on the tap itself.
            setPresetFTU()

        }

        views.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setPresetFTU() {
        // Paired with hideLoading after the response, so the indicator covers the whole round
        // trip.
        showLoading()

        // Each call returns a fresh LiveData, and observing with viewLifecycleOwner drops the
        // observer when this view is destroyed.
        presetViewModel.updateProfile(
            UpdateProfileRequest(
                presetsFtuDone = true
            )
        ).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> it.data?.let {
                    debugLog("Success...")
                    // Load the stored user detail, falling back to defaults when absent or unreadable
                    var userDetail = UserDetail()
                    try {
                        val json = PrefManager.preferences.getString("user_detail", "") ?: ""
                        PrefManager.obj_gson.fromJson(json, UserDetail::class.java)?.let { stored ->
                            userDetail = stored
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Only this flag changes; every other field read from storage is written back
                    // unchanged.
                    userDetail.isPresetsFtuDone = true
                    val editor = PrefManager.preferences.edit()
                    try {
                        editor.putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
                    } catch (e: Exception) {
                    }
                    // commit writes synchronously, so the stored flag is on disk before the screen
                    // navigates away.
                    editor.commit()
                    UserDetailRepo.setUserPreferenceDetail(userDetail)
                    findNavController().navigate(
                        PresetFTUFragmentDirections.actionToPresetListFragment(
                            args.selectedDevice
                        )
                    )
                }
                else -> CustomSnackBar.showSnackBar(
                    it.message,
                    true,
                    activity = requireActivity(),
                    duration = 5000,
                    rootView = view

                ).show(requireActivity())
            }
            // Runs for every emitted response, success or not.
            hideLoading()
        }

    }

}
