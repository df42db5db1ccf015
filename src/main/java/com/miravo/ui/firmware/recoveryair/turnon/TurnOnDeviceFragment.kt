/*
 * Shows the turn-on step of a firmware upgrade. Its title, subtitle, image and progress bar depend
 * on the navigation arguments. Continue forwards those arguments unchanged to the prepare-updating
 * step. onCreateView makes the binding that onViewCreated then fills through setUpViews and
 * setListeners, so those two steps must run after the view exists.
 */
package com.miravo.ui.firmware.recoveryair.turnon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentDeviceTurnOnBinding
import com.miravo.ui.firmware.BaseFirmwareUpdateFragment
import com.miravo.utils.setGlideUrlImage

class TurnOnDeviceFragment : BaseFirmwareUpdateFragment() {

    private lateinit var binding: FragmentDeviceTurnOnBinding
    var isViewInflated = false

    private val args: TurnOnDeviceFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated only once per fragment instance. When the view is recreated, for
        // example on return through the back stack, the earlier root view is returned again.
        if (!isViewInflated) {
            binding = FragmentDeviceTurnOnBinding.inflate(inflater)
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
        // A count of exactly 1 selects the first-boot texts. Any other value, such as 2, selects
        // the second-boot texts, hides the back arrow and blocks system back.
        if (args.updatingDeviceCount == 1) {
            binding.lblTitle.text = getString(R.string.ra_jetboot_firmware_upgrade_title)
            binding.lblSubTitle.text = getString(R.string.ra_jetboot_firmware_upgrade_sub_title)
            // If the helper reports two or more devices needing the upgrade, the "first" image and
            // progress 13 are used. A result of 1 or 0 gives the "second" image and progress 25.
            val shouldUpdateLeftDevice = getUpgradeRequireDeviceCount(args.firmwareDetails) > 1
            if (shouldUpdateLeftDevice) {
                binding.ivTurnOn.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_jetboot_turn_on_first.png")
                setOnBoardingProgress(
                    isVisibleProgress = true,
                    isBackArrowVisible = true,
                    progressValue = 13,
                )
            } else {
                binding.ivTurnOn.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_jetboot_turn_on_second.png")
                setOnBoardingProgress(
                    isVisibleProgress = true,
                    isBackArrowVisible = true,
                    progressValue = 25,
                )
            }
        } else {
            binding.lblTitle.text =
                getString(R.string.ra_jetboot_firmware_upgrade_second_boot_title)
            binding.lblSubTitle.text =
                getString(R.string.ra_jetboot_firmware_upgrade_second_boot_sub_title)
            binding.ivTurnOn.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_jetboot_turn_on_second.png")
            setOnBoardingProgress(
                isVisibleProgress = true, isBackArrowVisible = false,
                progressValue = 52,
            )
            // The callback is enabled and has an empty handler, so system back does nothing.
            // Because it is bound to viewLifecycleOwner, it is removed when this view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // Swallows back presses on this screen.
                    override fun handleOnBackPressed() {
                    }
                }
            )
        }
    }

    private fun setListeners() {
        // Both arguments are passed on as received, so the next screen sees the same count and
        // firmware details.
        binding.btnContinue.setOnClickListener {
            navigateHandle(
                TurnOnDeviceFragmentDirections.actionToPrepareUpdatingFragment(
                    firmwareDetails = args.firmwareDetails,
                    updatingDeviceCount = args.updatingDeviceCount,
                )
            )
        }
    }
}
