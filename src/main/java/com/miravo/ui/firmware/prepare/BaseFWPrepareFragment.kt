/*
 * Sets up the firmware-update preparation screen that concrete subclasses extend: it inflates the
 * layout, shows the pending version in the body text and opens a release-notes dialog from the
 * info icon. Subclasses supply the firmware data through getFirmwareDetails, which is read again
 * on every view setup and every info click. onCreateView must assign binding before onViewCreated,
 * because both setup steps write to it. isDevicesHaveSufficientBattery is a gate that callers run
 * before starting an update.
 */
package com.miravo.ui.firmware.prepare

import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.miravo.R
import com.miravo.databinding.FragmentFirmwareUpdatePrepareBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.widget.alerts.AlertView

abstract class BaseFWPrepareFragment : BaseFirmwareUpdateFragment() {

    lateinit var binding: FragmentFirmwareUpdatePrepareBinding
    lateinit var viewModel: FirmwareUpgradeVM


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so each fragment instance gets its own view model.
        viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
        binding = FragmentFirmwareUpdatePrepareBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Thresholds are percentages compared with a strict less-than, and they are vars so a subclass
     * can change them before the check runs.
     */
    var MIN_DEVICE_BATTERY = 40
    var MIN_PHONE_BATTERY = 40

    // Base view setup for common components
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpBaseViews()
        setBaseListeners()
    }

    abstract fun getFirmwareDetails(): FirmwareVersionCheckResponse

    // Base method to update common views
    private fun setUpBaseViews() {
        binding.tvBody.text = getString(R.string.ra_firmware_update_ftuf_body, getFirmwareDetails().version)
    }

    /**
     * Checks the device first and the phone second, stopping at the first failure, so at most one
     * alert appears. For example, device at 35 and not charging shows the device alert and returns
     * false, while device at 35 and charging moves on to the phone check.
     */
    fun isDevicesHaveSufficientBattery(
        firmwareDetails: FirmwareVersionCheckResponse,
        deviceBattery: Int,
        isDeviceCharging: Boolean,
    ): Boolean {
        if (deviceBattery < MIN_DEVICE_BATTERY && !isDeviceCharging) {
            val message = getString(
                R.string.firmware_update_error_device_battery_message,
                firmwareDetails.device.details.displayName,
                MIN_DEVICE_BATTERY
            )
            AlertView(activity).showAlert(
                message,
                getString(R.string.firmware_update_error_device_battery_title)
            )
            return false
        }

        // The phone level is the capacity percent from BatteryManager, and the phone's charging
        // state is not considered here. A phone at exactly 40 passes.
        val bm: BatteryManager =
            requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (batLevel < MIN_PHONE_BATTERY) {
            val message =
                getString(
                    R.string.firmware_update_error_phone_battery_message,
                    MIN_PHONE_BATTERY
                )
            AlertView(activity).showAlert(
                message,
                getString(R.string.firmware_update_error_device_battery_title)
            )
            return false
        }

        return true
    }

    private fun setBaseListeners() {
        // Details are fetched when the icon is clicked, and the dialog is shown on the activity's
        // fragment manager under the dialog's TAG.
        binding.ivInfo.setOnClickListener {
            ReleaseNoteDialogFragment.newInstance(getFirmwareDetails())
                .show(
                    requireActivity().supportFragmentManager,
                    ReleaseNoteDialogFragment.TAG
                )
        }
    }
}
