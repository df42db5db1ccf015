/*
 * Shows the tabbed list of supported devices during onboarding and sends the user onward once a
 * device is picked. onCreateView supplies the view, then onViewCreated wires the pager and tabs
 * and registers the selection callback with the base class. Bluetooth devices go to pairing or to
 * the permission screen. Other devices are saved first: navigation happens only from the save's
 * success callback, and failures are shown in a snackbar.
 */
package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentDeviceListTabBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.manager.permission.PermissionManager
import com.miravo.widget.CustomSnackBar

class DeviceListTabFragment : BaseDeviceListFragment() {
    private lateinit var binding: FragmentDeviceListTabBinding
    var isViewInflated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class's result is discarded; the returned view always comes from this
        // fragment's own binding.
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated once and reused when the view is recreated.
        if (!isViewInflated) {
            binding = FragmentDeviceListTabBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews reads binding, so it has to run after onCreateView has assigned it; otherwise
        // the lateinit access throws.
        setUpViews()
        setListeners()
    }

    private fun setListeners() {
        setDeviceListener(object : onDeviceSelected {
            override fun onBleDeviceSelected(selectedDevice: SupportedDevice) {
                // With Bluetooth permissions already granted the user goes straight to pairing;
                // otherwise the permission screen comes first. Neither route passes the selected
                // device along.
                if (PermissionManager.isBlePermissionsGranted())
                    findNavController().navigate(
                        DeviceListTabFragmentDirections.actionDeviceSelectionFragmentToPairDeviceFragment()
                    )
                else findNavController().navigate(
                    DeviceListTabFragmentDirections
                        .actionDeviceSelectionFragmentToBlePermissionFragment()
                )
            }

            override fun onNonBleDeviceSelected(selectedDevice: SupportedDevice) {
                // Navigation waits for the save's success lambda; the second lambda receives an
                // error message and shows it in a snackbar, leaving the user on this screen.
                saveDevice(selectedDevice, {
                    // Only THERAGUN devices go to the attachment screen, carrying their model id
                    // and a navigationFlow of 2; every other non-Bluetooth type goes to the
                    // get-started screen.
                    if (selectedDevice.deviceType == SupportedDevices.DeviceType.THERAGUN) {
                        findNavController().navigate(
                            DeviceListTabFragmentDirections.actionDeviceSelectionFragmentToFtuAttachmentFragment(
                                selectedDeviceId = selectedDevice.deviceModelId,
                                navigationFlow = 2
                            )
                        )
                    } else {
                        findNavController().navigate(
                            DeviceListTabFragmentDirections.actionDeviceSelectionFragmentToGetStartedFragment()
                        )
                    }
                },
                    { error: String ->
                        CustomSnackBar.showSnackBar(
                            error, true, requireActivity()
                        ).show(requireActivity())
                    }
                )
            }

            override fun onOtherDeviceSelected(selectedDevice: SupportedDevice) {
                // Unlike the non-Bluetooth path, a successful save leads to navigateToHome
                // whatever the device type is.
                saveDevice(
                    selectedDevice,
                    { navigateToHome() },
                    { error: String ->
                        CustomSnackBar.showSnackBar(
                            error, true, requireActivity()
                        ).show(requireActivity())
                    }
                )
            }
        })
    }


    private fun setUpViews() {
        // The lambda given here navigates by destination id to getStartFragment rather than
        // through a directions action.
        setOnBoardingProgress(true, true, 22, {
            findNavController().navigate(R.id.getStartFragment)
        })
        // The view model is set before setUpTabView runs, so it is in place when the pager and tab
        // layout are wired.
        setViewModelInstance(getViewModelInstance())
        setUpTabView(binding.viewpager, binding.tabLayout)
    }

}
