package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * Shared device picking: lists the supported models of a type, stores the pick in the onboarding
 * view model and tells the listener whether it pairs over BLE, is saved without pairing, or is an
 * "other" model.
 */
abstract class BaseDeviceListFragment : BaseOnboardingFragment() {

    interface onDeviceSelected {
        fun onBleDeviceSelected(selectedDevice: SupportedDevice)
        fun onNonBleDeviceSelected(selectedDevice: SupportedDevice)
        fun onOtherDeviceSelected(selectedDevice: SupportedDevice)
    }

    private lateinit var deviceListViewModel: DeviceListViewModel
    private var onBoardingViewModel: OnBoardingViewModel? = null
    private var deviceListener: onDeviceSelected? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        deviceListViewModel = ViewModelProvider(this)[DeviceListViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun setViewModelInstance(viewModel: OnBoardingViewModel) {
        onBoardingViewModel = viewModel
    }

    fun setDeviceListener(listener: onDeviceSelected) {
        deviceListener = listener
    }

    fun setUpDeviceList(recyclerView: RecyclerView, screenCode: String) {
        val adapter = DeviceListAdapter(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setList(
            deviceListViewModel.getSupportedDeviceList(SupportedDevices.DeviceType.valueOf(screenCode))
        )
        adapter.setOnClickListener { device ->
            onBoardingViewModel?.selectedDevice = device
            when {
                device.hasBluetooth -> deviceListener?.onBleDeviceSelected(device)
                device.deviceModelId == SupportedDevices.DEVICE_MODEL.OTHER ||
                        device.deviceModelId == SupportedDevices.DEVICE_MODEL.OTHER_ROLLER ->
                    deviceListener?.onOtherDeviceSelected(device)
                else -> deviceListener?.onNonBleDeviceSelected(device)
            }
        }
    }

    fun setUpTabView(viewPager: ViewPager2, tabLayout: TabLayout) {
        val pagerList = SupportedDevices.getDeviceCategoryList().map {
            DeviceListPagerItemModel(getString(it.displayName), it.deviceType)
        }
        viewPager.adapter = DeviceTypeAdapter(this, pagerList)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = pagerList[position].tabTitle
        }.attach()
    }

    fun saveDevice(
        device: SupportedDevice,
        onSuccess: () -> Unit,
        onApiError: (String) -> Unit
    ) {
        showLoading()
        deviceListViewModel.insetDevice(device, getString(device.displayName))
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        onSuccess()
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()
                        onApiError(result.message ?: "")
                    }
                    else -> {}
                }
            }
    }
}
