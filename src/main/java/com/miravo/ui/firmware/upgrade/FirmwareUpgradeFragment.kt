/*
 * Downloads a firmware bundle into app storage, then flashes it to a BLE device while showing
 * progress. On view creation, back presses are blocked, the warnings list is filled and the
 * download starts on the IO dispatcher. When that job ends, a main-thread check either starts the
 * upgrade or shows an error. Upgrade progress arrives through LiveData, and completion saves the
 * new version through the view model before the activity finishes. `bundleFile` is shared between
 * the download, the check and the upgrade, and the error dialog's retry starts the whole sequence
 * again.
 */
package com.miravo.ui.firmware.upgrade

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentFirmwareUpdateBinding
import com.miravo.manager.BleManager.FirmwareProgress
import com.miravo.manager.CrashReporter
import com.miravo.manager.ble.BleManager
import com.miravo.manager.ble.actions.device.FirmwareUpgrade
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.ui.firmware.detail.FirmwareNotesListAdapter
import com.miravo.utils.debugLog
import com.miravo.widget.alerts.AlertView
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirmwareUpgradeFragment : BaseFragment() {

    private val args: FirmwareUpgradeFragmentArgs by navArgs()
    private lateinit var viewModel: FirmwareUpgradeVM
    private lateinit var views: FragmentFirmwareUpdateBinding
    /**
     * Replaced on each download attempt. The completion check and the upgrade's file path both
     * read it.
     */
    private var bundleFile: File? = null

    companion object {
        /**
         * Set on the host activity: success after the new version is stored, failed whenever the
         * error dialog is shown.
         */
        val RESULT_CODE_FIRMWARE_SUCCESS = 1
        val RESULT_CODE_FIRMWARE_FAILED = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(FirmwareUpgradeVM::class.java)
        views = FragmentFirmwareUpdateBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        setDetails()
        downloadFirmwareBundle()

    }

    private fun downloadFirmwareBundle() {
        // setting default values
        views.txtProgress.visibility = View.VISIBLE
        views.ivDone.visibility = View.INVISIBLE
        views.txtProgress.text = "0%"
        views.progressWheel.setProgress(0)

        // The name combines product and version under filesDir, e.g. product "x" and version "1.2"
        // give filesDir/x_1.2.bin. A file left by an earlier attempt is deleted first.
        bundleFile = File(
            "${requireContext().filesDir}/${args.firmwareDetails.product}_${args.firmwareDetails.version}.bin")

        if (bundleFile?.exists() == true)
            bundleFile?.delete()

        // Becomes true only once copyTo has returned inside both streams, so a partial copy that
        // throws leaves it false.
        var downloadSuccess = false
        lifecycleScope.launch(Dispatchers.IO) {
            debugLog("PATH = ${bundleFile?.absolutePath}")

            try {
                val url = URL(args.firmwareDetails.url)

                val connection = url.openConnection() as HttpURLConnection
                // Both timeouts are 6000 ms. A longer stall throws, is reported by the catch below
                // and ends in the error path.
                connection.connectTimeout = 6000
                connection.readTimeout = 6000
                connection.connect()
                try {
                    connection.inputStream.use { input ->
                        FileOutputStream(bundleFile).use { output ->
                            debugLog("writing files")
                            input.copyTo(output)
                            downloadSuccess = true
                        }
                    }
                } finally {
                    // Runs in finally so the connection is released even when opening the stream
                    // or copying fails.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                CrashReporter.notify(e)
                debugLog("writing file error")
            }
        }.invokeOnCompletion {
            lifecycleScope.launch(Dispatchers.Main) {
                debugLog("done writing bundle file size = ${bundleFile!!.length()}")
                // Success needs an existing, non-empty file and a completed copy. For example, a
                // response with an empty body leaves length 0 and shows the error.
                if (bundleFile == null || !bundleFile!!.exists() || bundleFile!!.length() <= 0 || !downloadSuccess) {
                    debugLog("download error")
                    showError()
                } else {
                    debugLog("download success")
                    startFirmwareUpgrade()
                }
            }
        }

        debugLog("complete exec")
    }

    internal fun startFirmwareUpgrade() {
        // A fresh LiveData is created per attempt and observed with viewLifecycleOwner, so updates
        // stop once the view is destroyed.
        val progressData = MutableLiveData<FirmwareProgress>()
        progressData.observe(viewLifecycleOwner, Observer { progress ->
            when {
                // An error takes precedence. Otherwise the percentage goes to both the text and
                // the wheel, and a complete flag leads to showSuccess.
                progress.isError() -> {
                    showError()
                }
                else -> {
                    views.txtProgress.text = "${progress.progress}%"
                    debugLog("setting progress ${progress.progress}")
                    views.progressWheel.progress = progress.progress
                    if (progress.isComplete())
                        showSuccess()
                }
            }
        })
        FirmwareUpgrade(requireActivity() as AppCompatActivity)
            .connectAndUpgradeFirmware(
                args.firmwareDetails.device.uid, filePath = bundleFile!!.path, progressListener = progressData)
    }

    private fun showSuccess() {
        // Results that arrive while the fragment is not visible are ignored.
        if (!isVisible) return
        // Copies the device with the version from the args. Only a Success result shows the done
        // state; any other result shows the error dialog.
        viewModel.updateFirmwareVersion(args.firmwareDetails.device.copy(

            version = args.firmwareDetails.version
        )).observe(viewLifecycleOwner, Observer {
            when(it) {
                is LiveDataResult.Success -> {
                    // Fades the percentage out over 400 ms, then fades the check mark in over 400
                    // ms. The activity finishes 3000 ms after the result is set.
                    views.txtProgress.animate().alpha(0f).setDuration(400).withEndAction {
                        views.ivDone.alpha = 0f
                        views.ivDone.visibility = View.VISIBLE
                        views.ivDone.animate().alpha(1f).setDuration(400).start()
                    }.start()
                    requireActivity().setResult(RESULT_CODE_FIRMWARE_SUCCESS)
                    Handler().postDelayed({requireActivity().finish()}, 3000)
                }
                else -> showError()
            }
        })
    }

    /**
     * Returns early when not visible, so no dialog or failed result is set then. Retry repeats the
     * download from a fresh file, and cancel finishes the activity. The failed result is set as
     * soon as the dialog opens, before the user chooses.
     */
    internal fun showError() {
        if (!isVisible) return
        AlertView(requireActivity()).showAlert(
            message = getString(R.string.firmware_upgrade_error),
            title = getString(R.string.firmware_upgrade_error_title),
            okText = getString(R.string.firmware_upgrade_error_retry),
            okAction = {
                downloadFirmwareBundle()
            },
            cancelText = getString(R.string.dialog_cancel_btn),
            cancelAction = {
                requireActivity().finish()
            })
        requireActivity().setResult(RESULT_CODE_FIRMWARE_FAILED)
    }

    private fun setDetails() {
        views.rvWarnings.adapter = FirmwareNotesListAdapter(
            requireContext(), views.rvWarnings.resources.getStringArray(R.array.firmware_warnings).asList())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects the BLE device whenever the fragment is destroyed, including after success
        // or cancel.
        BleManager.getInstance().disconnectDevice()
    }

    /**
     * The callback is enabled from the start and tied to viewLifecycleOwner, so it is removed
     * together with the view.
     */
    private fun setListeners() {
        // swallow back presses while the upgrade is running
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // An empty body consumes the press without any action.
                override fun handleOnBackPressed() {
                }
            })
    }

}
