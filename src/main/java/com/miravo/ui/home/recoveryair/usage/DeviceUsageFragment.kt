/*
 * Shows usage history records read over BLE from the view model's last known default recovery
 * device. Each time the view is created, "ra-pro" models on unsupported firmware get a
 * forced-update prompt first; every other case goes straight to connecting. After a successful
 * connection, a device-specific button-press alert must be confirmed before records are fetched
 * into the RecyclerView adapter. Errors switch the layout to a shared "no device connected" panel
 * with a retry button, while an empty record list reuses that panel with usage-specific text and
 * icon and no retry. The panel's original texts and icon are cached the first time the empty view
 * replaces them, so later disconnected states can restore them.
 */
package com.miravo.ui.home.recoveryair.usage

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.miravo.R
import com.miravo.databinding.FragmentDeviceUsageBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.usage.adapter.DeviceUsageAdapter
import com.miravo.utils.DeviceFWversionUpdater
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.ModePressAlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

class DeviceUsageFragment : BaseFragment() {

    private lateinit var viewModel: DeviceUsageVM
    private lateinit var binding: FragmentDeviceUsageBinding

    /**
     * Created with the fragment instance at construction, before any view exists; it is used only
     * from the update alert's positive action.
     */
    private val deviceUpdater: DeviceFWversionUpdater = DeviceFWversionUpdater(this)

    /**
     * Stays null until the first fetchRecords call runs initAdapter, and every use goes through
     * ?., so adapter calls made before that do nothing.
     */
    private var deviceUsageAdapter: DeviceUsageAdapter? = null

    /**
     * These three stay null until showEmptyView first overwrites the panel.
     * setDeviceConnectionStatus(false) restores them only when the title is non-null.
     */
    private var defaultNoDeviceTitle: CharSequence? = null
    private var defaultNoDeviceMessage: CharSequence? = null
    private var defaultNoDeviceIcon: Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to the fragment, so lastKnownDefaultDevice and its state
        // survive view recreation.
        viewModel = ViewModelProvider(this).get(DeviceUsageVM::class.java)

        // Reuse the existing view if the binding was already inflated
        return if (::binding.isInitialized) {
            // The old root may still be attached to its previous parent during a removal
            // transition. endViewTransition finishes that transition so the same view can be
            // returned and attached again.
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        } else {
            // On later calls the binding is reused, which keeps the RecyclerView adapter, the
            // divider and the panel contents from the earlier view.
            binding = FragmentDeviceUsageBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the check because it may show the disconnected panel with
        // its retry button. This runs on every view creation, so returning to the screen connects
        // again.
        setOnClickListeners()
        checkFirmwareUpdateAvailable()
    }

    private fun checkFirmwareUpdateAvailable() {
        // If lastKnownDefaultDevice is null, the safe call makes this false and connectToDevice
        // navigates up. Models other than "ra-pro" skip the firmware check entirely.
        if (viewModel.lastKnownDefaultDevice?.details?.deviceModelId == "ra-pro") {
            // The !! is reached only when the previous comparison matched, which needs a non-null
            // device at that read.
            if (!SupportedDevices.isDeviceOnSupportedFirmware(viewModel.lastKnownDefaultDevice!!)) {
                showFirmwareUpdateAlert()
                return
            }
        }
        connectToDevice()
    }

    private fun showFirmwareUpdateAlert() {
        val msg = getString(R.string.ra_firmware_update_you_need_to_alert_subtitle)
        val title = getString(R.string.ra_firmware_update_you_need_to_alert_title)
        val positiveButton = getString(R.string.force_update)
        val negativeButton = getString(R.string.device_permission_not_now)

        // The positive action starts the update; the negative action leaves the screen. No
        // connection is attempted from this path.
        AlertView(requireActivity()).showAlert(msg, title, positiveButton, {
            deviceUpdater.updateDeviceToLatestVersion(
                activity as BaseActivity?,
                viewModel.lastKnownDefaultDevice
            ) { updateResult ->
                if (updateResult is LiveDataResult.Success) {
                    // After a successful update the panel is shown with retry, so the user
                    // reconnects manually; nothing connects automatically.
                    setDeviceConnectionStatus(false)

                    val successMsg = getString(
                        R.string.ra_firmware_update_complete,
                        updateResult.data?.version
                    )
                    showSnackbarMessage(successMsg, false)
                } else {
                    // On failure the error is shown and the alert is raised again, so the user can
                    // only retry the update or leave.
                    showSnackbarMessage(updateResult.message, true)

                    // Show the firmware update alert again
                    showFirmwareUpdateAlert()
                }
            }
        }, negativeButton, { findNavController().navigateUp() })
    }

    private fun connectToDevice() {
        if (viewModel.lastKnownDefaultDevice != null) {
            val msg = getString(R.string.pre_routine_connecting_device_msg)
            showLoading(msg)

            // Loading is hidden on every emitted result. Any result that is neither Success nor
            // Error leaves the screen unchanged.
            viewModel.connectToDevice(viewModel.lastKnownDefaultDevice).observeWithFragmentViewLifecycle(
                this
            ) { result ->

                hideLoading()

                if (result is BleResult.Success) {
                    // Only RecoveryDeviceState and RecoveryDevice3State are handled. Any other
                    // state type changes neither the list nor the panel.
                    val connectedDevice = result.data as BaseDeviceState

                    if (connectedDevice is RecoveryDeviceState) {
                        // The success callback shows the list group and starts fetching records;
                        // the other callback shows the disconnected panel. RecoveryDevice3State
                        // below follows the same pattern with its own alert.
                        ModePressAlertView(activity).showPressModeButtonAlert(
                            viewLifecycleOwner,
                            connectedDevice, {
                                setDeviceConnectionStatus(true)
                                fetchRecords()
                            },
                            {
                                setDeviceConnectionStatus(false)
                            })

                    } else if (connectedDevice is RecoveryDevice3State) {
                        RA3SelectPressAlertView(activity).showPressSelectButtonAlert(
                            viewLifecycleOwner,
                            connectedDevice, {
                                setDeviceConnectionStatus(true)
                                fetchRecords()
                            },
                            {
                                setDeviceConnectionStatus(false)
                            })
                    }
                } else if (result is BleResult.Error) {
                    // Permissions are requested when missing, but the screen still falls through
                    // to the disconnected state.
                    if (!PermissionManager.isBlePermissionsGranted()) {
                        PermissionManager.getAllBlePermissions(activity)
                    }

                    // Only error code 1 adds the restart dialog. Every error, whatever its code,
                    // ends in the disconnected state.
                    if (result.errorCode == 1) {
                        AlertView(activity).showAlert(
                            getString(R.string.dialog_restart_ra_description),
                            getString(R.string.dialog_restart_ra_title)
                        )
                    }
                    setDeviceConnectionStatus(false)
                }
            }
        } else {
            // Without a known default device there is nothing to connect to, so the screen is
            // left.
            findNavController().navigateUp()
        };
    }

    private fun fetchRecords() {
        // initAdapter does nothing after its first run, so retries reuse one adapter.
        initAdapter()

        // The loading flag is cleared only on Success for a recognised device type; Loading
        // emissions keep it on.
        deviceUsageAdapter?.setLoading(true)
        viewModel.fetchUsageRecords(viewModel.lastKnownDefaultDevice).observeWithFragmentViewLifecycle(
            this
        ) { result ->

            if (result is BleResult.Success) {
                val connectedDevice = result.data as BaseDeviceState

                if (connectedDevice is RecoveryDeviceState) {
                    deviceUsageAdapter?.setList((connectedDevice).historyRecordsDetails.historyRecords)
                    deviceUsageAdapter?.setLoading(false)
                }
                if (connectedDevice is RecoveryDevice3State) {
                    deviceUsageAdapter?.setList((connectedDevice).historyRecordsDetails.historyRecords)
                    deviceUsageAdapter?.setLoading(false)
                }
                // This is checked after setList. A Success with an unrecognised state type also
                // reaches here and shows the empty view if no earlier list was set.
                if ((deviceUsageAdapter?.itemCount ?: 0) == 0) {
                    showEmptyView()
                }
            } else if (result is BleResult.Loading) {
                // Loading results carry a device state too, so records are shown as they arrive
                // while the loading flag stays set.
                val connectedDevice = result.data as BaseDeviceState
                if (connectedDevice is RecoveryDeviceState) {
                    deviceUsageAdapter?.setList((connectedDevice).historyRecordsDetails.historyRecords)
                }
                if (connectedDevice is RecoveryDevice3State) {
                    deviceUsageAdapter?.setList((connectedDevice).historyRecordsDetails.historyRecords)
                }

            } else if (result is BleResult.Error) {
                setDeviceConnectionStatus(false)
            }
        }
    }

    /**
     * The panel and the record list group are always shown opposite to each other.
     */
    private fun setDeviceConnectionStatus(isConnected: Boolean) {
        binding.apply {
            if (isConnected) {
                noDeviceConnected.root.visibility = View.GONE
                groupRecordList.visibility = View.VISIBLE
            } else {
                noDeviceConnected.root.visibility = View.VISIBLE
                groupRecordList.visibility = View.GONE
                // This undoes showEmptyView's text and icon swap. Before any swap the layout still
                // holds its own defaults, so nothing needs restoring.
                if (defaultNoDeviceTitle != null) {
                    noDeviceConnected.textNoDeviceConnected.text = defaultNoDeviceTitle
                    noDeviceConnected.textConnectToADevice.text = defaultNoDeviceMessage
                    noDeviceConnected.imgBluetooth.setImageDrawable(defaultNoDeviceIcon)
                }
                noDeviceConnected.btnRetry.visibility = View.VISIBLE
            }
        }
    }

    private fun showEmptyView() {
        binding.apply {
            noDeviceConnected.root.visibility = View.VISIBLE
            groupRecordList.visibility = View.GONE

            // Caching only while the title is null means the usage texts written below are never
            // captured as defaults on later calls.
            if (defaultNoDeviceTitle == null) {
                defaultNoDeviceTitle = noDeviceConnected.textNoDeviceConnected.text
                defaultNoDeviceMessage = noDeviceConnected.textConnectToADevice.text
                defaultNoDeviceIcon = noDeviceConnected.imgBluetooth.drawable
            }

            // Retry is hidden because an empty history is not a connection failure.
            noDeviceConnected.btnRetry.visibility = View.GONE
            noDeviceConnected.textConnectToADevice.text = getString(R.string.ra_no_usage_message)
            noDeviceConnected.textNoDeviceConnected.text = getString(R.string.ra_no_usage_title)
            noDeviceConnected.imgBluetooth.setImageResource(R.drawable.ic_usage_stat)
        }
    }

    private fun initAdapter() {
        binding.apply {
            // The null check keeps repeated fetches from adding another layout manager, adapter or
            // divider decoration to the reused view.
            if (rvDeviceUsageStats.adapter == null) {
                rvDeviceUsageStats.layoutManager = LinearLayoutManager(requireContext())
                deviceUsageAdapter = DeviceUsageAdapter(requireContext())
                rvDeviceUsageStats.adapter = deviceUsageAdapter

                val divider = DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
                val dividerDrawable =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.item_divider_white_gray_margin_left
                    )
                // If the drawable cannot be loaded, the divider keeps DividerItemDecoration's
                // default drawable.
                dividerDrawable?.let {
                    divider.setDrawable(dividerDrawable)
                }
                rvDeviceUsageStats.addItemDecoration(divider)
            }
        }
    }

    private fun setOnClickListeners() {
        binding.apply {
            ivBack.setOnClickListener {
                findNavController().navigateUp()
            }

            noDeviceConnected.btnRetry.setOnClickListener {
                // Retry calls connectToDevice directly and skips the firmware check done at view
                // creation.
                connectToDevice()
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // These run on every resume, so the FAB and bottom navigation stay hidden even after
        // returning from another screen.
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
