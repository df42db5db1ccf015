/*
 * Shows the onboarding pair-device step for the device already chosen in the shared onboarding
 * view model, and moves to the find-device step when the pair button is tapped.
 */
package com.miravo.ui.onboarding.pairdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels

import com.miravo.R
import com.miravo.databinding.FragmentPairDeviceBinding
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.ui.onboarding.OnBoardingViewModel

class PairDeviceFragment : BasePairDeviceFragment() {

    private lateinit var binding: FragmentPairDeviceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives in a lateinit field, so it must not be read before onCreateView runs.
        binding = FragmentPairDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBoardingProgress(true, true, 40)
        binding.btnPairDevice.setOnClickListener {
            view.findNavController().navigate(
                PairDeviceFragmentDirections.actionPairDeviceFragmentToFindDeviceFragment()
            )
        }

        // Scoped to the onBoardingNavigation graph, so this instance is shared with the other
        // screens in that graph; the lookup on the next line fails if that graph is not on the
        // back stack.
        val onBoardingViewModel: OnBoardingViewModel by navGraphViewModels(R.id.onBoardingNavigation)
        val selectedDevice: SupportedDevice = onBoardingViewModel.selectedDevice

        // Passes true as the flag, so device-specific titles are used wherever displayDetail
        // offers them.
        displayDetail(
            true,
            selectedDevice,
            binding.imgPairDevice,
            binding.txtPairDeviceTitle,
            binding.txtPairDeviceSubTitle
        )


    }
}
