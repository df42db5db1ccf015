/*
 * Runs the scanning step of adding a device from device management on top of
 * BaseDeviceFindListFragment. Once the view exists it supplies its layout, view model, list view
 * and callbacks, and scanning is started in onStart. Pairing results arrive through a
 * DeviceFindListeners object and pick the next screen by device type: attachments, garments, the
 * device list, or a pop back past the category list. The titles stay hidden until a device is
 * found.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicefind

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.ixreno.model.BaseScannedDevice
import com.miravo.R
import com.miravo.databinding.FragmentFindDeviceAddBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.ui.onboarding.devicefind.BaseDeviceFindListFragment
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class AddDeviceFindListFragment : BaseDeviceFindListFragment() {

    private lateinit var binding: FragmentFindDeviceAddBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base onCreateView still runs, but its returned view is discarded and this fragment's
        // own binding root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFindDeviceAddBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setViewModelInstance(getViewModelInstanceAdd())
        setupDeviceList(binding.rvDeviceList)
        setUpDeviceListeners()
    }

    private fun setUpView() {
        setViewHeightPercentOfDevice(
            requireActivity() as Activity,
            binding.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }


    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so scanning is requested again each time the fragment
        // returns to the foreground, including after coming back from a screen it navigated to.
        startSearchingForDevice()
    }

    /**
     * This is read once when the fragment instance is constructed, so it records whether a default
     * device existed before this pairing, and later changes in DeviceRepo are not seen.
     */
    val prevDefaultDevice: DeviceDetails? = DeviceRepo.lastKnowDefaultDevice

    private fun setUpDeviceListeners() {
        setupDeviceListener(object : DeviceFindListeners {
            override fun onDevicePaired(device: BaseScannedDevice) {
                val deviceDetails = SupportedDevices.getDeviceDetailById(device.deviceModelId)
                if (deviceDetails.deviceType == SupportedDevices.DeviceType.THERAGUN) {
                    // Theragun devices go on to attachment setup with navigationFlow 1 rather than
                    // the default 0.
                    findNavController().navigate(
                        AddDeviceFindListFragmentDirections.actionToDMAttachmentFragment(
                            deviceDetails.deviceModelId,
                            1
                        )
                    )
                } else if (deviceDetails.deviceType == SupportedDevices.DeviceType.RECOVERY_AIR) {
                    // if the model id is jetboot no need to show the garment dialog
                    if (deviceDetails.deviceModelId == "jetboot") {
                        // This is the same device-list destination with hasBackStack false that is
                        // used below when no earlier default device existed.
                        findNavController().navigate(
                            AddDeviceFindListFragmentDirections.actionToMyDevicesListFragment(
                                hasBackStack = false
                            )
                        )
                    } else {
                        findNavController().navigate(
                            AddDeviceFindListFragmentDirections.actionToDMGarmentAddFragment(
                                deviceDetails.deviceModelId,
                                1
                            )
                        )
                    }
                } else {
                    // With no earlier default device the user is sent to the device list.
                    // Otherwise the stack is popped inclusively, so addDevicesCategoryListFragment
                    // itself is removed too and the user lands on whatever preceded it.
                    if (prevDefaultDevice == null) {
                        findNavController().navigate(
                            AddDeviceFindListFragmentDirections.actionToMyDevicesListFragment(
                                hasBackStack = false
                            )
                        )
                    } else {
                        findNavController().popBackStack(R.id.addDevicesCategoryListFragment, true)
                    }
                }
            }

            override fun onDevicePairError(msg: String) {
                CustomSnackBar.showSnackBar(msg, true, requireActivity(), 5000, view)
                    .show(requireActivity())
            }

            override fun onErrorTimeout(deviceModelId: String) {
                // Redirect to the add retry pair fragment in this case
                val actionToRPF =
                    AddDeviceFindListFragmentDirections.actionToAddRetryPairFragment(deviceModelId)
                // The timed-out model id becomes the retry screen's deviceModelId argument.
                findNavController().navigate(actionToRPF)
            }

            override fun onScanStart() {
                // INVISIBLE rather than GONE keeps the titles' space, so the layout does not shift
                // when onDeviceFound shows them again.
                binding.tvTitle.visibility = View.INVISIBLE
                binding.tvSubTitle.visibility = View.INVISIBLE
            }

            override fun onDeviceFound() {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvSubTitle.visibility = View.VISIBLE
            }
        })
    }
}
