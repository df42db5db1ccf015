/*
 * Fills the pair-device screen's image and two text views from the selected device's model id.
 * Subclasses pass their own views and a flag into displayDetail. It picks a branch, sets the
 * image's scale type and address, resolves the title and subtitle from string resources, and hands
 * both texts to setTitleSubTitle. Because it calls getString, displayDetail needs the fragment to
 * be attached to a context when it runs.
 */
package com.miravo.ui.onboarding.pairdevice

import android.widget.ImageView
import android.widget.TextView

import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.utils.setGlideUrlImage

/**
 * Open so onboarding screens can reuse the display logic; it holds no state of its own, so every
 * input arrives through parameters.
 */
open class BasePairDeviceFragment : BaseOnboardingFragment() {

    /**
     * The flag picks the title in the RPX, ra-prime, ra-pro and jetboot branches: true gives a
     * device-specific title resource, false the generic pair_device_title; the fr01 and Wave
     * branches ignore it. For example, ("RPX", true) gives ra_device_pair_title with
     * ra_device_pair_desc, while ("RPX", false) gives pair_device_title with the same subtitle.
     */
    fun displayDetail(
        isFTUF: Boolean,
        selectedDevice: SupportedDevice,
        imgPairDevice: ImageView,
        txtPairDeviceTitle: TextView,
        txtPairDeviceSubTitle: TextView
    ) {
        // Matching is exact and case-sensitive, so "ra-pro" and "RPX" are separate keys and "rpx"
        // would match nothing; with no else branch, an unmatched id changes no view.
        when (selectedDevice.deviceModelId) {
            "pro" -> imgPairDevice.setGlideUrlImage(
                "https://assets.vendor.example/public/v2/images/app/pair_pro.png"
            )
            "RPX" -> {
                // The scale type stays on the view after this call, so a later displayDetail on
                // the same view keeps it unless the new branch sets its own.
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_CROP
                imgPairDevice.setGlideUrlImage(
                    "https://assets.vendor.example/public/v2/images/app/pair_ra_pro_.png"
                )

                val deviceTitle: String =
                    if (isFTUF) {
                        getString(R.string.ra_device_pair_title)
                    } else {
                        getString(R.string.pair_device_title)
                    }
                val deviceSubTitle: String =
                    getString(R.string.ra_device_pair_desc)
                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle
                )
            }
            "elite" -> imgPairDevice.setGlideUrlImage(
                "https://assets.vendor.example/public/v2/images/app/pair_elite.png"
            )
            "prime" -> imgPairDevice.setGlideUrlImage(
                "https://assets.vendor.example/public/v2/images/app/pair_prime.png"
            )
            "ra-prime" -> {
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_CROP
                imgPairDevice.setGlideUrlImage(
                    "https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_prime_info.png"
                )
                // ra-prime differs from RPX and ra-pro only in its image and its title when the
                // flag is true.
                val deviceTitle: String =
                    if (isFTUF) {
                        getString(R.string.ra_prime_device_pair_title)
                    } else {
                        getString(R.string.pair_device_title)
                    }
                val deviceSubTitle: String =
                    getString(R.string.ra_device_pair_desc)

                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle
                )
            }
            "ra-pro" -> {
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_CROP
                imgPairDevice.setGlideUrlImage(
                    "https://assets.vendor.example/public/v2/images/app/firmware_update_ra_3_pro_info.png"
                )
                val deviceTitle: String =
                    if (isFTUF) {
                        getString(R.string.ra_device_pair_title)
                    } else {
                        getString(R.string.pair_device_title)
                    }
                val deviceSubTitle: String =
                    getString(R.string.ra_device_pair_desc)
                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle
                )
            }
            "fr01" -> {
                // The fr01 and Wave branches use CENTER_INSIDE rather than CENTER_CROP, so the
                // whole image stays visible inside the view's bounds.
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imgPairDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/pair_waveroller.png")
                val deviceTitle: String =
                    getString(R.string.pair_device_title)
                // The subtitle is a format resource filled with a device-name resource; fr01,
                // WaveDuo and WaveSolo share that format and differ only in the name they insert.
                val deviceSubTitle: String =
                    getString(
                        R.string.pair_device_subtitle_wave_roller,
                        getString(R.string.device_name_wave_roller))
                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle)
            }
            "WaveDuo" -> {
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imgPairDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/pair_wave_duo.png")
                val deviceTitle: String =
                    getString(R.string.pair_device_title)
                val deviceSubTitle: String =
                    getString(
                        R.string.pair_device_subtitle_wave_roller,
                        getString(R.string.device_name_wave_duo))
                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle)
            }
            "WaveSolo" -> {
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imgPairDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/pair_wave_solo.png")
                val deviceTitle: String =
                    getString(R.string.pair_device_title)
                val deviceSubTitle: String =
                    getString(
                        R.string.pair_device_subtitle_wave_roller,
                        getString(R.string.device_name_wave_solo))
                setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle)
            }
            "jetboot" -> {
                imgPairDevice.scaleType = ImageView.ScaleType.CENTER_CROP
                imgPairDevice.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ra_jetboot_ble_on.png")
                val deviceTitle: String =
                    if (isFTUF) {
                        getString(R.string.jetboots_pair_title)
                    } else {
                        getString(R.string.pair_device_title)
                    }
                // jetboot has its own subtitle resource, unlike the RPX, ra-prime and ra-pro
                // branches that share ra_device_pair_desc.
                val deviceSubTitle: String = getString(R.string.ra_device_jetboot_pair_desc)
               setTitleSubTitle(
                    txtPairDeviceTitle,
                    txtPairDeviceSubTitle,deviceTitle,deviceSubTitle
                )
            }
        }
    }

    /**
     * Every branch that changes text goes through here, so the title and subtitle are always set
     * together.
     */
    private fun setTitleSubTitle(
        txtPairDeviceTitle: TextView,
        txtPairDeviceSubTitle: TextView,
        deviceTitle: String,
        deviceSubTitle: String,
    ) {
        txtPairDeviceTitle.text = deviceTitle
        txtPairDeviceSubTitle.text = deviceSubTitle
    }
}
