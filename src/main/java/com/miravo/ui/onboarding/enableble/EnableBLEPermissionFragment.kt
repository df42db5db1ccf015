/*
 * Shows an onboarding screen that asks for Bluetooth LE permissions before device pairing, and
 * adapts its title and background image to the device selected in the shared onboarding view
 * model. Setup runs from onViewCreated, after onCreateView has inflated the binding that every
 * later step uses. The enable button goes straight to the pairing screen when permissions are
 * already granted; otherwise it requests them and navigates only on a success result. The not-now
 * link leaves through the base class's home navigation.
 */
package com.miravo.ui.onboarding.enableble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentBlePermissionBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices.DeviceType
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.utils.debugLog
import com.miravo.utils.setGlideUrlImage

class EnableBLEPermissionFragment :
    BaseOnboardingFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentBlePermissionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentBlePermissionBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    private fun setUpView() {

        setOnBoardingProgress(
            isVisibleProgress = true,
            isBackArrowVisible = false,
            progressValue = 27
        )

        binding.btnEnableBle.setOnClickListener {

            // A request is made only when permissions are missing. Its LiveData is observed with
            // the view lifecycle owner, so updates stop once the view is destroyed.
            if (!PermissionManager.isBlePermissionsGranted()) {
                PermissionManager.getAllBlePermissions(activity)
                    .observe(viewLifecycleOwner) { statusResult ->
                        when (statusResult) {
                            is LiveDataResult.Loading -> {
                                debugLog("error")
                            }
                            is LiveDataResult.Success -> {
                                navigateToPairScreen()
                            }
                            is LiveDataResult.Error -> {
                                debugLog("error")
                            }
                        }
                    }
            } else {
                navigateToPairScreen()
            }
        }

        // Only the three listed device types set the title and image; any other type leaves both
        // untouched.
        when (getViewModelInstance().selectedDevice.deviceType) {
            DeviceType.THERAGUN -> {
                // Fills the subtitle's format argument with a line break followed by the device
                // type name, so the name starts on its own line.
                val title =
                    getString(R.string.add_ble_pairing_sub_title).format("\n" + getString(R.string.device_type_theragun))
                binding.txtTitle.text = title
                binding.imgBg.setGlideUrlImage(
                    "https://assets.brand.example/public/v2/images/app/ble_permisson_theragun.png"
                )
            }
            DeviceType.RECOVERY_AIR -> {
                val title =
                    getString(R.string.add_ble_pairing_sub_title).format("\n" + getString(R.string.device_type_recovery_air))
                binding.txtTitle.text = title
                // Matching on the model id is exact and case-sensitive. Three ids share one image,
                // one id gets a second image, and every other id falls back to a generic image.
                when (getViewModelInstance().selectedDevice.deviceModelId) {
                    "jetboot", "ra-prime", "ra-pro" -> {
                        binding.imgBg.setGlideUrlImage(
                            "https://assets.brand.example/public/v2/images/app/ble_permisson_ra_3.png"
                        )
                    }
                    "RPX" -> {
                        binding.imgBg.setGlideUrlImage(
                            "https://assets.brand.example/public/v2/images/app/ble_permisson_ra_2.png"
                        )
                    }
                    else -> {
                        binding.imgBg.setGlideUrlImage(
                            "https://assets.brand.example/public/v2/images/app/ble_permission_2.png"
                        )
                    }
                }
            }
            DeviceType.ROLLER -> {
                val title =
                    getString(R.string.add_ble_pairing_sub_title).format("\n" + getString(R.string.device_type_wave_series))
                binding.txtTitle.text = title
                binding.imgBg.setGlideUrlImage(
                    "https://assets.brand.example/public/v2/images/app/ble_permisson_wave_series.png"
                )
            }
            else -> {}
        }

        // Skipping the permission step calls the base class's home navigation with true.
        binding.txtNotNow.setOnClickListener {
            navigateToHome(true)
        }
    }

    /**
     * Reached both after a successful request and when permissions were already granted.
     */
    private fun navigateToPairScreen() {
        findNavController().navigate(
            EnableBLEPermissionFragmentDirections.actionBlePermissionFragmentToPairDeviceFragment()
        )
    }
}
