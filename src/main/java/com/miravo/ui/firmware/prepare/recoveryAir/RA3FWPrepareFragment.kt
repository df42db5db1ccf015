/*
 * Prepares a firmware update for a recovery device reached over BLE, taking the firmware details
 * and device count from its navigation arguments. Pressing the start button connects to the device
 * through the view model, then shows a prompt asking the user to press the device's select button.
 * After the user confirms, a device that is not in pair mode and passes the battery check is
 * passed to the update callback, but only if isFWUpgradeRequireForConnectedDevice finds that the
 * update is needed. getDeviceToUpdate picks the DeviceDetails record to update, using the master
 * UUID that the connected unit reports.
 */
package com.miravo.ui.firmware.prepare.recoveryAir

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.navigation.fragment.navArgs
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.ui.firmware.prepare.BaseFWPrepareFragment
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

class RA3FWPrepareFragment : BaseFWPrepareFragment() {

    /**
     * navArgs builds the args lazily from the fragment's arguments bundle through
     * RA3FWPrepareFragmentArgs.fromBundle, so it can only be read once the arguments are set.
     */
    internal val args: RA3FWPrepareFragmentArgs by navArgs()
    override fun getFirmwareDetails() = args.firmwareDetails

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setListeners()
    }

    private fun setUpViews() {
        // Sets the inherited battery threshold to 60 before the progress view is set up.
        MIN_DEVICE_BATTERY = 60
        setOnBoardingProgress(
            true, true, !args.firmwareDetails.device.details.deviceModelId.equals(
                "jetboot", true
            ), if (args.updatingDeviceCount == 1) {
                // The fourth argument depends on the counts: a single updating device with more
                // than one device needing the upgrade gives 26, a single device otherwise gives
                // 50, and any other updatingDeviceCount gives 65.
                if (getUpgradeRequireDeviceCount(args.firmwareDetails) > 1) 26 else 50
            } else 65
        )
    }

    /**
     * onDeviceConnected runs only after the connection succeeds, the select button is confirmed
     * and every check below passes.
     */
    private fun connectToDevice(onDeviceConnected: (deviceState: RecoveryDevice3State) -> Unit) {

        showLoading(getString(R.string.pre_routine_connecting_device_msg))

        viewModel.connectToDevice(args.firmwareDetails.device).observeWithFragmentViewLifecycle(
            this
        ) {
            when (it) {
                is BleResult.Success -> {
                    hideLoading()

                    // Only a RecoveryDevice3State is handled, and any other state type does
                    // nothing after loading is hidden.
                    when (val data = it.data as BaseDeviceState) {

                        is RecoveryDevice3State -> {
                            RA3SelectPressAlertView(activity).showPressSelectButtonAlert(
                                viewLifecycleOwner,
                                data,
                                {
                                    // A null status detail skips every check, asks the view model
                                    // to fetch the status again and shows a connection error.
                                    data.deviceStatusDetail?.apply {
                                        if (!isInPairMode) {
                                            // The raw batteryLevel is multiplied by 20 before the
                                            // check, so a level of 3 is passed as 60. If the check
                                            // returns false, this callback does nothing more.
                                            if (isDevicesHaveSufficientBattery(
                                                    args.firmwareDetails, (batteryLevel * 20), isCharging
                                                )
                                            ) {
                                                if (isFWUpgradeRequireForConnectedDevice(data)) {
                                                    onDeviceConnected.invoke(data)
                                                } else {
                                                    // The device is connected but needs no update, so an
                                                    // alert is shown and the update callback is not
                                                    // called.
                                                    AlertView(activity).showAlert(
                                                        getString(R.string.ra_firmware_update_other_booot_alert),
                                                        null
                                                    )
                                                }
                                            }
                                        } else AlertView(activity).showAlert(
                                            getString(R.string.ra_firmware_update_more_then_one_booot_alert),
                                            null
                                        )
                                    } ?: run {
                                        viewModel.getRA3DeviceStatus()
                                        showSnackbarMessage(
                                            getString(R.string.error_connecting_to_device),
                                            true
                                        )
                                    }
                                },
                                { pressSelectCancelled(this@RA3FWPrepareFragment) })
                        }
                    }
                }
                is BleResult.Error -> {
                    hideLoading()
                    showSnackbarMessage(getString(R.string.error_connecting_to_device), true)

                    // After a BLE error, permissions are requested only when they are not already
                    // granted.
                    if (!PermissionManager.isBlePermissionsGranted())
                        PermissionManager.getAllBlePermissions(activity)
                }
                else -> {}
            }
        }
    }

    /**
     * Exposed for tests. The result decides whether the connected unit goes on to the update
     * callback. Example: the connected unit reports the registered master's UUID, the master is on
     * "1.2" and the offered version is "1.2", so the result is false.
     */
    @VisibleForTesting
    internal fun isFWUpgradeRequireForConnectedDevice(deviceStatus: RecoveryDevice3State): Boolean {

        // Every model except "jetboot" always needs the update. This comparison is case-insensitive,
        // like the one in setUpViews.
        if (!args.firmwareDetails.device.details.deviceModelId.equals("jetboot", true)) return true

        /*
         BOOT device is the BOOT (master device) which is connecting
         */
        val bootUUID = deviceStatus.deviceDetail.masterDeviceUUID

        /*
            args.firmwareDetails.device.details is actual MASTER DEVICE
            args.firmwareDetails.device.details.firmwareVersion is actual MASTER device's firmware version
         */
        return if (args.firmwareDetails.device.details.uuid.equals(bootUUID, ignoreCase = true)) {

            /*
                update is required when the master device's firmware version
                differs from the available firmware version
             */
            args.firmwareDetails.device.details.firmwareVersion.equals(
                args.firmwareDetails.version, ignoreCase = true
            ).not()

        } else {

            /*
                the slave device matching the connected boot decides by its own firmware version;
                no matching slave device means no firmware update is required
            */
            val slaveDevice = args.firmwareDetails.device.slaveDevice.firstOrNull {
                // UUIDs are compared without regard to case, the same way as the master check
                // above.
                it.uuid.equals(bootUUID, ignoreCase = true)
            }

            slaveDevice?.let {
                // The version comparison also ignores case, so "V1.2" and "v1.2" count as the same
                // and no update is needed.
                it.firmwareVersion.equals(args.firmwareDetails.version, ignoreCase = true).not()
            } ?: false
        }
    }

    private fun setListeners() {
        binding.btnStartUpdate.setOnClickListener {
            // startFirmwareUpdate(this) builds the callback that connectToDevice calls with the
            // confirmed device state.
            connectToDevice(startFirmwareUpdate(this))
        }
    }

    @VisibleForTesting
    internal fun getDeviceToUpdate(deviceStatus: RecoveryDevice3State): DeviceDetails? {
        // Matches on deviceId exactly, with case counted, and any unlisted id gives null.
        return when (deviceStatus.deviceDetail.deviceId) {

            "jetboot" -> {
                // When the connected unit's master UUID is the registered master's UUID, the
                // registered master record itself is wrapped.
                if (args.firmwareDetails.device.details.uuid.equals(
                        deviceStatus.deviceDetail.masterDeviceUUID, ignoreCase = true
                    )
                ) {
                    DeviceDetails(args.firmwareDetails.device.details)
                } else {
                    /*
                    args.firmwareDetails.device.slaveDevice Can not be null, as registerd master device always has slave device UUID
                    */
                    args.firmwareDetails.device.slaveDevice.firstOrNull {
                        // Finds the slave whose UUID equals the reported master UUID. With no
                        // match the result is null.
                        it.uuid.equals(
                            deviceStatus.deviceDetail.masterDeviceUUID, ignoreCase = true
                        )
                    }?.run {

                        // The result is the master record with the slave's uuid, firmwareVersion,
                        // uid and id copied in, so every other field still comes from the master.
                        val deviceDetails = args.firmwareDetails.device.details
                        DeviceDetails(
                            deviceDetails.copy(
                                uuid = uuid, firmwareVersion = firmwareVersion, uid = uid, id = id
                            )
                        )
                    }
                }
            }
            "ra-pro", "ra-prime" -> args.firmwareDetails.device
            else -> null
        }
    }
}
