/*
 * Shows the device list for one device category, passed in as a navigation argument, and sends the
 * user onward when a device is picked. newInstance builds the argument bundle from the matching
 * category, onCreateView inflates the binding, and onViewCreated fills the list, header and
 * listeners from that argument. Picks arrive through the base class's listener in three kinds. BLE
 * picks go to pairing or to a permission screen depending on PermissionManager, while other picks
 * go to saveDevice with a navigation callback and a snackbar callback.
 */
package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.databinding.FragmentDeviceSelectListBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.manager.permission.PermissionManager
import com.miravo.widget.CustomSnackBar

class DeviceListFragment : BaseDeviceListFragment() {
    private val args: DeviceListFragmentArgs by navArgs()
    var isViewInflated = false
    /**
     * Assigned only in onCreateView; reading it before the first inflate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDeviceSelectListBinding

    companion object {
        fun newInstance(deviceType: SupportedDevices.DeviceType) = DeviceListFragment().apply {
            // first throws NoSuchElementException if no category from getDeviceCategoryList has
            // the given deviceType; if several match, the earliest in the list wins.
            arguments = DeviceListFragmentArgs(
                SupportedDevices.getDeviceCategoryList().first { it.deviceType == deviceType }
            ).toBundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is inflated once and reused when the view is recreated
        if (!isViewInflated) {
            binding = FragmentDeviceSelectListBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list setup gets the name of the category's DeviceType, not the category model
        // itself.
        setUpDeviceList(binding.rvDevices, args.deviceType.deviceType.name)
        setUpViews()
        setListeners()
    }

    private fun setUpViews() {
        setOnBoardingProgress(true, true, 22)
        binding.ivIcon.setImageResource(args.deviceType.icon)
        binding.lblTitle.text = getString(args.deviceType.displayName)
        setViewModelInstance(getViewModelInstance())
    }

    private fun setListeners() {
        setDeviceListener(object : onDeviceSelected {
            override fun onBleDeviceSelected(selectedDevice: SupportedDevice) {
                // The destination depends only on whether BLE permissions are granted at the
                // moment of the pick: if granted it goes to pairing, otherwise to the permission
                // screen.
                if (PermissionManager.isBlePermissionsGranted()) {
                    findNavController().navigate(DeviceListFragmentDirections.actionDeviceSelectionFragmentToPairDeviceFragment())
                } else {
                    findNavController().navigate(DeviceListFragmentDirections.actionDeviceSelectionFragmentToBlePermissionFragment())
                }
            }

            override fun onNonBleDeviceSelected(selectedDevice: SupportedDevice) {
                saveDevice(selectedDevice, {
                    // The destination is chosen only once saveDevice invokes this callback.
                    // THERAGUN opens the attachment screen and RECOVERY_AIR the garment screen,
                    // each given the model id and 2; any other type goes to the get-started
                    // screen.
                    when (selectedDevice.deviceType) {
                        SupportedDevices.DeviceType.THERAGUN ->
                            findNavController().navigate(
                                DeviceListFragmentDirections.actionDeviceSelectionFragmentToFtuAttachmentFragment(
                                    selectedDevice.deviceModelId,
                                    2
                                )
                            )

                        SupportedDevices.DeviceType.RECOVERY_AIR ->
                            findNavController().navigate(
                                DeviceListFragmentDirections.actionDeviceSelectionFragmentToFtuGarmentFragment(
                                    selectedDevice.deviceModelId,
                                    2
                                )
                            )

                        else -> {
                            findNavController().navigate(DeviceListFragmentDirections.actionDeviceSelectionFragmentToGetStartedFragment())
                        }
                    }
                }, {
                    // The value saveDevice passes to its second callback is shown in a
                    // CustomSnackBar, and no navigation happens on this path.
                    CustomSnackBar.showSnackBar(it, true, requireActivity()).show(requireActivity())
                })
            }

            override fun onOtherDeviceSelected(selectedDevice: SupportedDevice) {
                // Unlike non-BLE picks, the destination does not depend on the device type:
                // navigateToHome runs once saveDevice calls back.
                saveDevice(selectedDevice, { navigateToHome() }, {
                    CustomSnackBar.showSnackBar(it, true, requireActivity()).show(requireActivity())
                })
            }

        })
    }
}
