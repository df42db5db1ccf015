/*
 * Shows the supported devices of one category inside the device-management dialog and sends the
 * user on once a device is picked. The layout is inflated only once, then the title, height and
 * list are set up, with the list itself built by the base class. Picking a BLE device opens either
 * pairing or the BLE permission screen. Other devices are saved first; on success the user goes to
 * a type-specific screen or the device list, and on failure an error snackbar is shown. While
 * resumed, the fragment takes over the dialog host's back handling, and it hands that back in
 * onPause.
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
import com.miravo.databinding.FragmentDeviceSelectListAddBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices.DeviceType
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.onboarding.deviceselect.BaseDeviceListFragment
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class AddDeviceListFragment : BaseDeviceListFragment() {
    /**
     * deviceType gives the title's string resource through displayName, and its inner deviceType
     * enum name is used as the list's screen code.
     */
    private val args: AddDeviceListFragmentArgs by navArgs()

    /**
     * Once true, later onCreateView calls return the root of the first binding instead of
     * inflating a new one.
     */
    var isViewInflated: Boolean = false
    private lateinit var binding: FragmentDeviceSelectListAddBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; only this fragment's binding root is used.
        super.onCreateView(inflater, container, savedInstanceState)
        if (!isViewInflated) {
            binding = FragmentDeviceSelectListAddBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews must run first because it reads binding, which is only set in onCreateView,
        // and it sets up the list before the view model is attached.
        setUpViews()
        initViews()
        setOnClickListener()
    }

    private fun setUpViews() {
        binding.lblTitle.text = getString(args.deviceType.displayName)
        // The container height is a percentage of the device screen, read from an integer
        // resource.
        setViewHeightPercentOfDevice(requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
        binding.lblTitle.text = getString(args.deviceType.displayName)
        setUpDeviceList(recyclerView = binding.rvDevices, screenCode = args.deviceType.deviceType.name)
    }

    private fun initViews() {
        setViewModelInstance(viewModel = getViewModelInstanceAdd())
    }

    /**
     * Casts assume this fragment sits in a NavHostFragment whose parent is
     * DeviceManageDialogHostFragment; any other hosting throws ClassCastException. While paused,
     * the host's back listener is a lambda that returns false and does not navigate.
     */
    override fun onPause() {
        super.onPause()
        (parentFragment as NavHostFragment).parentFragment.let {
            (it as DeviceManageDialogHostFragment).setOnBackPressedListener { false }
        }
    }

    /**
     * While resumed, a back press in the host dialog pops this fragment's own nav stack and
     * returns true.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as NavHostFragment).parentFragment.let {
            (it as DeviceManageDialogHostFragment).setOnBackPressedListener {
                navigateBack()
                true
            }
        }
    }
    private fun setOnClickListener() {
        binding.ivBack.setOnClickListener {
            navigateBack()
        }
        // The base class reports a pick through one of three callbacks, depending on the kind of
        // device.
        setDeviceListener(object : onDeviceSelected {
            override fun onBleDeviceSelected(selectedDevice: SupportedDevice) {
                // Neither route is given selectedDevice.
                if (PermissionManager.isBlePermissionsGranted()) {
                    findNavController().navigate(AddDeviceListFragmentDirections.actionToAddPairDeviceFragment())
                } else {
                    findNavController().navigate(AddDeviceListFragmentDirections.actionToAddBlePermissionFragment())
                }
            }

            override fun onNonBleDeviceSelected(selectedDevice: SupportedDevice) {
                // saveDevice takes a success lambda first and then a failure lambda that receives
                // the error label.
                saveDevice(selectedDevice, {
                    when (selectedDevice.deviceType) {
                        // THERAGUN goes to the attachment screen and RECOVERY_AIR goes to the
                        // garment screen, each with the model id and navigationFlow 1. Any other
                        // type falls through to the device list.
                        DeviceType.THERAGUN -> findNavController().navigate(
                            AddDeviceListFragmentDirections.actionToDMAttachmentFragment(
                                selectedDeviceId = selectedDevice.deviceModelId,
                                navigationFlow = 1
                            )
                        )
                        DeviceType.RECOVERY_AIR -> findNavController().navigate(
                            AddDeviceListFragmentDirections.actionToDMGarmentAddFragment(
                                selectedDeviceId = selectedDevice.deviceModelId,
                                navigationFlow = 1
                            )
                        )
                        else -> navigateToDeviceList()
                    }
                }, {
                    // Shows a 5000 ms error snackbar, anchored to this fragment's view, with the
                    // label passed to the failure lambda.
                    val snackBarInstance = CustomSnackBar.showSnackBar(
                        label = it,
                        isError = true,
                        activity = requireActivity(),
                        duration = 5000,
                        rootView = view
                    )
                    snackBarInstance.show(requireActivity())
                })
            }

            // Here a successful save always goes straight to the device list, with no branching on
            // type.
            override fun onOtherDeviceSelected(selectedDevice: SupportedDevice) {
                saveDevice(selectedDevice, {
                    navigateToDeviceList()
                }, {
                    val snackBarInstance = CustomSnackBar.showSnackBar(
                        label = it,
                        isError = true,
                        activity = requireActivity(),
                        duration = 5000,
                        rootView = view
                    )
                    snackBarInstance.show(requireActivity())
                })
            }
        })
    }
    private fun navigateBack() {
        findNavController().navigateUp()
    }
    /**
     * Public, so code outside this class can also jump to the device list; it always passes false
     * as the argument.
     */
    fun navigateToDeviceList() {
        findNavController().navigate(AddDeviceListFragmentDirections.actionToMyDevicesListFragment(false))
    }
}
