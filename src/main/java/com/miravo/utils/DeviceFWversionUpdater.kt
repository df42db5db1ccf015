/*
 * Starts a firmware upgrade for one device and reports the outcome through a callback. Each
 * constructor registers a launcher whose result goes to parseResult. updateDeviceToLatestVersion
 * stores the activity, listener and device. It then either reuses the cached version-check
 * response when the device id matches, or fetches a new one through DeviceRepo. Either way it
 * opens FirmwareUpgradeActivity. The activity's result code becomes Success or Error for the
 * stored listener.
 */
package com.miravo.utils

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers

class DeviceFWversionUpdater {
    lateinit var activity: BaseActivity
    /**
     * AndroidX requires registration before the activity or fragment is started, so this object
     * must be created early, for example as a property initialiser.
     */
    var resultLauncher: ActivityResultLauncher<Intent>
    var onCompleteListener: ((LiveDataResult<FirmwareVersionCheckResponse?>) -> Unit)? = null

    var device: DeviceDetails? = null
    /**
     * Kept across calls, so a later request for the same device id opens the upgrade screen
     * without a new network check.
     */
    private var firmwareResponse: FirmwareVersionCheckResponse? = null

    constructor(activity: BaseActivity) {
        resultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                parseResult(it)
            }
    }

    constructor(fragment: Fragment) {
        resultLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                parseResult(it)
            }
    }

    fun updateDeviceToLatestVersion(
        activity: BaseActivity?,
        device: DeviceDetails?,
        onCompleteListener: (LiveDataResult<FirmwareVersionCheckResponse?>) -> Unit
    ) {

        // A null device or activity reports a generic error at once and leaves the stored fields
        // as they were.
        if (device == null || activity == null) {
            onCompleteListener.invoke(LiveDataResult.Error(App.applicationContext().getString(R.string.something_went_wrong)))
        } else {
            // These must be set before either branch, because checkForLatestFirmwareVersion,
            // navigateToFirmwareUpdateScreen and parseResult read them later.
            this.activity = activity
            this.onCompleteListener = onCompleteListener
            this.device = device

            // Check if already having downloaded version
            if (firmwareResponse != null) {

                firmwareResponse?.let {
                    // Ids are compared ignoring case. On a match, the cached response is given the
                    // caller's device object so the screen sees its current details. A different
                    // id falls through to a fresh check.
                    if (it.device.details.id.equals(device.details.id, true)) {
                        it.device = device
                        navigateToFirmwareUpdateScreen()
                        return
                    }
                }
            }

            checkForLatestFirmwareVersion()
        }
    }

    private fun navigateToFirmwareUpdateScreen() {
        firmwareResponse?.let {
            val intent = FirmwareUpgradeActivity.getInstance(activity, it)
            resultLauncher.launch(intent)
        }
    }

    // Result codes returned by FirmwareUpgradeActivity
    private fun parseResult(result: ActivityResult) {
        // Only these two codes reach the listener. Any other code, such as a cancel from the back
        // button, calls nothing, so the caller gets no callback.
        when (result.resultCode) {
            FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS -> {
                onCompleteListener?.invoke(LiveDataResult.Success(firmwareResponse))
            }
            FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_FAILED -> {
                onCompleteListener?.invoke(LiveDataResult.Error(""))
            }
        }
    }

    private fun checkForLatestFirmwareVersion() {
        activity.showLoading()


        // The repository call runs on IO. Loading is hidden and the outcome reported in a second
        // launch on the same activity's lifecycleScope.
        activity.lifecycleScope.safeLaunch(Dispatchers.IO) {
            val response = DeviceRepo.checkForLatestFirmwareVersion(device!!)

            activity.lifecycleScope.safeLaunch {
                activity.hideLoading()

                if (response is ApiResponse.Success) {
                    // A Success with null data neither navigates nor calls the listener; only the
                    // loader is hidden.
                    response.data?.let {
                        firmwareResponse = it

                        navigateToFirmwareUpdateScreen()
                    }
                } else {
                    onCompleteListener?.invoke(LiveDataResult.Error(response.message))
                }
            }
        }
    }

}
