/*
 * Runs a firmware update for a recovery device. It first downloads the firmware file, then
 * connects to the device over BLE, and for a RecoveryDevice3State it asks the user to press the
 * select button before flashing. During the flash it streams progress, and afterwards it stores
 * the new version on the server and moves to the next screen. The download, connect, flash and
 * sync steps are chained through callbacks and LiveData observers, so each step starts only when
 * the previous one succeeds. Every failure is routed through onError, which maps an error code to
 * an alert whose retry button restarts the whole process or, for a sync failure, only the server
 * sync.
 */
package com.miravo.ui.firmware.update.recoveryair

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RAOTAUpdateDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.firmware.update.BaseFirmwareUpdatingFragment
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

class RAFirmwareUpdatingFragment : BaseFirmwareUpdatingFragment() {
    /**
     * Set when the flash reports OTA_NOT_PERMIT_ERROR and cleared by any later progress update, so
     * onError can tell a repeated refusal from a first one.
     */
    private var isOTAPermitedErrorShown = false

    /**
     * Integer codes read only by onError's when; the values only need to be distinct, and
     * DEVICE_CONNECTION_ERROR is onError's default.
     */
    object FW_ERRORS{
        const val DEVICE_CONNECTION_ERROR = 1
        const val BIN_FILE_DOWNLOAD_FAILED = 2
        const val FW_UPGRADE_FAILED = 4
        const val OTA_NOT_PERMITED = 3
        const val FW_VERSION_UPDATE_API_FAILED = 5
    }

    private val args: RAFirmwareUpdatingFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // The upgrade starts as soon as the view exists, so each creation of the view begins a
        // fresh download.
        startFWUpgradeProcess()
    }

    private fun startFWUpgradeProcess() {
        // A failed download is reported through the retryable BIN_FILE_DOWNLOAD_FAILED alert, and
        // no connection is attempted.
        downloadFWFile(args.firmwareDetails) {isSuccess ->
            if (isSuccess){
                connectAndStartFWUpgrade()
            } else {
                onError(FW_ERRORS.BIN_FILE_DOWNLOAD_FAILED)
            }
        }
    }

    private fun connectAndStartFWUpgrade() {
        showLoading(getString(R.string.pre_routine_connecting_device_msg))
        // Observing with the view lifecycle ties this subscription to the view, so results
        // arriving after the view is destroyed are not delivered.
        viewModel.connectToDevice(args.deviceDetail).observeWithFragmentViewLifecycle(this) { result ->
            when(result) {
                is BleResult.Loading -> { }
                is BleResult.Success -> {
                    hideLoading()
                    val recoveryDevice3State = result.data
                    // If the connected state is some other type, the spinner is hidden and no
                    // prompt or update follows.
                    if (recoveryDevice3State is RecoveryDevice3State) {
                        // The first callback starts the flash once the button press is confirmed;
                        // the second reports the default connection error.
                        RA3SelectPressAlertView(activity).showPressSelectButtonAlert(this,
                            recoveryDevice3State, {
                                startFWupdate()
                            }, {
                                onError()
                            })
                    }
                }
                is BleResult.Error -> {
                    hideLoading()
                    onError()
                }
                else -> {

                }
            }
        }
    }

    private fun startFWupdate() {
        // Flashes the bundleFile held by the base class; Loading results carry the progress
        // percentage, and Error results may carry an error status.
        viewModel.upgradeRA3Firmware(args.deviceDetail, this.bundleFile).observeWithFragmentViewLifecycle(this){ result ->
            when(result) {
                is BleResult.Loading -> {
                    // A new progress update means the earlier not-permitted refusal no longer
                    // applies, so the flag is cleared.
                    isOTAPermitedErrorShown = false
                    onProgressUpdated((result.data!!).firmwareProgress)
                }
                is BleResult.Success -> {
                    // The bar is forced to 100 before syncing, because the last Loading value may
                    // be below it.
                    onProgressUpdated(100)
                    onSuccess()
                }
                is BleResult.Error -> {
                    if (result.data != null) {
                        when((result.data!!).errorStatus) {
                            RAOTAUpdateDetails.RA3FWErrorStatus.OTA_NOT_PERMIT_ERROR -> {
                                // onError runs before the flag is set, so the alert for the first
                                // refusal uses the generic failure title, and a second refusal
                                // with no progress in between gets the restart title.
                                onError(FW_ERRORS.OTA_NOT_PERMITED)
                                isOTAPermitedErrorShown = true
                            }
                            else -> onError(FW_ERRORS.FW_UPGRADE_FAILED)
                        }
                    } else {
                        // An error with no detail falls back to the connection-error alert.
                        onError()
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun onProgressUpdated(firmwareProgress: Int) {
        updateFirmwareProgress(firmwareProgress)
    }

    private fun onSuccess() {
        // The copy is edited and sent to the server, and it is also passed on to the next screen.
        val syncFWDetails = args.firmwareDetails.copy()
        // For jetboots the updated unit is either the main device or one of its slave devices
        if(args.deviceDetail.details.deviceModelId.equals("jetboot", true)){
            val selectedDeviceUUID = args.deviceDetail.details.uuid
            // The UUID match is case-insensitive; if the main unit is not the one selected, every
            // slave whose UUID matches gets the new version, for example only slave B when B's
            // UUID was selected.
            if(args.firmwareDetails.device.details.uuid.equals(selectedDeviceUUID, true)){
                syncFWDetails.device.details.firmwareVersion = args.firmwareDetails.version
            }else{
                syncFWDetails.device.slaveDevice.forEach {
                    if(it.uuid.equals(selectedDeviceUUID, true)){
                        it.firmwareVersion = args.firmwareDetails.version
                    }
                }
            }
        }else {
            syncFWDetails.device.details.firmwareVersion = args.firmwareDetails.version
        }

        viewModel.updateFirmwareVersion(
            syncFWDetails.device).observeWithFragmentViewLifecycle(this) { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    showCompleteAnimation()
                    // Waits 2000 ms so the completion animation can play before navigating away.
                    Handler(Looper.getMainLooper()).postDelayed({
                        navigateToNextScreen(syncFWDetails)
                    }, 2000)
                }
                else -> {
                    onError(FW_ERRORS.FW_VERSION_UPDATE_API_FAILED)
                }
            }
        }
    }

    private fun navigateToNextScreen(firmwareDetails: FirmwareVersionCheckResponse) {
        // Devices still needing an upgrade lead to the turn-on screen; otherwise the activity
        // result is set to RESULT_FIRST_USER and the restart screen is shown.
        if(getUpgradeRequireDeviceCount(firmwareDetails) > 0) {
            navigateHandle(RAFirmwareUpdatingFragmentDirections.actionToFirmwareUpdateTurnOn(
                firmwareDetails,
                2
            ))
        }else{
            requireActivity().setResult(Activity.RESULT_FIRST_USER)
            navigateHandle(RAFirmwareUpdatingFragmentDirections.actionToRestartDeviceFragment(firmwareDetails))
        }
    }

    private fun onError(errorCode: Int = FW_ERRORS.DEVICE_CONNECTION_ERROR) {
        // Without BLE permissions no alert is shown: the permissions are requested and the screen
        // is left.
        if(!PermissionManager.isBlePermissionsGranted()){
            PermissionManager.getAllBlePermissions(activity)
            findNavController().navigateUp()
            return
        }

        when(errorCode){
            FW_ERRORS.DEVICE_CONNECTION_ERROR -> {
                AlertView(requireActivity()).showAlert(
                    getString(R.string.error_connecting_to_device),
                    null,
                    getString(R.string.firmware_upgrade_error_retry),
                    {
                        // Retry repeats the download as well as the connection, because
                        // startFWUpgradeProcess always begins with the download.
                        startFWUpgradeProcess()
                    },
                    getString(R.string.dialog_cancel_btn),
                    {
                        requireActivity().finish()
                    })
            }
            FW_ERRORS.FW_UPGRADE_FAILED, FW_ERRORS.BIN_FILE_DOWNLOAD_FAILED -> {
                AlertView(requireActivity()).showAlert(
                    getString(R.string.ra_firmware_update_error_body),
                    getString(R.string.ra_firmware_update_failed_alert_title_1,
                        getAppName()),
                    getString(R.string.ra_firmware_update_error_action),
                    {
                        startFWUpgradeProcess()
                    })
            }
            FW_ERRORS.OTA_NOT_PERMITED -> {
                
                // The title depends on the flag left by an earlier not-permitted error; see the
                // comment on the flag.
                val title = if(isOTAPermitedErrorShown) {
                    getString(R.string.ra_firmware_update_error_restart_title)
                }else {
                    getString(R.string.ra_firmware_update_failed_alert_title_1, getAppName())
                }

                AlertView(requireActivity()).showAlert(
                    getString(R.string.ra_firmware_update_error_body),
                    title,
                    getString(R.string.ra_firmware_update_error_action),
                    {
                        startFWUpgradeProcess()
                    })
            }
            FW_ERRORS.FW_VERSION_UPDATE_API_FAILED -> {
                AlertView(requireActivity()).showAlert(
                    getString(R.string.ra_firmware_updated_failed_to_sync_with_server_alert_body),
                    getString(R.string.ra_firmware_updated_failed_to_sync_with_server_alert_title),
                    getString(R.string.ra_firmware_update_api_failed_error_retry),
                    {
                        // Retry repeats only the server sync and does not flash the device again.
                        onSuccess()
                    })
            }
        }
    }

    private fun setUpViews() {
        setOnBoardingProgress(false)
    }

}
