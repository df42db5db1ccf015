/*
 * Runs the onboarding step that scans for a device, pairs with it, and then routes to the next
 * screen. onViewCreated hands the view model and the device list view to the base class and
 * registers a listener for scan events. onStart begins the search, and it runs after
 * onViewCreated, so the listener is in place before any scan events arrive. The listener hides the
 * headings while scanning and shows them once a device is found. A successful pairing goes to a
 * destination chosen by device type, a pairing error shows a snackbar, and a timeout opens the
 * retry screen.
 */
package com.miravo.ui.onboarding.devicefind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.ixreno.model.BaseScannedDevice
import com.miravo.databinding.FragmentFindDeviceBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices.DeviceType
import com.miravo.widget.CustomSnackBar

class DeviceFindListFragment : BaseDeviceFindListFragment() {

    private lateinit var binding: FragmentFindDeviceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base call's return value is discarded; this fragment's own inflated root becomes the
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFindDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBoardingProgress(true, true, 70)

        setViewModelInstance(getViewModelInstance())

        setupDeviceList(binding.rvDeviceList)

        // These callbacks reach the views through the binding, which was assigned in onCreateView,
        // before this point.
        setupDeviceListener(object : BaseDeviceFindListFragment.DeviceFindListeners {

            override fun onScanStart() {
                binding.tvTitle.visibility = View.GONE
                binding.tvSubTitle.visibility = View.GONE
            }

            override fun onDeviceFound() {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvSubTitle.visibility = View.VISIBLE
            }

            override fun onDevicePaired(device: BaseScannedDevice) {
                // The model id reported by the paired device is looked up to get the device type
                // that decides the destination below.
                val deviceDetail = SupportedDevices.getDeviceDetailById(device.deviceModelId)
                when (deviceDetail.deviceType) {

                    DeviceType.THERAGUN -> {
                        // Passes navigationFlow 2 instead of the default 0 used when the argument
                        // is omitted.
                        findNavController().navigate(DeviceFindListFragmentDirections.actionFindDeviceFragmentToFtuAttachmentFragment(deviceDetail.deviceModelId, 2))
                    }

                    DeviceType.RECOVERY_AIR -> {

                        // jetboot goes straight to get start
                        if (device.deviceModelId == "jetboot") {
                            findNavController().navigate(DeviceFindListFragmentDirections.actionFindDeviceFragmentToGetStartFragment())
                            // Returning here stops the garment navigation below from also running
                            // for this model id.
                            return
                        }

                        // other recovery air devices go to the garment screen
                        findNavController().navigate(DeviceFindListFragmentDirections.actionFindDeviceFragmentToFtuGarmentFragment(deviceDetail.deviceModelId, 2))
                    }

                    else -> {
                        // all other device types go to get start
                        findNavController().navigate(DeviceFindListFragmentDirections.actionFindDeviceFragmentToGetStartFragment())
                    }
                }
            }

            override fun onDevicePairError(msg: String) {
                // The pairing error message is shown unchanged, as a snackbar on the host
                // activity.
                CustomSnackBar.showSnackBar(msg, true, requireActivity()).show(requireActivity())
            }

            override fun onErrorTimeout(deviceModelId: String) {
                // Passes the model id of the device that timed out on to the retry screen.
                findNavController().navigate(DeviceFindListFragmentDirections.actionFindDeviceFragmentToRetryPairingFragment(deviceModelId))
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the fragment returns to the started state, so the search
        // restarts, for example after coming back from another screen.
        startSearchingForDevice()
    }
}
