/*
 * Downloads a firmware bundle over HTTP into app storage, then passes its path to FirmwareUpgrade
 * to flash the device, showing a percentage on a progress wheel. Control runs from onViewCreated
 * into downloadFirmwareBundle. When the download ends, it goes to either showError or
 * startFirmwareUpgrade on the main thread. Upgrade progress arrives through a MutableLiveData
 * observed with the view lifecycle. A complete state leads to showSuccess, which saves the new
 * version through the view model before finishing the activity. bundleFile is the state shared
 * between the download and upgrade steps, and a retry from the error alert reruns the whole
 * download.
 */
package com.miravo.ui.firmware.theragunwave.upgrade

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixreno.TheraWaveBleManager
import com.ixreno.actions.device.therawave.FirmwareUpgrade
import com.ixreno.model.FirmwareProgress
import com.miravo.R
import com.miravo.databinding.FragmentFirmwareUpdateBinding
import com.miravo.manager.CrashReporter
import com.miravo.model.LiveDataResult
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.ui.firmware.theragunwave.detail.FirmwareNotesListAdapter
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

    lateinit var views: FragmentFirmwareUpdateBinding

    /**
     * Reassigned on every download attempt and read by startFirmwareUpgrade, so it always points
     * at the latest bundle.
     */
    var bundleFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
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
        views.txtProgress.visibility = View.VISIBLE
        views.ivDone.visibility = View.INVISIBLE
        views.txtProgress.text = "0%"
        views.progressWheel.progress = 0

        var isDownloadSuccess = false

        // The name joins the model and version, so model "A" with version "2.0" gives
        // filesDir/A_2.0.bin.
        bundleFile = File(
            "${
                requireContext().filesDir
            }/${args.firmwareDetails.deviceModel}_${args.firmwareDetails.version}.bin"
        )
        // Removes a leftover from an earlier attempt, so the size check after download reflects
        // only this download.
        if (bundleFile!!.exists()) {
            bundleFile!!.delete()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            debugLog("PATH = ${bundleFile?.absolutePath}")
            try {
                val url = URL(args.firmwareDetails.url)
                val connection = url.openConnection() as HttpURLConnection
                // Both timeouts are in milliseconds. A stall of over 6 seconds throws and lands in
                // the catch, leaving isDownloadSuccess false.
                connection.connectTimeout = 6000
                connection.readTimeout = 6000
                connection.connect()

                try {
                    connection.inputStream.use { input ->
                        FileOutputStream(bundleFile).use { output ->
                            debugLog("writing files")
                            input.copyTo(output)
                            // Set only after copyTo returns without throwing, so a partial write
                            // never counts as success.
                            isDownloadSuccess = true
                        }
                    }
                } finally {
                    connection.disconnect()
                }

            } catch (e: Exception) {
                CrashReporter.notify(e)
                debugLog("writing file error")
            }
        }.invokeOnCompletion {
            lifecycleScope.launch(Dispatchers.Main) {
                debugLog("done writing bundle file size = ${bundleFile!!.length()}")
                // Success needs all of these: a file that exists, a length above zero and the flag
                // set by a completed copy.
                if (bundleFile == null || !bundleFile!!.exists() || bundleFile!!.length() <= 0 || !isDownloadSuccess) {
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

    fun startFirmwareUpgrade() {
        // A new LiveData per attempt. FirmwareUpgrade posts progress into it, and this fragment
        // only observes it.
        val firmwareProgressLiveData = MutableLiveData<FirmwareProgress>()

        firmwareProgressLiveData.observe(viewLifecycleOwner) {
            // An error state takes the same path as a download failure, offering a retry.
            if (it.isError) showError()
            else {
                views.txtProgress.text = "${it.progress}%"
                debugLog("setting progress ${it.progress}")
                views.progressWheel.progress = it.progress

                if (it.isComplete) {
                    showSuccess()
                }
            }
        }

        val firmwareUpgrade = FirmwareUpgrade(requireActivity() as AppCompatActivity)
        firmwareUpgrade.connectAndUpgradeFirmware(
            args.firmwareDetails.device.details.uid,
            bundleFile!!.path,
            firmwareProgressLiveData
        )
    }

    private fun showSuccess() {
        // Progress and results can arrive after the fragment has left the screen. In that case
        // nothing is shown or saved.
        if (!isVisible) return

        val updatedDevice = args.firmwareDetails.device.copy()
        // The new version is written on the copy and persisted through the view model. Only a
        // Success result counts as a finished upgrade.
        updatedDevice.details.firmwareVersion = args.firmwareDetails.version
        viewModel.updateFirmwareVersion(updatedDevice).observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                // The percentage fades out over 400 ms, then the done icon fades in over another
                // 400 ms.
                views.txtProgress.animate().alpha(0f).setDuration(400).withEndAction {
                    views.ivDone.alpha = 0f
                    views.ivDone.visibility = View.VISIBLE
                    views.ivDone.animate().alpha(1f).setDuration(400).start()
                }.start()

                // Result code 1: firmware upgraded
                requireActivity().setResult(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS)
                // The 3000 ms delay lets the done icon show before the activity closes with the
                // success result set above.
                Handler().postDelayed({ requireActivity().finish() }, 3000)
            } else showError()
        }
    }

    /**
     * Sets the failed result each time it shows. A later success overwrites it, since setResult
     * keeps only the last value.
     */
    private fun showError() {
        if (!isVisible) return

        // Retry calls downloadFirmwareBundle again, which deletes the file and starts over. Cancel
        // finishes the activity.
        AlertView(requireActivity()).showAlert(
            getString(R.string.firmware_upgrade_error),
            getString(R.string.firmware_upgrade_error_title),
            getString(R.string.firmware_upgrade_error_retry),
            { downloadFirmwareBundle() },
            getString(R.string.dialog_cancel_btn),
            { requireActivity().finish() },
        )

        // Result code 2: firmware upgrade failed
        requireActivity().setResult(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_FAILED)
    }

    private fun setDetails() {
        views.rvWarnings.adapter = FirmwareNotesListAdapter(
            requireContext(),
            views.rvWarnings.resources.getStringArray(R.array.firmware_warnings).toList()
        )
    }

    /**
     * Disconnects the device whenever the fragment is destroyed, whether the upgrade finished,
     * failed or is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        TheraWaveBleManager.getInstance().disconnectDevice()
    }

    private fun setListeners() {
        // Consumes back presses while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The empty body swallows back presses, so the screen closes only through the
                // alert buttons or the delayed finish. The callback is tied to the view lifecycle
                // and goes away with the view.
                override fun handleOnBackPressed() {
                }
            }
        )
    }
}
