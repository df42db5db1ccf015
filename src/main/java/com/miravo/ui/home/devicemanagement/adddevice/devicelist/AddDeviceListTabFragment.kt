/*
 * Shows the list of supported devices that can be added, as a tab inside the device-management
 * dialog. The layout is inflated once, sized as a percentage of the screen height, and then given
 * back handlers and device-selection callbacks through the base list fragment. A Bluetooth device
 * leads to pairing or to a permission screen, depending on whether permission is granted. Other
 * devices are saved first; on success they lead to an attachment screen or back to the device
 * list. Both back and list navigation depend on whether DeviceRepo remembers a default device.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentDeviceListTabAddBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.onboarding.deviceselect.BaseDeviceListFragment
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class AddDeviceListTabFragment : BaseDeviceListFragment() {

    private val args: AddDeviceListTabFragmentArgs by navArgs()
    /**
     * The flag lives on the fragment instance rather than the view, so a fragment whose view is
     * recreated reuses its existing binding instead of inflating again.
     */
    var isViewInflated: Boolean = false
    private lateinit var binding: FragmentDeviceListTabAddBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is discarded; this fragment always returns its own binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        if (!isViewInflated) {
            binding = FragmentDeviceListTabAddBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        initViews()
        setOnClickListener()
        // Tabs are set up last, after initViews has passed the add-flow view model instance to the
        // base class.
        setUpTabView(binding.viewpager, binding.tabLayout)
    }

    private fun setUpViews() {
        val currentWindow = requireActivity()
        setViewHeightPercentOfDevice(
            currentWindow,
            binding.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }

    private fun initViews() {
        // An INVISIBLE back arrow still keeps its space, so the header layout does not shift when
        // there is no back stack.
        if (args.hasBackStack) {
            binding.ivBack.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.INVISIBLE
        }
        setViewModelInstance(getViewModelInstanceAdd())
    }

    private fun setOnClickListener() {
        binding.ivBack.setOnClickListener {
            navigateBack()
        }
        ((parentFragment as NavHostFragment).parentFragment as DeviceManageDialogHostFragment).setOnBackPressedListener {
            navigateBack()
            return@setOnBackPressedListener true
        }
        setDeviceListener(object : BaseDeviceListFragment.onDeviceSelected {
            override fun onBleDeviceSelected(selectedDevice: SupportedDevice) {
                // The permission state alone decides between the pairing screen and the permission
                // request.
                if (PermissionManager.isBlePermissionsGranted())
                    findNavController().navigate(
                        AddDeviceListTabFragmentDirections.actionToAddPairDeviceFragment()
                    )
                else {
                    findNavController().navigate(
                        AddDeviceListTabFragmentDirections.actionToAddBlePermissionFragment()
                    )
                }
            }

            override fun onNonBleDeviceSelected(selectedDevice: SupportedDevice) {
                // If the save fails, the API error is shown in a snackbar and no navigation
                // happens.
                saveDevice(
                    selectedDevice,
                    onSuccess = {
                        if (selectedDevice.deviceType == SupportedDevices.DeviceType.THERAGUN) {
                            findNavController().navigate(
                                AddDeviceListTabFragmentDirections.actionToDMAttachmentFragment(
                                    selectedDevice.deviceModelId,
                                    1
                                )
                            )
                        } else {
                            navigateToDeviceList()
                        }
                    }, onApiError = { apiError ->
                        CustomSnackBar.showSnackBar(
                            apiError, true, requireActivity(),
                            5000, view
                        ).show(requireActivity())
                    }
                )
            }

            // Devices in the other category are saved the same way but always return to the device
            // list on success, whatever their type.
            override fun onOtherDeviceSelected(selectedDevice: SupportedDevice) {
                saveDevice(
                    selectedDevice,
                    onSuccess = {
                        navigateToDeviceList()
                    }, onApiError = { apiError ->
                        CustomSnackBar.showSnackBar(
                            apiError, true, requireActivity(),
                            5000, view
                        ).show(requireActivity())
                    }
                )
            }
        })
    }

    private fun navigateBack() {
        // With no default device remembered, the whole dialog is dismissed rather than popping one
        // screen.
        if (DeviceRepo.lastKnowDefaultDevice == null) {
            ((parentFragment as NavHostFragment).parentFragment as DeviceManageDialogHostFragment).dismissDialog()
        } else {
            // navigateUp is skipped when the fragment is no longer added, where findNavController
            // could not resolve a controller.
            if (isAdded) {
                findNavController().navigateUp()
            }
        }
    }

    private fun navigateToDeviceList() {
        if (DeviceRepo.lastKnowDefaultDevice == null) {
            // With no default device, the my-devices list is opened with false as its argument;
            // otherwise the stack is popped back to the earlier screen.
            findNavController().navigate(
                AddDeviceListTabFragmentDirections.actionToMyDevicesListFragment(
                    false
                )
            )
        } else {
            findNavController().navigateUp()
        }

    }
}
