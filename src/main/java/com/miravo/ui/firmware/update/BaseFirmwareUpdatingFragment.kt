/*
 * Base for firmware updating screens. onCreateView gets a FirmwareUpgradeVM and inflates the
 * layout, and onViewCreated blocks back presses and zeroes the wheel. Subclasses then call
 * downloadFWFile, feed progress through updateFirmwareProgress and finish with
 * showCompleteAnimation. All three view methods touch binding, so they must run after
 * onCreateView.
 */
package com.miravo.ui.firmware.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.miravo.databinding.FragmentNewFirmwareUpdateBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.manager.CrashReporter
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.utils.debugLog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The updating screen: downloads the firmware file, shows the progress wheel and the completion
 * tick. Back presses are ignored while it shows, so an update is not left half done.
 */
abstract class BaseFirmwareUpdatingFragment : BaseFirmwareUpdateFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNewFirmwareUpdateBinding
    lateinit var viewModel: FirmwareUpgradeVM
    /**
     * Assigned at the start of each downloadFWFile call, before the transfer ends, so it can name
     * a file still being written or one whose download failed.
     */
    lateinit var bundleFile: File

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
        binding = FragmentNewFirmwareUpdateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
        )
        updateFirmwareProgress(0)
    }

    /**
     * Downloads the firmware of firmwareDetails into the app's files as bundleFile and reports
     * on the main thread whether a non-empty file arrived.
     */
    fun downloadFWFile(firmwareDetails: FirmwareVersionCheckResponse, onComplete: (Boolean) -> Unit) {
        updateFirmwareProgress(0)
        // The name joins model and version with an underscore, so model M with version 1.0.3 gives
        // M_1.0.3.bin, and the same pair always reuses and overwrites the same file.
        bundleFile = File(requireContext().filesDir, "${firmwareDetails.deviceModel}_${firmwareDetails.version}.bin")
        // The coroutine writes through this local, so a later call that reassigns bundleFile
        // cannot redirect this download.
        val file = bundleFile
        // The scope ends with the view: if the view is destroyed mid-download, onComplete is not
        // called.
        viewLifecycleOwner.lifecycleScope.launch {
            val isSuccess = withContext(Dispatchers.IO) {
                try {
                    // Old content is removed first, so a failed download cannot leave an earlier
                    // file that passes the length check below.
                    if (file.exists()) file.delete()
                    val connection = URL(firmwareDetails.url).openConnection() as HttpURLConnection
                    // Each 6 s timeout applies to connecting or to a single read, not to the whole
                    // transfer.
                    connection.connectTimeout = 6000
                    connection.readTimeout = 6000
                    // For an HTTP error status, inputStream throws, so the catch below reports
                    // false.
                    connection.inputStream.use { input ->
                        file.outputStream().use { output -> input.copyTo(output) }
                    }
                    file.length() > 0
                } catch (e: Exception) {
                    CrashReporter.notify(e)
                    debugLog("firmware download error ${e.message}")
                    false
                }
            }
            onComplete(isSuccess)
        }
    }

    /**
     * Also undoes showCompleteAnimation: it hides the tick again and restores the percentage
     * text's alpha.
     */
    fun updateFirmwareProgress(progress: Int) {
        binding.ivDone.visibility = View.INVISIBLE
        binding.txtProgress.alpha = 1f
        binding.txtProgress.visibility = View.VISIBLE
        binding.txtProgress.text = "$progress%"
        binding.progressWheel.progress = progress
    }

    /**
     * Fades the percentage out and the completion tick in.
     */
    fun showCompleteAnimation() {
        // The two fades run one after the other, so the tick is fully shown about 800 ms after
        // this call.
        binding.progressWheel.progress = 100
        binding.txtProgress.animate().alpha(0f).setDuration(400).withEndAction {
            binding.ivDone.alpha = 0f
            binding.ivDone.visibility = View.VISIBLE
            binding.ivDone.animate().alpha(1f).setDuration(400).start()
        }.start()
    }
}
