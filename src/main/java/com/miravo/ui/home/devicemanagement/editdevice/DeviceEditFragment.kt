/*
 * Shows the edit options for one device, taken from the navigation arguments, and turns list
 * clicks into firmware update, rename, forget and preset actions. The device record is reloaded
 * from the view model, and a firmware check against the server sets the adapter's update flag. The
 * firmware upgrade screen is opened with startActivityForResult, and its result reloads the
 * device, rebuilds the list and resets the flag. Shared state is selectedDevice, replaced by each
 * non-null reload, and firmwareResponse, which stays null until a check succeeds; clicks on the
 * preset and update items depend on both.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentEditDevicesBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.SlaveDevicesEntity
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.RAModePreference
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.LiveDataResult
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.devicemanagement.editdevice.adapter.EditDeviceListAdapter
import com.miravo.utils.clearNavigationResult
import com.miravo.utils.debugLog
import com.miravo.utils.getNavigationResult
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setMargin
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.utils.toPx
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView

class DeviceEditFragment : BaseFragment() {
    companion object {
        const val NAVIGATION_FLOW_FIRMWARE_UPDATE = "navigation_firmware"
        /**
         * Passed to startActivityForResult, but onActivityResult only looks at resultCode, so any
         * activity returning the firmware result codes triggers the refresh logic.
         */
        val REQUEST_CODE_FIRMWARE = 100
    }

    private val args: DeviceEditFragmentArgs by navArgs()
    private lateinit var views: FragmentEditDevicesBinding
    lateinit var viewModel: DeviceEditVM

    private var deviceAdapter: EditDeviceListAdapter? = null
    /**
     * Set from the navigation arguments in onViewCreated before anything reads it, then
     * overwritten whenever refreshDeviceDetail gets a non-null record.
     */
    private lateinit var selectedDevice: DeviceDetails
    /**
     * Null until a successful firmware check returns data; the preset item and
     * navigateToFirmwareUpdateScreen act on it, and initDeviceList re-runs the check while it is
     * still null.
     */
    private var firmwareResponse: FirmwareVersionCheckResponse? = null

    //region==========================  Override Methods  ============================
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[DeviceEditVM::class.java]
        // The binding is kept across view recreation, so a fragment returning from the back stack
        // reuses the same views and the adapter already attached to them.
        if (!this::views.isInitialized) {
            views = FragmentEditDevicesBinding.inflate(inflater)
        }

        return views.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: refreshDeviceDetail reads the id and initDeviceList builds the list
        // from this value. The refresh here has no callback, so a later reload updates
        // selectedDevice without rebuilding the list.
        this.selectedDevice = args.selectedDevice
        refreshDeviceDetail()
        setUpViews()
        initDeviceList()
        setListeners()
    }

    //endregion

    //region==========================  Private Methods  ============================
    private fun checkForLatestFirmwareVersion() {
        // The spinner is only shown when the device supports presets, is not on the supported
        // preset firmware, and the screen was not opened for the firmware flow; hideLoading is
        // still called on every result.
        if (SupportedDevices.isDeviceHasPresetSupport(selectedDevice) && !SupportedDevices.isDeviceOnSupportedPresetFirmware(
                selectedDevice
            ) && !args.navigationFlow.equals(
                NAVIGATION_FLOW_FIRMWARE_UPDATE, true
            )
        ) {
            showLoading()
        }
        viewModel.checkForLatestFirmwareVersion(selectedDevice)
            .observeWithFragmentViewLifecycle(this) { apiResult: ApiResponse<FirmwareVersionCheckResponse> ->
                hideLoading()
                // The flag becomes true on the first mismatch. Example: server "2.1", device
                // "2.1", one slave "2.0" gives true. An error, null data or all versions matching
                // falls through to false.
                if (apiResult is ApiResponse.Success) {
                    val firmwareVersionCheckResponse =
                        (apiResult as ApiResponse.Success<FirmwareVersionCheckResponse?>).data
                    if (firmwareVersionCheckResponse != null) {
                        this.firmwareResponse = firmwareVersionCheckResponse
                        // Comparison ignores case and flags any difference, not only an older
                        // version.
                        if (!firmwareVersionCheckResponse.version.equals(
                                selectedDevice.details.firmwareVersion, true
                            )
                        ) {
                            deviceAdapter?.setFirmwareVersionStatus(true)
                            return@observeWithFragmentViewLifecycle
                        } else {
                            for (slave: SlaveDevicesEntity in selectedDevice.slaveDevice) {
                                if (!firmwareVersionCheckResponse.version.equals(
                                        slave.firmwareVersion, true
                                    )
                                ) {
                                    deviceAdapter?.setFirmwareVersionStatus(true)
                                    return@observeWithFragmentViewLifecycle
                                }
                            }
                        }
                    }
                }
                // Reached for a failed call, a null body, or when the device and every slave match
                // the server version.
                deviceAdapter?.setFirmwareVersionStatus(false)
            }
    }

    private fun setUpViews() {
        setViewHeightPercentOfDevice(
            requireActivity(), views.viewHeight, resources.getInteger(
                R.integer.device_management_dialog_height_percentage
            )
        )
        // INVISIBLE keeps the icon's space in the header, so the layout does not shift; its click
        // listener is still set.
        if (!args.hasBackStack) {
            views.ivBack.visibility = View.INVISIBLE
        }
        views.btnAddDevice.visibility = View.GONE
        views.lblMyDevices.text = getString(R.string.device_edit_title)
        // Adds a 20 dp top margin, converted to pixels, above the list.
        views.rvDeviceList.setMargin(0, 20.toPx().toInt(), 0, 0)
    }

    private fun setListeners() {
        views.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * The callback runs on every emission of the LiveData, including a null one, in which case the
     * previous device is kept; it can run more than once if the source emits again.
     */
    private fun refreshDeviceDetail(onDeviceRefreshed: () -> Unit = {}) {
        viewModel.getDeviceById(selectedDevice.details.id)
            .observeWithFragmentViewLifecycle(this) { device: DeviceDetails? ->
                if (device != null) {
                    selectedDevice = device
                }
                onDeviceRefreshed.invoke()
            }
    }

    override fun onResume() {
        super.onResume()
        // Earlier observers are removed first so repeated resumes do not stack observers and show
        // the rename message twice.
        getNavigationResult<Bundle>("rename_result")?.removeObservers(viewLifecycleOwner)
        getNavigationResult<Bundle>("rename_result")?.observe(
            viewLifecycleOwner
        ) { result: Bundle ->
            val message =
                getString(R.string.device_rename_success_msg, result.getString("bundle_device_name") ?: "")
            showMsg(message)
            // Cleared after use so the same result is not shown again on the next resume.
            clearNavigationResult("rename_result")
        }
    }

    //endregion

    //region==========================  ActivityResults  ============================
    /**
     * On Activity Result
     *
     * @param requestCode -  Requested Code
     * @param resultCode -  Result Code
     * @param data -  Intent Data
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Both branches reload the device before touching the adapter, so the list is rebuilt from
        // the post-upgrade record rather than the stale one.
        if (resultCode == FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS) {
            refreshDeviceDetail {
                deviceAdapter?.setListItems(
                    selectedDevice, args.navigationFlow.equals(
                        NAVIGATION_FLOW_FIRMWARE_UPDATE, true
                    )
                )
                deviceAdapter?.setFirmwareVersionStatus(false)
                // Handler() with no looper uses the calling thread's looper. The 800 ms delay lets
                // the screen settle, and the visibility check skips the message if the user has
                // already left.
                Handler().postDelayed({
                    if (this.isVisible) {
                        showMsg(
                            getString(
                                R.string.ra_firmware_update_complete,
                                selectedDevice.details.firmwareVersion
                            )
                        )
                    }
                }, 800)
            }
        } else if (resultCode == FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_FAILED) {
            refreshDeviceDetail {
                // The refreshed device is put back into the cached response so a retry from the
                // list sends the current record to the upgrade screen.
                firmwareResponse?.device = selectedDevice
                deviceAdapter?.setListItems(
                    selectedDevice, args.navigationFlow.equals(
                        NAVIGATION_FLOW_FIRMWARE_UPDATE, true
                    )
                )
                // The flag stays true after a failure so the update item still offers a retry.
                deviceAdapter?.setFirmwareVersionStatus(true)
            }
        }
    }
    //endregion

    //region==========================  Private Methods  ============================

    fun showMsg(msg: String, isError: Boolean = false, duration: Int = 5000) {
        val snackBar = CustomSnackBar.showSnackBar(
            msg, isError, requireActivity(), duration, view
        )
        snackBar.show(requireActivity())
    }

    private fun initDeviceList() {
        // The adapter is built once. When the view is recreated it already exists, and only a
        // missing firmware result causes a new check.
        if (deviceAdapter == null) {
            deviceAdapter = EditDeviceListAdapter(requireContext())
            views.rvDeviceList.adapter = deviceAdapter
            deviceAdapter!!.setListItems(
                selectedDevice, args.navigationFlow.equals(
                    NAVIGATION_FLOW_FIRMWARE_UPDATE, true
                )
            )
            // Item types map as follows: 1 opens the firmware update, 2 renames, 3 forgets the
            // device, 4 opens presets.
            deviceAdapter!!.setOnClickListener { item: ListEditDeviceModel ->
                when (item.itemType) {
                    1 -> navigateToFirmwareUpdateScreen()
                    2 -> {
                        //Disconnect the device before renaming if it supports rename.
                        if (selectedDevice.toSupportedDevice().supportDeviceRename) {
                            viewModel.disconnectDevice()
                        }
                        findNavController().navigate(
                            DeviceEditFragmentDirections.actionToRenameDeviceFragment(selectedDevice)
                        )
                    }

                    3 -> {
                        AlertView(requireActivity()).showAlert(  //Show alert
                            getString(R.string.device_edit_forget_device_alert_msg), null,
                            getString(R.string.device_edit_forget_device), {
                                showLoading()
                                // Only a default device with Bluetooth is disconnected before it
                                // is deleted.
                                if (item.deviceInfo.details.isDefault && item.deviceInfo.details.hasBluetooth) {
                                    viewModel.disconnectDevice()
                                }
                                viewModel.deleteDevice(item.deviceInfo)
                                    .observe(viewLifecycleOwner) { result ->
                                        if (result is LiveDataResult.Success) {
                                            debugLog("Default device checked")
                                            // Preference cleanup runs only after the delete
                                            // succeeds, and before the screen is popped.
                                            cleanUpDeviceData(
                                                item.deviceInfo.details.deviceModelId,
                                                item.deviceInfo.details.id
                                            )
                                            hideLoading()
                                            showMsg(
                                                getString(R.string.device_removed),
                                                false,
                                                2000
                                            )
                                            findNavController().navigateUp()
                                        } else if (result is LiveDataResult.Error) {
                                            hideLoading()
                                            // An error with no message only hides the spinner and
                                            // shows nothing.
                                            result.message?.let { msg ->
                                                val snackBar = CustomSnackBar.showSnackBar(
                                                    msg, true, requireActivity(), 5000, view
                                                )
                                                snackBar.show(requireActivity())
                                            }
                                        }
                                    }
                            }, getString(R.string.dialog_cancel_btn)
                        )
                    }

                    4 -> {
                        // With supported firmware, the stored user detail decides between the
                        // preset list and the first-time flow. Without it, a known server version
                        // prompts an update; an unknown one triggers a new check.
                        if (SupportedDevices.isDeviceOnSupportedPresetFirmware(selectedDevice)) {
                            var userDetail = UserDetail()
                            try {
                                val json = PrefManager.preferences.getString("user_detail", "")
                                // Missing, empty or unparsable JSON leaves the default UserDetail
                                // in place, so the first-time flow is shown.
                                val stored = PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)
                                if (stored != null) {
                                    userDetail = stored
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (userDetail.isPresetsFtuDone) {
                                findNavController().navigate(
                                    DeviceEditFragmentDirections.actionToPresetListFragment(
                                        selectedDevice
                                    )
                                )
                            } else {
                                findNavController().navigate(
                                    DeviceEditFragmentDirections.actionToPresetFTUFragment(
                                        selectedDevice
                                    )
                                )
                            }
                        } else if (firmwareResponse != null) {
                            AlertView(activity).showAlert(
                                getString(R.string.firmware_update_message),
                                getString(R.string.firmware_update_title),
                                getString(R.string.dialog_firmware_ok), {
                                    navigateToFirmwareUpdateScreen()
                                }, activity?.getString(R.string.search_cancel), {

                                }
                            )
                        } else {
                            checkForLatestFirmwareVersion()
                        }
                    }
                }
            }
            // The first firmware check runs only for Bluetooth devices.
            if (selectedDevice.details.hasBluetooth) {
                checkForLatestFirmwareVersion()
            }
        } else if (firmwareResponse == null) {
            checkForLatestFirmwareVersion()
        }
    }

    /**
     * Only recovery-air devices have stored mode entries. The stored list is read, every entry
     * with a matching deviceID is removed, and the rest is written back.
     */
    fun cleanUpDeviceData(deviceModelId: String, deviceID: String) {
        val detail = SupportedDevices.getDeviceDetailById(deviceModelId)
        /**
         * Removes the RA mode preferences of the removed device,
         * as once the device is removed from the device list
         * the user can not perform actions on it.
         */
        //region==========================  RA Mode Data Cleanup  ============================
        if (detail.deviceType == SupportedDevices.DeviceType.RECOVERY_AIR) {
            var raModePreference = RAModePreference()
            try {
                val json = PrefManager.preferences.getString("ra_mode_preference", "")
                // A missing or unparsable value falls back to an empty RAModePreference, so the
                // write below still succeeds.
                val stored = PrefManager.obj_gson.fromJson(json ?: "", RAModePreference::class.java)
                if (stored != null) {
                    raModePreference = stored
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            raModePreference.deviceModePreferences.removeAll { mode ->
                mode.deviceID == deviceID
            }
            val editor = PrefManager.preferences.edit()
            try {
                editor.putString("ra_mode_preference", PrefManager.obj_gson.toJson(raModePreference))
            } catch (e: Exception) {
            }
            // commit writes synchronously, so the cleanup is finished before the caller navigates
            // away; its boolean result is ignored.
            editor.commit()
        }
        //endregion
    }

    fun navigateToFirmwareUpdateScreen() {
        // Returns silently when there is no adapter or no upgrade item. The upgrade starts only if
        // that item needs an update and a server response is cached; the device is attached to
        // that response and disconnected before the activity opens.
        val item = deviceAdapter?.getFirmwareUpgradeItem() ?: return
        if (item.firmWareUpdateRequire) {
            firmwareResponse?.let { firmwareVersion ->
                firmwareVersion.device = selectedDevice
                viewModel.disconnectDevice()
                val intent = FirmwareUpgradeActivity.getInstance(
                    requireActivity(), firmwareVersion
                )
                startActivityForResult(
                    intent, REQUEST_CODE_FIRMWARE
                )
            }
        }
    }
    //endregion
}
