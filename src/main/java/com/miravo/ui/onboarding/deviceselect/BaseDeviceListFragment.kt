/*
 * Base for onboarding screens that list supported devices, either in one RecyclerView for a single
 * device type or in a ViewPager2 with one tab per device category. A tap on a device goes to
 * onDevicePicked, which writes the selection into the onboarding view model and routes it to a
 * listener. saveDevice stores a chosen device through DeviceListViewModel and reports back through
 * callbacks. The host sets the listener and view model with setDeviceListener and
 * setViewModelInstance; if no listener is found, a tap only records the selection.
 */
package com.miravo.ui.onboarding.deviceselect

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.model.LiveDataResult
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.miravo.ui.onboarding.deviceselect.adapter.DeviceListAdapter
import com.miravo.ui.onboarding.deviceselect.adapter.DeviceTypeAdapter
import com.miravo.ui.onboarding.deviceselect.model.DeviceListPagerItemModel

/**
 * Lists the supported devices of a type (or one tab per type) and passes the picked device to
 * the listener by kind: BLE, non-BLE, or the "other" device. A list shown as a tab page inside
 * another device list reports to that parent's listener.
 */
abstract class BaseDeviceListFragment : BaseOnboardingFragment() {

    interface onDeviceSelected {
        fun onBleDeviceSelected(selectedDevice: SupportedDevice)
        fun onNonBleDeviceSelected(selectedDevice: SupportedDevice)
        fun onOtherDeviceSelected(selectedDevice: SupportedDevice)
    }

    private var deviceListener: onDeviceSelected? = null
    private var onBoardingViewModel: OnBoardingViewModel? = null

    fun setDeviceListener(listener: onDeviceSelected) {
        deviceListener = listener
    }

    fun setViewModelInstance(viewModel: OnBoardingViewModel) {
        onBoardingViewModel = viewModel
    }

    /**
     * screenCode is the name of the SupportedDevices.DeviceType to list.
     */
    fun setUpDeviceList(recyclerView: RecyclerView, screenCode: String) {
        // Scoped to this fragment, so each tab page gets its own DeviceListViewModel.
        val listViewModel = ViewModelProvider(this)[DeviceListViewModel::class.java]
        val adapter = DeviceListAdapter(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // valueOf throws IllegalArgumentException unless screenCode exactly matches the name of a
        // DeviceType.
        adapter.setList(listViewModel.getSupportedDeviceList(SupportedDevices.DeviceType.valueOf(screenCode)))
        adapter.setOnClickListener { device -> onDevicePicked(device) }
    }

    fun setUpTabView(viewPager: ViewPager2, tabLayout: TabLayout) {
        // One page per category, in the order getDeviceCategoryList returns them; tab titles are
        // resolved from each category's string resource here.
        val pages = SupportedDevices.getDeviceCategoryList().map {
            DeviceListPagerItemModel(getString(it.displayName), it.deviceType)
        }
        viewPager.adapter = DeviceTypeAdapter(this, pages)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = pages[position].tabTitle
        }.attach()
    }

    /**
     * Saves the device as the user's; onSuccess runs once it is stored, onApiError gets the
     * message of a failure.
     */
    fun saveDevice(selectedDevice: SupportedDevice, onSuccess: () -> Unit, onApiError: (String) -> Unit) {
        showLoading()
        // Each call attaches a new observer, which lasts until this fragment's view is destroyed.
        // Results other than Success and Error change nothing, so the loading indicator stays
        // shown.
        ViewModelProvider(this)[DeviceListViewModel::class.java]
            .insetDevice(selectedDevice, getString(selectedDevice.displayName))
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        onSuccess()
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()
                        // A null message reaches the callback as an empty string.
                        onApiError(result.message.orEmpty())
                    }
                    else -> {}
                }
            }
    }

    private fun onDevicePicked(device: SupportedDevice) {
        // Non-null only when this list is a tab page inside another BaseDeviceListFragment.
        val host = parentFragment as? BaseDeviceListFragment
        // The selection is written to the parent's view model and to this fragment's own view
        // model, wherever one is set.
        host?.onBoardingViewModel?.selectedDevice = device
        onBoardingViewModel?.selectedDevice = device
        // The parent's listener is tried first, then this fragment's own; with neither, the tap
        // ends here once the selection is recorded.
        val listener = host?.deviceListener ?: deviceListener ?: return
        when {
            // OTHER is checked before Bluetooth, so that model reaches onOtherDeviceSelected even
            // when hasBluetooth is true.
            device.deviceModelId == SupportedDevices.DEVICE_MODEL.OTHER -> listener.onOtherDeviceSelected(device)
            device.hasBluetooth -> listener.onBleDeviceSelected(device)
            else -> listener.onNonBleDeviceSelected(device)
        }
    }
}
