/*
 * Shows a device pairing-retry screen whose image depends on the selected device's type and model.
 * It fills two subtitles with an enlarged leading bullet, and its retry button navigates to the
 * find-device destination. onCreateView must run first because it creates the binding, which
 * onViewCreated then uses to set up the views and the click listener.
 */
package com.miravo.ui.onboarding.retrypair

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentRetryPairBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.utils.setGlideUrlImage

class RetryPairFragment : BaseOnboardingFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRetryPairBinding
    private val args: RetryPairFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetryPairBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setOnBoardingProgress(true, true, 55)
        setClickListener()
    }

    private fun setUpView() {
        // Device types other than the three listed get no image call, so the image view keeps
        // whatever the layout supplies.
        when (getViewModelInstance().selectedDevice.deviceType) {
            SupportedDevices.DeviceType.THERAGUN -> binding.imgPairDevice.setGlideUrlImage("https://assets.app-vendor.example/public/v2/images/app/ble_permisson_theragun.png")
            // Model ids are matched exactly and case-sensitively, so "rpx" would fall through to
            // the default image.
            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                // The pairing image depends on the Recovery Air model
                when (getViewModelInstance().selectedDevice.deviceModelId) {
                    "RPX" -> binding.imgPairDevice.setGlideUrlImage("https://assets.app-vendor.example/public/v2/images/app/ble_permisson_ra_2.png")
                    "ra-pro", "ra-prime", "jetboot" -> binding.imgPairDevice.setGlideUrlImage("https://assets.app-vendor.example/public/v2/images/app/ble_permisson_ra_3.png")
                    else -> binding.imgPairDevice.setGlideUrlImage("https://assets.app-vendor.example/public/v2/images/app/ble_permission_2.png")
                }
            }
            SupportedDevices.DeviceType.ROLLER -> binding.imgPairDevice.setGlideUrlImage("https://assets.app-vendor.example/public/v2/images/app/ble_permisson_wave_series.png")
            else -> {}
        }
        // The formatted string is expected to start with the bullet character, because
        // setBulletSizeSpan resizes only the first character.
        val subTitle1 = getString(R.string.ra_firmware_update_release_note_bullet, getString(R.string.retry_pair_subtitle1))
        binding.txtPairDeviceSubTitle.text = setBulletSizeSpan(subTitle1)
        val subTitle2= getString(R.string.ra_firmware_update_release_note_bullet, getString(R.string.retry_pair_subtitle2))
        binding.txtPairDeviceSubTitle2.text = setBulletSizeSpan(subTitle2)
    }

    private fun setClickListener() {
        binding.btnRetryPairDevice.setOnClickListener {
            // Navigates by action id only, without passing arguments.
            findNavController().navigate(RetryPairFragmentDirections.actionRetryPairFragmentToFindDeviceFragment())
        }
    }

    /**
     * Sets only character 0 to 24 dp (the true flag means density-independent units), so a bullet
     * grows while the rest keeps the TextView's size. An empty string makes setSpan throw, because
     * the end index 1 is past the length 0.
     */
    private fun setBulletSizeSpan(text: String): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }


}
