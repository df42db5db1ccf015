/*
 * Shows the device-category picker inside the device-management dialog. onCreateView inflates the
 * layout once and reuses it. onViewCreated sizes the view, sets the back arrow from the
 * hasBackStack argument, installs the add-flow view model and wires the category list. Picking a
 * category navigates to the add-devices list with that category. The back arrow and the host
 * dialog's back press both go through navigateBack. The fragment must sit in a NavHostFragment
 * whose parent is a DeviceManageDialogHostFragment, or the casts throw.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentDeviceCategoryAddBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.onboarding.devicecategory.BaseDeviceCategoryListFragment
import com.miravo.utils.setViewHeightPercentOfDevice

class DeviceCategoryListFragment : BaseDeviceCategoryListFragment() {


    private val args: DeviceCategoryListFragmentArgs by navArgs()
    private lateinit var binding: FragmentDeviceCategoryAddBinding
    /**
     * Once true, later onCreateView calls return the same binding root instead of inflating a new
     * layout.
     */
    var isViewInflated = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is discarded; this fragment's own binding root is
        // what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        if (!isViewInflated) {
            binding = FragmentDeviceCategoryAddBinding.inflate(inflater)
            isViewInflated = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        initViews()
        setListeners()
        // This runs after initViews, so the add-flow view model is already set when the list is
        // built.
        setupDeviceList(binding.rvDevices)
        setOnClickListener()
    }

    /**
     * Method to set OnClick listeners
     */
    private fun setOnClickListener() {

        binding.ivBack.setOnClickListener { navigateBack() }

        (parentFragment as NavHostFragment).parentFragment.let { fragment ->
            (fragment as DeviceManageDialogHostFragment).setOnBackPressedListener {
                this@DeviceCategoryListFragment.navigateBack()
                true
            }
        }

    }

    private fun navigateBack() {
        // With no last known default device, the whole host dialog is dismissed instead of popping
        // one navigation step.
        if (DeviceRepo.lastKnowDefaultDevice == null) {
            ((parentFragment as NavHostFragment).parentFragment as DeviceManageDialogHostFragment).dismissDialog()
        } else if (isAdded) {
            findNavController().navigateUp()
        }
    }

    private fun initViews() {
        if (args.hasBackStack) {
            binding.ivBack.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the header layout stays the
            // same in both cases.
            binding.ivBack.visibility = View.INVISIBLE
        }
        setViewModelInstance(getViewModelInstanceAdd())
    }

    @Suppress("DEPRECATION")
    private fun setUpViews() {
        // Sets binding.viewHeight to the percentage of the device height given by the integer
        // resource.
        setViewHeightPercentOfDevice(
            requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
    }

    private fun setListeners() {
        setupDeviceTypeListener(object : DeviceTypeSelectListeners {
            override fun onDeviceTypeSelect(deviceCategory: DeviceCategoryModel) {
                val direction =
                    DeviceCategoryListFragmentDirections.actionToAddDevicesListFragment(
                        deviceCategory
                    )
                // The direction carries the chosen category as its deviceType argument.
                navigateHandle(direction)
            }
        })
    }
}
