/*
 * Shows the onboarding device-category screen. It inflates its binding once, sets the progress
 * indicator and the shared view model, and registers a listener that navigates to device selection
 * with the tapped category. It then passes rvDevices to the base list setup.
 */
package com.miravo.ui.onboarding.devicecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miravo.databinding.FragmentDeviceCategoryBinding
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel

class DeviceCategoryListFragment: BaseDeviceCategoryListFragment() {

    private lateinit var binding: FragmentDeviceCategoryBinding

    var isViewInflated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The flag keeps the first binding, so later onCreateView calls on the same instance
        // return the existing root instead of inflating again.
        if (!isViewInflated) {
            binding = FragmentDeviceCategoryBinding.inflate(inflater)
            isViewInflated = true
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // The listener is registered here so deviceTypeListener is initialized before the list can
        // deliver any click.
        setListeners()

        binding.apply {
            this@DeviceCategoryListFragment.setupDeviceList(rvDevices)
        }

    }

    private fun setListeners() {
        setupDeviceTypeListener(object : DeviceTypeSelectListeners {
            override fun onDeviceTypeSelect(deviceCategory: DeviceCategoryModel) {
                navigateHandle(
                    DeviceCategoryListFragmentDirections.actionToDeviceSelectionFragment(deviceCategory)
                )
            }
        })
    }

    private fun setUpViews() {
        setOnBoardingProgress(true, true, 22)
        setViewModelInstance(getViewModelInstance())
    }
}
