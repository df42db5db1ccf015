/*
 * Shows the final restart step of the firmware update, with a title, optional subtitle, image and
 * progress display chosen by the device model in the navigation argument. The view is inflated
 * once per fragment instance and filled in onViewCreated. The Done button is the only way forward:
 * it reports success to the hosting activity and finishes it, while back presses are swallowed.
 */
package com.miravo.ui.firmware.recoveryair.restart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentRestartDeviceBinding
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.setMargin

class RestartDeviceFragment : BaseFirmwareUpdateFragment() {

    private lateinit var binding: FragmentRestartDeviceBinding
    /**
     * Guards inflation so that later onCreateView calls on the same instance return the first
     * binding's root instead of inflating a new layout.
     */
    var isViewInflated: Boolean = false
    private val args by navArgs<RestartDeviceFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!isViewInflated) {
            binding = FragmentRestartDeviceBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setListeners()
    }

    private fun setUpViews() {

        // Only three model ids are handled. Any other id leaves the layout's own text, image and
        // margins untouched and does not call setOnBoardingProgress.
        when (args.firmwareDetails.device.details.deviceModelId) {
            "ra-pro" -> {
                // The first two branches differ only in the image: both drop the subtitle and hide
                // the progress display. The third branch keeps a subtitle and shows progress at
                // 100 with no back arrow.
                binding.lblTitle.setMargin(
                    0, resources.getDimension(R.dimen.extra_padding_remove_full_card).toInt(), 0, 0
                )
                binding.lblTitle.text = getString(R.string.ra_firmware_update_restart_device_title)
                binding.lblSubTitle.visibility = View.GONE

                binding.ivRestart.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_pro_restart.png")
                setOnBoardingProgress(isVisibleProgress = false)
            }
            "ra-prime" -> {
                binding.lblTitle.setMargin(
                    0, resources.getDimension(R.dimen.extra_padding_remove_full_card).toInt(), 0, 0
                )
                binding.lblTitle.text = getString(R.string.ra_firmware_update_restart_device_title)
                binding.lblSubTitle.visibility = View.GONE
                binding.ivRestart.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_prime_restart.png")
                setOnBoardingProgress(isVisibleProgress = false)
            }
            "jetboot" -> {
                binding.lblTitle.setMargin(
                    0, resources.getDimension(R.dimen.on_boarding_top_margin).toInt(), 0, 0
                )
                binding.lblTitle.text =
                    getString(R.string.ra_firmware_update_restart_jetboot_device_title)
                binding.lblSubTitle.text =
                    getString(R.string.ra_firmware_update_restart_device_subtitle)
                binding.ivRestart.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_jetboot_restart.png")
                setOnBoardingProgress(
                    isVisibleProgress = true, isBackArrowVisible = false, progressValue = 100
                )
            }
        }
    }

    private fun setListeners() {
        binding.btnDone.setOnClickListener {
            // The result code is set before finish so that the activity that started this one
            // receives success.
            requireActivity().setResult(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS)
            requireActivity().finish()
        }

        // Registered against the view lifecycle and enabled from the start, so every back press is
        // consumed while this view exists and cannot leave the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // disabled going back
                }
            })
    }

}
