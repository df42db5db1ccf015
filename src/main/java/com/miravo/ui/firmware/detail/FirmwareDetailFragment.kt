/*
 * Shows one firmware release's version, notes and a fixed warning list, and on the update tap
 * reconnects to the device and checks battery before moving to the upgrade screen with the same
 * firmware details. The tap disconnects, waits two seconds, then connects through the view model.
 * On connection success two paths race to the battery check: the device state stream and a delayed
 * device status request. The shared isBatteryChecked flag lets only the first path run the check.
 * Every observed LiveData is recorded in one of two lists so each new attempt detaches the
 * observers of the previous one.
 */
package com.miravo.ui.firmware.detail

import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentFirmwareInfoBinding
import com.miravo.manager.BleManager.DeviceState
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.CustomSnackBar

class FirmwareDetailFragment : BaseFragment() {
    private lateinit var views: FragmentFirmwareInfoBinding
    private lateinit var viewModel: FirmwareUpgradeVM
    /**
     * Guard shared by both battery-check paths and the connection error branch. It is reset to
     * false on each update tap, and set true by whichever path runs the check first.
     */
    var isBatteryChecked = false
    /**
     * Percent threshold used for both device and phone battery: 39 fails, 40 passes.
     */
    private val MIN_BATTERY = 40
    /**
     * Holds the LiveData returned by connectToDevice so clearObservations can detach its observers
     * before a new attempt.
     */
    private val connectionObservations = mutableListOf<LiveData<*>>()
    /**
     * Holds the device state and device status LiveData observed after a connection succeeds.
     */
    private val statusObservations = mutableListOf<LiveData<*>>()
    val args: FirmwareDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the view model instance lives only as long as this screen.
        viewModel = ViewModelProvider(this).get(FirmwareUpgradeVM::class.java)
        views = FragmentFirmwareInfoBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        setDeviceStateObservable()
        setDetails()
    }

    private fun setDetails() {
        views.txtFirmwareVersion.text = getString(
            R.string.fragment_firmware_update_firmware_version,
            args.firmwareDetails.version
        )
        views.txtFirmwareDescription.text = args.firmwareDetails.releaseNotes?.description
        // The notes list can be null when releaseNotes is null; the adapter receives it as is.
        views.rvNotes.adapter =
            FirmwareNotesListAdapter(requireContext(), args.firmwareDetails.releaseNotes?.notes)
        views.txtFirmwareDescription.text = args.firmwareDetails.releaseNotes?.description

        views.rvWarnings.apply {
            adapter = FirmwareNotesListAdapter(
                requireContext(),
                resources.getStringArray(R.array.firmware_warnings).asList()
            )
        }
    }

    private fun setOnClickListeners() {
        views.ivBack.setOnClickListener { requireActivity().finish() }
        views.btnUpdateDevice.setOnClickListener {
            showLoading(getString(R.string.pre_routine_connecting_device_msg))
            viewModel.disconnectDevice()
            // Posted on the click thread's looper; the two-second delay separates the disconnect
            // from the reconnect. The isVisible check skips the reconnect if the screen has gone
            // in the meantime.
            Handler().postDelayed({
                if (isVisible) {
                    isBatteryChecked = false
                    connectToDeviceAndCheckBattery {
                        findNavController().navigate(
                            FirmwareDetailFragmentDirections.actionToFirmwareUpgradeFragment(
                                args.firmwareDetails
                            )
                        )
                    }
                }
            }, 2000)
        }
    }

    /**
     * Removes only observers tied to the view lifecycle owner, then empties the list so nothing is
     * removed twice.
     */
    private fun clearObservations(list: MutableList<LiveData<*>>) {
        list.forEach { it.removeObservers(viewLifecycleOwner) }
        list.clear()
    }

    fun connectToDeviceAndCheckBattery(onSuccess: () -> Unit) {
        // Clearing both lists first keeps observers from an earlier tap from firing onSuccess a
        // second time.
        clearObservations(statusObservations)
        clearObservations(connectionObservations)
        viewModel.connectToDevice(args.firmwareDetails.device.uid)
            .also { connectionObservations.add(it) }
            .observe(viewLifecycleOwner, Observer { connectionResult ->
                if (connectionResult is LiveDataResult.Success) {
                    // The connection LiveData may emit success more than once; clearing here
                    // avoids stacking state observers.
                    clearObservations(statusObservations)
                    viewModel.getDeviceStateObservable()
                        .also { statusObservations.add(it) }
                        .observe(viewLifecycleOwner, Observer { result ->
                            if (result is LiveDataResult.Success) {
                                val deviceStatus = result.data
                                // Null state is ignored. Once the check has run, further state
                                // emissions change nothing.
                                if (deviceStatus != null && !isBatteryChecked) {
                                    hideLoading()
                                    isBatteryChecked = true
                                    // When either battery is too low,
                                    // isDevicesHaveSufficientBattery has already shown an alert,
                                    // so no navigation happens.
                                    if (isDevicesHaveSufficientBattery(deviceStatus)) {
                                        onSuccess()
                                    }
                                }
                            } else if (result is LiveDataResult.Error) {
                                hideLoading()
                                showError(R.string.error_connecting_to_device)
                            }
                        })
                    // Starts the second path, whose result also enters statusObservations.
                    getDeviceStatus(onSuccess)
                } else {
                    // A connection failure after the check has run is not reported. showError also
                    // disconnects the device.
                    if (!isBatteryChecked) {
                        hideLoading()
                        showError(R.string.firmware_upgrade_error_device_connection)
                    }
                }
            })
    }

    /**
     * The device is checked first and the phone only if the device passes. For example, device 35
     * shows the device alert without reading the phone; device 80 with phone 39 shows the phone
     * alert; 40 and 40 returns true.
     */
    fun isDevicesHaveSufficientBattery(deviceStatus: DeviceState): Boolean {
        if (deviceStatus.battery < MIN_BATTERY) {
            val alertView = AlertView(activity)
            val description = getString(
                R.string.firmware_update_error_device_battery_message,
                args.firmwareDetails.device.displayName,
                MIN_BATTERY
            )
            alertView.showAlert(
                description,
                getString(R.string.firmware_update_error_device_battery_title)
            )
            return false
        }

        val bm = requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (batLevel < MIN_BATTERY) {
            val alertView = AlertView(activity)
            val description = getString(
                R.string.firmware_update_error_phone_battery_message,
                MIN_BATTERY
            )
            alertView.showAlert(
                description,
                getString(R.string.firmware_update_error_device_battery_title)
            )
            return false
        } else {
            return true
        }
    }

    /**
     * On success, waits two seconds to give the state stream a chance to run the check first. If
     * it has not, this path checks only the phone and then asks the user to confirm the device
     * battery. Only the positive button calls onSuccess; cancel does nothing.
     */
    fun getDeviceStatus(onSuccess: () -> Unit) {
        viewModel.getDeviceStatus()
            .also { statusObservations.add(it) }
            .observe(viewLifecycleOwner, Observer { connectionResult ->
                if (connectionResult is LiveDataResult.Success) {
                    Handler().postDelayed({
                        if (isVisible && !isBatteryChecked) {
                            isBatteryChecked = true
                            hideLoading()
                            // Device battery is assumed full here, so only the phone battery is checked
                            if (isDevicesHaveSufficientBattery(DeviceState(battery = 100))) {
                                val alertView = AlertView(activity)
                                val description = getString(
                                    R.string.firmware_update_confirm_check_battery_message,
                                    args.firmwareDetails.device.displayName
                                )
                                alertView.showAlert(
                                    description,
                                    getString(R.string.firmware_update_confirm_check_battery_title),
                                    getString(R.string.firmware_update_confirm_check_battery_positive_btn),
                                    onPositiveBtnClick = { onSuccess() },
                                    cancelMessage = getString(R.string.dialog_cancel_btn),
                                    onCancelBtnClick = { })
                            }
                        }
                    }, 2000)
                } else {
                    // Failure here does not set isBatteryChecked, so a later state emission can
                    // still run the check.
                    hideLoading()
                    showError(R.string.error_connecting_to_device)
                }
            })
    }


    /**
     * Disconnects before showing the snackbar for 5000 ms, so the next update tap starts from a
     * fresh connection.
     */
    fun showError(msg: Int) {
        viewModel.disconnectDevice()
        CustomSnackBar.showSnackBar(
            getString(msg),
            true, requireActivity(), 5000
        ).show(requireActivity())
    }

    private fun setDeviceStateObservable() {
    }
}
