/*
 * Shows a screen that asks for Bluetooth LE permissions before pairing, with an image and subtitle
 * chosen to match the device picked earlier in the add-device flow. onViewCreated first fills in
 * the views and then wires the click handlers. The selected device is read from an
 * OnBoardingViewModel scoped to the onDeviceManagementNav back stack entry, so it is shared with
 * the other screens of that graph. Tapping enable goes straight to the pairing screen if
 * permissions are already granted; otherwise it requests them and navigates only on a Success
 * result.
 */
package com.miravo.ui.home.devicemanagement.adddevice.enableble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentBlePermissionAddBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.miravo.utils.debugLog
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.setViewHeightPercentOfDevice

class AddEnableBLEPermissionFragment : BaseOnboardingFragment() {
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBlePermissionAddBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBlePermissionAddBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setOnClickListener()
    }

    private fun setUpViews() {
        // Sizes viewHeight as a percentage of the device height, using the percentage from an
        // integer resource.
        setViewHeightPercentOfDevice(
            requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.attachment_dialog_height_percentage)
        )

        val navControllerOnBoard = findNavController()
        // Lazy, so the back stack entry is looked up only when the view model is first built;
        // getBackStackEntry throws IllegalArgumentException if onDeviceManagementNav is not on the
        // back stack.
        val backStateEntryOnBoard by lazy { navControllerOnBoard.getBackStackEntry(R.id.onDeviceManagementNav) }
        // Owner and factory both come from the graph's back stack entry, so this returns the same
        // instance in which earlier screens stored selectedDevice, not a new fragment-scoped one.
        val onBoardViewModel: OnBoardingViewModel by viewModels(
            ownerProducer = { backStateEntryOnBoard },
            factoryProducer = { backStateEntryOnBoard.defaultViewModelProviderFactory })

        when (onBoardViewModel.selectedDevice.deviceType) {
            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                // Model ids are matched exactly and case-sensitively; any other id gets the
                // generic image and keeps the scale type set in the layout.
                when (onBoardViewModel.selectedDevice.deviceModelId) {
                    "RPX" -> {
                        binding.ivImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.ivImage.setGlideUrlImage("https://assets.example/public/v2/images/app/ble_permisson_ra_2.png")
                    }
                    "jetboot",
                    "ra-pro",
                    "ra-prime" -> {
                        binding.ivImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.ivImage.setGlideUrlImage("https://assets.example/public/v2/images/app/ble_permisson_ra_3.png")
                    }
                    else -> {
                        binding.ivImage.setGlideUrlImage("https://assets.example/public/v2/images/app/ble_permission_2.png")
                    }
                }
                // All three known device types fill the same subtitle template, each with its own
                // device type name.
                binding.txtSubTitle.text = String.format(
                    getString(R.string.add_ble_pairing_sub_title),
                    getString(R.string.device_type_recovery_air)
                )
            }

            SupportedDevices.DeviceType.ROLLER -> {
                binding.ivImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                binding.ivImage.setGlideUrlImage("https://assets.example/public/v2/images/app/ble_permisson_wave_series.png")
                binding.txtSubTitle.text = String.format(
                    getString(R.string.add_ble_pairing_sub_title),
                    getString(R.string.device_type_wave_series)
                )
            }

            SupportedDevices.DeviceType.THERAGUN -> {
                binding.ivImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                binding.ivImage.setGlideUrlImage("https://assets.example/public/v2/images/app/ble_permisson_theragun.png")
                binding.txtSubTitle.text = String.format(
                    getString(R.string.add_ble_pairing_sub_title),
                    getString(R.string.device_type_theragun)
                )
            }
            else -> {}
        }
    }

    private fun setOnClickListener() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.btnEnableBle.setOnClickListener {
            // Checking first skips the request when every BLE permission is already granted.
            if (!PermissionManager.isBlePermissionsGranted()) {
                val result = PermissionManager.getAllBlePermissions(activity)
                // The observer is tied to the view lifecycle; each tap while permissions are
                // missing starts a new request with its own observer.
                result.observe(viewLifecycleOwner) {
                    when (it) {
                        is LiveDataResult.Loading -> {
                            debugLog("error")
                        }
                        is LiveDataResult.Success -> {
                            // Only Success moves on; Loading and Error just log, and the user
                            // stays on this screen.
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
    }

    /**
     * Both branches of the enable button navigate through this single action.
     */
    private fun navigateToPairScreen() {
        findNavController().navigate(
            AddEnableBLEPermissionFragmentDirections.actionToAddPairDeviceFragment()
        )
    }
}
