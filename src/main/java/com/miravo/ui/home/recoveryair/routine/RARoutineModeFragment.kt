/*
 * Shows the routine list for the last known default device and adapts the screen to that device's
 * model id, choosing banner images, top padding, the non-BLE controls and the routine adapter.
 * onViewCreated runs setUpViews once, and setUpViews runs again on every emission of
 * HomeActivity's device dialog observable; selectedDeviceId makes it rebuild only when the model
 * id differs from the last one applied. After the list is built, a pending deep link with routeID
 * 2 either switches to the saved tab or ends in an alert, depending on the device's Bluetooth
 * support. Tapping a routine stores its details in SupportedRecoveryAirRoutines.selectedModel
 * before navigating, so the next screen reads them from there.
 */
package com.miravo.ui.home.recoveryair.routine

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRaModeBinding
import com.miravo.datarepo.consts.recoveryair.SupportedRecoveryAirRoutines
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.ui.HomeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.routine.adapter.RAProRoutineAdapter
import com.miravo.ui.home.recoveryair.routine.adapter.RAirRoutineAdapter
import com.miravo.utils.toPx
import com.miravo.utils.setGlideUrlImage
import com.miravo.widget.alerts.AlertView

class RARoutineModeFragment : BaseFragment() {

    private lateinit var binding: FragmentRaModeBinding
    private lateinit var viewModel: RARoutineModeVM
    /**
     * Starts true, so the non-BLE controls stay hidden unless the model is "RecoveryAir". It is
     * reassigned only in the known branches of setUpViews, so an unmatched model id keeps the
     * previous value.
     */
    private var isInBLEMode = true
    /**
     * Holds the model id applied last. setUpViews compares against it, so it is the only thing
     * deciding whether a device change redraws the screen.
     */
    private var selectedDeviceId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(this).get(RARoutineModeVM::class.java)
        // The binding outlives the view when the fragment returns from the back stack, so the old
        // root is reused. setUpViews then skips rebuilding because selectedDeviceId still matches.
        return if (this::binding.isInitialized) binding.root else {
            binding = FragmentRaModeBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setOnClickListeners()
        observerDeviceDialogState()
    }

    private fun setUpViews() {
        val lastDevice = viewModel.getLastKnownDefaultDevice()
        // Example: the dialog emits while "ra-pro" is still the default, so nothing happens,
        // including deep link handling. Switching to "jetboot" redoes images, padding, adapter and
        // the deep link check.
        if (lastDevice != null && selectedDeviceId != lastDevice.details.deviceModelId) {
            selectedDeviceId = lastDevice.details.deviceModelId
            // A model id with no branch changes neither padding nor images. setAdapter also
            // matches nothing, so the previous adapter stays in place.
            when (lastDevice.details.deviceModelId) {
                "RecoveryAir" -> {
                    isInBLEMode = false
                    isPrimeJetBoots(false)
                }
                "jetboot" -> {
                    isInBLEMode = true
                    isPrimeJetBoots(true)
                    binding.ivBackground.setGlideUrlImage(
                        "https://assets.brand.example/public/v2/images/app/explore_banner_ra_3_background.png",
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    binding.ivDevicesImage.setGlideUrlImage(
                        "https://assets.brand.example/public/v2/images/app/explore_banner_ra_3_jetboots.png"
                    )
                }
                "ra-prime" -> {
                    isInBLEMode = true
                    binding.ivBackground.setGlideUrlImage(
                        "https://assets.brand.example/public/v2/images/app/explore_banner_ra_3_background.png",
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    binding.ivDevicesImage.setGlideUrlImage(
                        "https://assets.brand.example/public/v2/images/app/explore_banner_ra_3_prime.png"
                    )
                    isPrimeJetBoots(true)
                }
                "ra-pro" -> {
                    isInBLEMode = true
                    isPrimeJetBoots(false)
                }
                "RPX" -> {
                    isInBLEMode = true
                    isPrimeJetBoots(false)
                }
            }

            setNonBLEViewsVisibility()
            setAdapter(lastDevice.details.deviceModelId)
            handleDeepLinkIfRequire(lastDevice)
        }
    }

    /**
     * true removes the top padding of constraintLayout and shows both banner images. false sets a
     * 32dp top padding and hides them, so the list does not sit flush at the top without a banner.
     */
    private fun isPrimeJetBoots(isPrimeJetBoots: Boolean) {
        if (isPrimeJetBoots) {
            binding.constraintLayout.setPadding(
                binding.constraintLayout.paddingLeft,
                0,
                binding.constraintLayout.paddingRight,
                binding.constraintLayout.paddingBottom
            )
            binding.ivBackground.visibility = View.VISIBLE
            binding.ivDevicesImage.visibility = View.VISIBLE
        } else {
            binding.constraintLayout.setPadding(
                binding.constraintLayout.paddingLeft,
                32.toPx().toInt(),
                binding.constraintLayout.paddingRight,
                binding.constraintLayout.paddingBottom
            )
            binding.ivBackground.visibility = View.GONE
            binding.ivDevicesImage.visibility = View.GONE
        }
    }

    /**
     * Only routeID 2 is acted on. Other deep links are left untouched for whatever reads
     * DeeplinkManager next.
     */
    private fun handleDeepLinkIfRequire(lastDevice: DeviceDetails) {
        val deepLinkDetail = DeeplinkManager.getDeepLinkDetail()
        if (deepLinkDetail != null && deepLinkDetail.routeID == 2) {
            if (!lastDevice.details.hasBluetooth) {
                // The link is consumed inside the observer. The block therefore runs on each
                // emission for as long as the view lifecycle is active, and an alert is skipped
                // while another one is showing.
                viewModel.getAllDevices().observe(viewLifecycleOwner) {
                    DeeplinkManager.consumeCurrentDeepLink()
                    if (!AlertView.isAlertShowing) {
                        // Any Bluetooth-capable Recovery Air device registered
                        val haveRADevice = it?.any { device ->
                            device != null &&
                                device.toSupportedDevice()?.deviceType == SupportedDevices.DeviceType.RECOVERY_AIR &&
                                device.details.hasBluetooth
                        } ?: false
                        // true means a Bluetooth Recovery Air device is registered but is not the
                        // default, so the alert offers device management. false only tells the
                        // user such a device is required.
                        if (haveRADevice) {
                            showRequiredRecoveryAirNavAlert()
                        } else {
                            showRequiredRecoveryAirAlert()
                        }
                    }
                }
            } else {
                // The default device supports Bluetooth, so the deep link goes straight to the
                // saved routines tab. The cast is guarded because the fragment may be hosted
                // elsewhere.
                if (activity is HomeActivity)
                    (activity as HomeActivity).changeTab(R.id.raSavedFragment)
            }
        }
    }

    private fun showRequiredRecoveryAirNavAlert() {
        AlertView(requireActivity()).showAlert(
            getString(R.string.ra_share_program_select_ra_device),
            null,
            getString(R.string.ra_share_go_to_device),
            {
                // The "redirection_device_list" key is passed unchanged to HomeActivity's device
                // management dialog. The cancel action does nothing.
                if (activity is HomeActivity)
                    (activity as HomeActivity).showDeviceManagementDialog("redirection_device_list")
            },
            getString(R.string.search_cancel),
            {
            }
        )
    }

    private fun showRequiredRecoveryAirAlert() {
        AlertView(requireActivity()).showAlert(
            getString(R.string.ra_share_program_require),
            "",
            getString(R.string.dialog_ok),
            {
            }
        )
    }

    private fun observerDeviceDialogState() {
        // Each emission re-runs setUpViews. The selectedDeviceId guard keeps this a no-op unless
        // the default model actually changed.
        HomeActivity.deviceDialogObservable.observe(viewLifecycleOwner) {
            setUpViews()
        }
    }

    private fun setAdapter(deviceModelId: String) {
        binding.rvRAMode.apply {
            layoutManager = LinearLayoutManager(this.context)
            when (deviceModelId) {
                "jetboot", "ra-prime" -> {
                    // "jetboot" and "ra-prime" share the prime and jetboot routine list, with the
                    // extra adapter flag set to true. Only the two RAProRoutineAdapter branches
                    // attach a click listener, so "RecoveryAir" items do not navigate.
                    adapter = RAProRoutineAdapter(requireContext(), true)
                    setItemClickListener((adapter as RAProRoutineAdapter))
                    (adapter as RAProRoutineAdapter).setList(
                        SupportedRecoveryAirRoutines.getBLEPrimeJetBootDeviceRoutineList()
                    )
                }
                "ra-pro", "RPX" -> {
                    adapter = RAProRoutineAdapter(requireContext())
                    setItemClickListener((adapter as RAProRoutineAdapter))
                    (adapter as RAProRoutineAdapter).setList(
                        SupportedRecoveryAirRoutines.getBLEDeviceRoutineList()
                    )
                }
                "RecoveryAir" -> {
                    adapter = RAirRoutineAdapter(requireContext())
                    (adapter as RAirRoutineAdapter).setList(
                        SupportedRecoveryAirRoutines.getNonBLEDeviceRoutineList()
                    )
                }
            }
            setHasFixedSize(true)

            val decoration = DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL,
            )
            val dividerDrawable = ContextCompat.getDrawable(
                this.context,
                R.drawable.item_divider_transparent_16dp
            )
            if (dividerDrawable != null) {
                decoration.setDrawable(dividerDrawable)
            }
            // setAdapter runs again on every model change. Without this check, each run would add
            // another divider and the spacing would grow.
            if (itemDecorationCount == 0) {
                addItemDecoration(decoration)
            }
        }
    }

    private fun setItemClickListener(raProRoutineAdapter: RAProRoutineAdapter) {
        raProRoutineAdapter.setOnClickListener { item, _ ->
            SupportedRecoveryAirRoutines.selectedModel = viewModel.getRoutineDetails(item)
            navigateHandle(
                RARoutineModeFragmentDirections.actionToPreRoutineRAFragment(
                    item,
                    "NAVIGATION_FLOW_NORMAL"
                )
            )
        }
    }

    private fun setOnClickListeners() {
        // constraintRAMode is visible only when isInBLEMode is false, so this navigation is
        // reachable only for the "RecoveryAir" model.
        binding.constraintRAMode.setOnClickListener {
            navigateHandle(
                RARoutineModeFragmentDirections.actionToRAAdjustModeDetailsFragment()
            )
        }
    }

    /**
     * This must run after the when block in setUpViews has set isInBLEMode. Otherwise it would
     * apply the previous device's mode.
     */
    private fun setNonBLEViewsVisibility() {
        if (isInBLEMode) {
            binding.constraintRAMode.visibility = View.GONE
            binding.lblSubTitle.visibility = View.GONE
        } else {
            binding.constraintRAMode.visibility = View.VISIBLE
            binding.lblSubTitle.visibility = View.VISIBLE
        }
    }

    /**
     * The FAB and bottom navigation are shown again on every resume, not only when the view is
     * first created.
     */
    override fun onResume() {
        super.onResume()
        isShowFab(true)
        isShowBottomNavigation(true)
    }
}
