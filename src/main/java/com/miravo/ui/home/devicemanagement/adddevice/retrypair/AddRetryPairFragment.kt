/*
 * Shows the retry-pairing step. It reads the required deviceModelId argument, looks up that
 * model's device type and loads a remote illustration with Glide. The image is picked by type, and
 * for recovery-air devices also by model id. It also sets a subtitle built from a format string
 * and two substrings. The retry button goes back to the find-device step, and the back arrow
 * navigates up.
 */
package com.miravo.ui.home.devicemanagement.adddevice.retrypair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentRetryPairAddBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.setViewHeightPercentOfDevice

/**
 * Retry Pair a new device
 */

class AddRetryPairFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentRetryPairAddBinding
    /**
     * Built lazily through AddRetryPairFragmentArgs.fromBundle on first access in setUpViews, so a
     * missing or null id throws IllegalArgumentException there rather than at fragment creation.
     */
    private val args: AddRetryPairFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetryPairAddBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()

        binding.btnRetryPairDevice.setOnClickListener {
            findNavController().navigate(AddRetryPairFragmentDirections.actionToAddFindDeviceFragment())
        }

        setOnClickListener()
    }

    private fun setUpViews() {
        // Uses attachment_dialog_height_percentage rather than the device-management percentage
        // that the pair screen uses.
        setViewHeightPercentOfDevice(
            requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.attachment_dialog_height_percentage)
        )

        val deviceType: SupportedDevices.DeviceType =
            SupportedDevices.getDeviceDetailById(args.deviceModelId).deviceType

        // Device types other than the three matched here load no image, so ivDevice keeps whatever
        // the layout gives it.
        when (deviceType) {
            SupportedDevices.DeviceType.THERAGUN -> {
                binding.ivDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ble_permisson_theragun.png")
            }
            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                // The match is exact and case-sensitive: "ra-pro" gets the first image, "RPX" the
                // second, and "rpx" or any other id falls to the generic image.
                when (args.deviceModelId) {
                    "jetboot", "ra-prime", "ra-pro" ->
                        binding.ivDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ble_permisson_ra_3.png")
                    "RPX" ->
                        binding.ivDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ble_permisson_ra_2.png")
                    else -> {
                        binding.ivDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ble_permission_2.png")
                    }
                }
            }
            SupportedDevices.DeviceType.ROLLER -> {
                binding.ivDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ble_permisson_wave_series.png")
            }
            else -> {}
        }

        // The two substrings are passed as the format arguments of add_device_retry_pair_msg, in
        // this order.
        binding.txtPairDeviceSubTitle.text = getString(
            R.string.add_device_retry_pair_msg,
            getString(R.string.retry_pair_subtitle1),
            getString(R.string.retry_pair_subtitle2)
        )
    }

    private fun setOnClickListener() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
