/*
 * Provides the shared device-category list for onboarding screens. Subclasses get a
 * DeviceFindListViewModel in onCreateView, register a DeviceTypeSelectListeners, then pass their
 * RecyclerView to setupDeviceList. That method sets a vertical layout and a divider, and fills an
 * adapter from SupportedDevices.getDeviceCategoryList(). Each row click goes through the adapter
 * to the registered listener, so the listener must be set before the user can tap a row.
 */
package com.miravo.ui.onboarding.devicecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.miravo.ui.onboarding.devicecategory.adapter.DeviceCategoryListAdapter
import com.miravo.ui.onboarding.devicefind.DeviceFindListViewModel

open class BaseDeviceCategoryListFragment: BaseOnboardingFragment() {

    /**
     * This is lateinit, so a row click before setupDeviceTypeListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceTypeListener: DeviceTypeSelectListeners
    private var deviceAdapter: DeviceCategoryListAdapter? = null
    private var onboardingVM: OnBoardingViewModel? = null

    /**
     * This is lateinit and assigned only in onCreateView, so reading it before that call throws.
     */
    lateinit var deviceListViewModel: DeviceFindListViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subclasses must call super.onCreateView so this property gets set; the base itself
        // returns no view.
        deviceListViewModel = ViewModelProvider(this).get(
            DeviceFindListViewModel::class.java)

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    internal fun setupDeviceTypeListener(deviceListener: DeviceTypeSelectListeners) {
        this.deviceTypeListener = deviceListener
    }

    internal fun setViewModelInstance(onboardingVM: OnBoardingViewModel) {
        this.onboardingVM = onboardingVM
    }

    internal fun setupDeviceList(rvDeviceList: RecyclerView) {
        // The adapter check runs setup once per RecyclerView; a second call on the same list would
        // otherwise add another divider decoration and replace the adapter.
        if (rvDeviceList.adapter == null) {
            rvDeviceList.layoutManager = LinearLayoutManager(
                rvDeviceList.context
            )
            deviceAdapter = DeviceCategoryListAdapter(requireContext())
            rvDeviceList.adapter = deviceAdapter

            val dividerItemDecoration = DividerItemDecoration(
                rvDeviceList.context,
                DividerItemDecoration.VERTICAL
            )
            val drawable = ContextCompat.getDrawable(
                rvDeviceList.context,
                R.drawable.item_divider_white_16dp
            )
            // If the drawable cannot be resolved, the decoration keeps its default divider.
            drawable?.let {
                dividerItemDecoration.setDrawable(it)
            }
            rvDeviceList.addItemDecoration(dividerItemDecoration)
            deviceAdapter?.setList(SupportedDevices.getDeviceCategoryList())

            // Click forwarding is wired only after deviceAdapter exists, because the handler is
            // set on that adapter.
            setOnListItemClickListener()
        }
    }



    private fun setOnListItemClickListener() {
        deviceAdapter?.setOnClickListener { device: DeviceCategoryModel ->
            deviceTypeListener.onDeviceTypeSelect(device)
        }
    }


    interface DeviceTypeSelectListeners {
        /**
         * Callback after user select device category type from list
         *
         * @param deviceCategory  Selected device category type
         */
        fun onDeviceTypeSelect(deviceCategory: DeviceCategoryModel)
    }
}
