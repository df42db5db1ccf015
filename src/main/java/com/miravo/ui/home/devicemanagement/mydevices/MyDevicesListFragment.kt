/*
 * Shows the user's devices inside the dialog hosted by DeviceManageDialogHostFragment, where a tap
 * either makes a device the default or opens it for editing. onCreateView creates the view model
 * and binding; onViewCreated then sizes and configures the views, binds the adapter to the view
 * model's device list and attaches click listeners. While the page is resumed, the host's
 * back-press listener runs navigateBack, and onPause replaces it with one that returns false. When
 * listeners are set, a pending firmware-update dialog is shown if one has been flagged.
 */
package com.miravo.ui.home.devicemanagement.mydevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.miravo.R
import com.miravo.databinding.FragmentMyDevicesBinding
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.firmware.alert.FirmwareUpdateRequiredDialogFragment
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar

class MyDevicesListFragment : BaseFragment() {

    /**
     * Read lazily from the navigation arguments; hasBackStack decides whether the back arrow is
     * visible and whether going back navigates up or closes the host dialog.
     */
    private val args by navArgs<MyDevicesListFragmentArgs>()
    private lateinit var views: FragmentMyDevicesBinding
    private lateinit var viewModel: MyDevicesVM
    /**
     * Nullable and set in initDeviceList, so the click listener and the list observer reach it
     * through safe calls.
     */
    private var deviceAdapter: MyDevicesListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(MyDevicesVM::class.java)
        views = FragmentMyDevicesBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        initDeviceList()
        setListeners()
    }

    /**
     * Method to setup the views
     */
    private fun setUpViews() {

        // The height comes from an integer resource giving a percentage of the device height.
        setViewHeightPercentOfDevice(
            requireActivity(),
            views.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )

        if (args.hasBackStack) {
            views.ivBack.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the arrow still takes up its space in the header.
            views.ivBack.visibility = View.INVISIBLE
        }
        views.deviceToolTipTitle.visibility = View.VISIBLE
        views.imgDeviceInfo.visibility = View.VISIBLE
    }

    /**
     * Method to set all the listeners
     */
    private fun setListeners() {
        views.ivBack.setOnClickListener {
            navigateBack()
        }

        views.imgDeviceInfo.setOnClickListener {
            navigateHandle(MyDevicesListFragmentDirections.actionToPrimaryDeviceToolTipFragment())
        }
        views.btnAddDevice.setOnClickListener {
            navigateHandle(MyDevicesListFragmentDirections.actionToAddDevicesTypeListFragment())
        }

        // Runs as part of listener setup, so each time the view is created the firmware dialog may
        // be shown.
        displayFWUpgradeDialogIfRequire()
    }


    private fun displayFWUpgradeDialogIfRequire() {

        if (FirmwareUpdateRequiredDialogFragment.shouldShowFWUpdateDialog()) {
            val deviceToUpgrade = FirmwareUpdateRequiredDialogFragment.getPendingFWDialogDeviceDetails()
            // The pending device is read first and then cleared from the shared holder, so it is
            // handed to the dialog before the reset.
            FirmwareUpdateRequiredDialogFragment.resetDeviceDetails()
            val fwDialog = FirmwareUpdateRequiredDialogFragment
                .newInstance(deviceToUpgrade)
            fwDialog.setFWUpdateCompleteListener { liveData ->
                if (liveData is LiveDataResult.Success) {
                    showMessage(
                        fwDialog.getString(
                            R.string.ra_firmware_update_complete,
                            liveData.data?.version
                        ), false
                    )
                }
            }
            // Shown with the activity's fragment manager, not with this fragment's child manager.
            fwDialog.show(
                requireActivity().supportFragmentManager,
                "FirmwareUpdateRequiredFragment"
            )
        }
    }

    override fun onPause() {
        // Once this page is no longer in front, the host's back press is not consumed here.
        super.onPause()
        (((parentFragment as NavHostFragment).parentFragment) as DeviceManageDialogHostFragment).setOnBackPressedListener { false }
    }

    override fun onResume() {
        // While resumed, the host's back press calls navigateBack and returns true to mark it as
        // handled.
        super.onResume()
        (((parentFragment as NavHostFragment).parentFragment) as DeviceManageDialogHostFragment).setOnBackPressedListener {
            navigateBack()
            true
        }
    }

    /**
     * Method to handle back button click
     */
    private fun navigateBack() {
        when {
            // Navigates up only when this page was reached with a back stack and the last known
            // default device supports the freestyle player; with no back stack, no default device
            // or no such support, the whole host dialog is dismissed.
            args.hasBackStack && viewModel.getLastKnownDefaultDevice()?.toSupportedDevice()?.supportFreestylePlayer == true -> {
                findNavController().navigateUp()
            }
            else -> {
                (((parentFragment as NavHostFragment).parentFragment) as DeviceManageDialogHostFragment).dismissDialog()
            }
        }
    }

    /**
     * Method to show message
     *
     * @param msg     string to display message
     * @param isError set status for error color
     */
    private fun showMessage(msg: String, isError: Boolean) {
        // Empty messages are dropped, so an error with an empty message shows nothing.
        if (msg.isEmpty()) return
        CustomSnackBar.showSnackBar(msg, isError, requireActivity(), 5000, view).show(requireActivity())
    }

    private fun initDeviceList() {
        views.rvDeviceList.apply {
            adapter = MyDevicesListAdapter(requireContext()).also { deviceAdapter = it }
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(context, R.drawable.item_divider_white_16dp)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
            // The flag selects the action: true asks to make the device the default, false opens
            // it for editing.
            deviceAdapter?.setOnClickListener { device, setAsDefault ->
                if (setAsDefault) {
                    // Tapping the device that is already the default does nothing.
                    if (device.details.isDefault.not()) {
                        showLoading() // show the loading indicator
                        // Each tap observes a new LiveData tied to the view lifecycle, and the
                        // loading indicator stays up until it reports Success or Error.
                        viewModel.setDeviceAsDefault(device).observe(viewLifecycleOwner) {
                            when (it) {
                                is LiveDataResult.Success -> {
                                    hideLoading() // hide the loading indicator
                                }
                                is LiveDataResult.Error -> {
                                    hideLoading() // hide the loading indicator
                                    // Because the default change failed, the rows are redrawn from
                                    // the adapter's current items.
                                    deviceAdapter?.notifyDataSetChanged() // update the list to display the latest data.
                                    it.message?.let { it1 ->
                                        showMessage(
                                            it1,
                                            true
                                        )
                                    } // display the error message
                                }
                                else -> {}
                            }

                        }
                    }
                } else {
                    navigateHandle(
                        MyDevicesListFragmentDirections.actionToEditDeviceFragment(
                            device
                        )
                    )
                }
            }
        }

        // Each emission replaces every item in the adapter.
        viewModel.getAllDevices().observe(viewLifecycleOwner) {
            deviceAdapter?.setListItems(it)
        }
    }
}
