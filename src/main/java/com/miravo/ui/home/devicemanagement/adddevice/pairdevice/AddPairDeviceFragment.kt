/*
 * Shows the pre-pairing step of the add-device flow. It inflates the layout and sizes a height
 * view to a percentage of the screen taken from an integer resource. It then fills the image,
 * title and subtitle through the base class's displayDetail, using the device selected in a view
 * model scoped to the device-management navigation graph. The pair button moves on to the
 * find-device step, and the back arrow navigates up.
 */
package com.miravo.ui.home.devicemanagement.adddevice.pairdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.miravo.R
import com.miravo.databinding.FragmentPairDeviceAddBinding
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.miravo.ui.onboarding.pairdevice.BasePairDeviceFragment
import com.miravo.utils.setViewHeightPercentOfDevice

/**
 * Pre Add a new device
 */

class AddPairDeviceFragment : BasePairDeviceFragment() {

    /**
     * Assigned in onCreateView; onViewCreated and every helper read it afterwards, so touching it
     * earlier throws.
     */
    private lateinit var binding: FragmentPairDeviceAddBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPairDeviceAddBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // Navigates through the root view's NavController, which is the same controller that
        // findNavController on the fragment returns.
        binding.btnPairDevice.setOnClickListener {
            view.findNavController().navigate(AddPairDeviceFragmentDirections.actionToAddFindDeviceFragment())
        }
        // View model shared across the device management navigation graph
        val onBoardingViewModel: OnBoardingViewModel by navGraphViewModels(R.id.onDeviceManagementNav)
        // The view model lives as long as the device-management graph, so a device chosen on an
        // earlier screen in that graph is read here without arguments.
        val selectedDevice = onBoardingViewModel.selectedDevice
        displayDetail(
            false,
            selectedDevice,
            binding.imgPairDevice,
            binding.lblTitle,
            binding.txtPairDeviceSubTitle
        )
        setOnClickListener()
    }

    private fun setUpViews() {
        // The percentage comes from device_management_dialog_height_percentage, so this sheet's
        // height can be tuned apart from the retry screen, which uses another resource.
        setViewHeightPercentOfDevice(
            requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }

    private fun setOnClickListener() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
