/*
 * Shows one firmware release, passed in as a navigation argument, and moves to the upgrade screen
 * only after a battery check passes. Tapping update disconnects the device, waits two seconds,
 * then reconnects. Once connected, two paths compete to finish the check: a device-state observer
 * and a delayed device-status path. The isBatteryChecked flag lets only the first of them hide the
 * loader and decide. Both the device and the phone must be at MIN_BATTERY percent or more; a
 * failure shows an alert, and a success navigates with the same firmware details.
 */
package com.miravo.ui.firmware.theragunwave.detail

import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.R
import com.miravo.databinding.FragmentFirmwareInfoBinding
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView

class FirmwareDetailFragment : BaseFragment() {
	private lateinit var viewModel: FirmwareUpgradeVM
	private lateinit var views: FragmentFirmwareInfoBinding
	/**
	 * Percentage threshold used for both the device and the phone battery; it is also placed into
	 * the alert text so the user sees the required level.
	 */
	private val MIN_BATTERY = 40
	private val args: FirmwareDetailFragmentArgs by navArgs()

	/**
	 * Claimed by whichever battery path finishes first, so later emissions neither alert again nor
	 * navigate twice; reset on each update tap so a new attempt can decide afresh.
	 */
	private var isBatteryChecked = false

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Scoped to this fragment, so connection and state observers go through a view model owned
		// by this screen.
		viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
		views = FragmentFirmwareInfoBinding.inflate(inflater)
		return views.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setOnClickListeners()
		setDeviceStateObservable()
		// Reading args here throws IllegalArgumentException if the firmware details argument is
		// absent or null.
		setDetails()
	}

	private fun setDetails() {

		views.txtFirmwareVersion.text = getString(
			R.string.fragment_firmware_update_firmware_version,
			args.firmwareDetails.version
		)

		views.txtFirmwareDescription.text = getString(
			R.string.fragment_firmware_update_description,
			args.firmwareDetails.version,
			args.firmwareDetails.deviceModel
		)

        views.rvNotes.adapter = FirmwareNotesListAdapter(
            requireContext(),
            args.firmwareDetails.releaseNotes
        )

        // Warnings come from a fixed string array rather than the firmware response, but reuse the
        // same adapter as the release notes.
        views.rvWarnings.adapter = FirmwareNotesListAdapter(
            requireContext(),
            views.rvWarnings.resources.getStringArray(R.array.firmware_warnings).asList()
        )

	}

	private fun setOnClickListeners() {
		views.ivBack.setOnClickListener {
			// Finishes the whole host activity instead of popping back within the navigation
			// graph.
			requireActivity().finish()
		}

		views.btnUpdateDevice.setOnClickListener {
			showLoading(getString(R.string.pre_routine_connecting_device_msg))
			viewModel.disconnectDevice()
			// The two-second gap gives the disconnect time to settle before reconnecting; the
			// isVisible check skips the work if the user has left this screen meanwhile.
			Handler().postDelayed({
				if (isVisible) {
					isBatteryChecked = false
					//1. Check if device has minimum battery if yes then only proceed for its update
					connectToDeviceAndCheckBattery() {
						findNavController().navigate(FirmwareDetailFragmentDirections.actionToFirmwareUpgradeFragment(args.firmwareDetails))
					}
				}
			}, 2000)
		}
	}

	/**
	 * On a connection result other than Success, the error is shown only if no path has already
	 * decided, so a late failure cannot override a finished check.
	 */
	private fun connectToDeviceAndCheckBattery(onSuccess: () -> Unit) {
		//1. Connect to device
		viewModel.connectToDevice(args.firmwareDetails.device).observe(viewLifecycleOwner) {
			if (it is BleResult.Success) {
				//2. Get device state and check battery
				viewModel.getDeviceStateObservable().removeObservers(viewLifecycleOwner)
				viewModel.getDeviceStateObservable().observe(viewLifecycleOwner) { bleResult ->
					if (bleResult is BleResult.Success) {
						bleResult.data?.let { deviceState ->
							if (!isBatteryChecked) {
								hideLoading()
								isBatteryChecked = true
								// When the battery is too low, the alert has already been shown
								// inside the check and the user stays on this screen.
								if (isDevicesHaveSufficientBattery(deviceState)) {
									onSuccess()
								}
							}
						}
					}
				}
				// Starts the second, delayed path in parallel with the state observer above.
				getDeviceStatus(onSuccess)
			} else {
				if (!isBatteryChecked) {
					hideLoading()
					showError(R.string.firmware_upgrade_error_device_connection)
				}
			}
		}
	}

	/**
	 * The device is checked first, so the phone is never read when the device is low. Example:
	 * device 35 shows the device alert; device 80 with phone 30 shows the phone alert; 40 and 40
	 * pass, because the comparison is strictly less than.
	 */
	private fun isDevicesHaveSufficientBattery(deviceStatus: TheragunWaveDeviceState): Boolean {
		if (deviceStatus.battery < MIN_BATTERY) { //Device Battery
			AlertView(activity).showAlert(
				getString(
					R.string.firmware_update_error_device_battery_message,
					args.firmwareDetails.device.details.displayName,
					MIN_BATTERY
				), getString(
					R.string.firmware_update_error_device_battery_title
				)
			)
			return false
		} else {
			//Check for phone's battery
			val bm =
				requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
			// BATTERY_PROPERTY_CAPACITY is the remaining charge as a 0–100 percentage.
			val batLevel: Int = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
			if (batLevel < MIN_BATTERY) {
				AlertView(activity).showAlert(
					getString(
						R.string.firmware_update_error_phone_battery_message,
						MIN_BATTERY
					), getString(
						R.string.firmware_update_error_device_battery_title
					)
				)
				return false
			}
		}
		return true
	}

	private fun getDeviceStatus(onSuccess: () -> Unit) {
		viewModel.getDeviceStatus().observe(viewLifecycleOwner) {
			if (it is BleResult.Success) {

				// The two-second delay lets the device-state observer claim the check first if it
				// emits in time.
				Handler().postDelayed({
					//Check if battery status is correct
					if (isVisible && !isBatteryChecked) {
						isBatteryChecked = true
						hideLoading()
						// With battery set to 100 the device test always passes, so only the phone
						// level can stop this path; passing leads to a confirmation dialog rather
						// than direct navigation, and cancel does nothing.
						val deviceState = TheragunWaveDeviceState().apply {
							battery = 100
						}
						if (isDevicesHaveSufficientBattery(deviceState)) {
							AlertView(activity).showAlert(
								getString(
									R.string.firmware_update_confirm_check_battery_message
									, args.firmwareDetails.device.details.displayName
								),
								getString(R.string.firmware_update_confirm_check_battery_title),
								getString(R.string.firmware_update_confirm_check_battery_positive_btn),
								{
									onSuccess()
								},
								getString(R.string.dialog_cancel_btn), {}
							)
						}
					}
				}, 2000)
			} else {
				hideLoading()
				showError(R.string.error_connecting_to_device)
			}
		}
	}

	private fun setDeviceStateObservable() {

	}

	/**
	 * Takes a string resource id and shows it in a snackbar attached to the host activity.
	 */
	private fun showError(msg: Int) {
		CustomSnackBar.showSnackBar(
			getString(msg),
			true,
			requireActivity(),
			5000
		).show(requireActivity())
	}
}
