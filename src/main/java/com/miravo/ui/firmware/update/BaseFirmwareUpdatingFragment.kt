package com.miravo.ui.firmware.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.miravo.databinding.FragmentNewFirmwareUpdateBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.manager.CrashReporter
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.ui.firmware.FirmwareUpgradeVM
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseFirmwareUpdatingFragment : BaseFirmwareUpdateFragment() {

    lateinit var viewModel: FirmwareUpgradeVM
    lateinit var views: FragmentNewFirmwareUpdateBinding
    lateinit var bundleFile: File

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
        views = FragmentNewFirmwareUpdateBinding.inflate(inflater)
        return views.root
    }

    fun downloadFWFile(firmwareDetails: FirmwareVersionCheckResponse, onComplete: (isSuccess: Boolean) -> Unit) {
        updateFirmwareProgress(0)
        bundleFile = File("${requireContext().filesDir}/${firmwareDetails.deviceModel}_${firmwareDetails.version}.bin")
        if (bundleFile.exists()) {
            bundleFile.delete()
        }
        lifecycleScope.launch {
            val isSuccess = withContext(Dispatchers.IO) {
                try {
                    URL(firmwareDetails.url).openStream().use { input ->
                        FileOutputStream(bundleFile).use { output -> input.copyTo(output) }
                    }
                    bundleFile.length() > 0
                } catch (e: Exception) {
                    CrashReporter.notify(e)
                    false
                }
            }
            onComplete(isSuccess)
        }
    }

    fun updateFirmwareProgress(progress: Int) {
        views.ivDone.visibility = View.INVISIBLE
        views.txtProgress.visibility = View.VISIBLE
        views.txtProgress.text = "$progress%"
        views.progressWheel.progress = progress
    }

    fun showCompleteAnimation() {
        views.txtProgress.animate().alpha(0f).setDuration(400).withEndAction {
            views.ivDone.alpha = 0f
            views.ivDone.visibility = View.VISIBLE
            views.ivDone.animate().alpha(1f).setDuration(400).start()
        }.start()
    }
}
