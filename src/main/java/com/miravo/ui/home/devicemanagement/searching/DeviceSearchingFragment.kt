/*
 * Shows a searching screen for the last known default device and, if that device supports the
 * freestyle player, shows its name and image and starts a connection. `onViewCreated` sets
 * `defaultDevice` first, because `showDeviceDetails` and `connectToDevice` both read it. The
 * connection's LiveData drives the screen. On success it navigates to the freestyle player. On
 * error it requests BLE permissions if they are missing and swaps in the error group. Retry hides
 * the error and reconnects. Each navigation first fades and slides the root view out, then hands
 * the directions to `navigateHandle`.
 */
package com.miravo.ui.home.devicemanagement.searching

import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import com.ixreno.model.BleResult
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentSearchingDeviceBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.debugLog
import com.miravo.utils.toPx

class DeviceSearchingFragment : BaseFragment() {

    private lateinit var viewModel: DeviceSearchingVM
    private lateinit var views: FragmentSearchingDeviceBinding
    /**
     * While this is null, nothing is shown and `connectToDevice` does nothing, so Retry only hides
     * the error.
     */
    private var defaultDevice: DeviceDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `ViewModelProvider(this)` scopes the view model to this fragment, so it outlives view
        // recreation but not the fragment.
        viewModel = ViewModelProvider(this)[DeviceSearchingVM::class.java]
        views = FragmentSearchingDeviceBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        defaultDevice = viewModel.getLastKnownDefaultDevice()
        defaultDevice?.run {
            // An unsupported device gets no details and no connection attempt, so the screen stays
            // on its searching state.
            if (this.toSupportedDevice().supportFreestylePlayer) {
                showDeviceDetails()
                connectToDevice()
            }
        }
        views.txtErrorMsg.text = getString(
            R.string.add_device_retry_pair_msg,
            getString(R.string.retry_pair_subtitle1),
            getString(R.string.retry_pair_subtitle2)
        )
    }

    private fun showDeviceDetails() {
        defaultDevice?.let { device ->
            views.tvDeviceName.text = device.details.displayName
            views.ivImage.setImageResource(
                SupportedDevices.getDeviceDetailById(device.details.deviceModelId)
                    .deviceSearchingImageResourceId
            )
        }

    }

    private fun setOnClickListeners() {
        views.containerMyDevice.setOnClickListener {
            navigateToDestination(
                DeviceSearchingFragmentDirections.actionToMyDevicesListFragment(
                    hasBackStack = true
                )
            )
        }

        views.btnRetry.setOnClickListener {
            showError(false)
            connectToDevice()
        }
    }

    private fun navigateToDestination(destination: NavDirections) {
        // Fades the root to transparent while shifting it 100 dp left over 200 ms. `view?.post`
        // runs the navigation on the next frame, and only if the fragment still has a view.
        views.root.animate().alpha(0f).translationXBy((-100).toPx())
            .setDuration(200)
            .withEndAction { view?.post { navigateHandle(destination) } }
    }

    private fun connectToDevice() {
        defaultDevice?.run {
            // Each call, including each Retry, registers another observer on whatever the view
            // model returns. The observer is bound to `viewLifecycleOwner`, so it is dropped when
            // the view is destroyed.
            viewModel.connectToDevice(this).observe(viewLifecycleOwner) {
                // `Loading` needs no handling because the layout already shows the searching
                // state.
                when (it) {
                    is BleResult.Loading -> {
                    }
                    is BleResult.Success -> {
                        navigateToDestination(DeviceSearchingFragmentDirections.actionToFreeStylePlayerFragment())
                    }
                    is BleResult.Error -> {
                        debugLog("Connection Failed Pre routine")
                        // Permissions are requested only when not already granted, but the error
                        // is shown either way.
                        if (!PermissionManager.isBlePermissionsGranted())
                            PermissionManager.getAllBlePermissions(requireActivity())
                        showError(true)
                    }
                }
            }
        }
    }

    private fun showError(isVisible: Boolean) {
        if (isVisible) {
            // The image fades out over 300 ms first, and the layout swap happens only in the end
            // action, so the image is gone before the error text appears.
            views.ivImage.animate().alpha(0f).setDuration(300).setStartDelay(0)
                .withEndAction {
                    with(views) {
                        ivImage.visibility = View.GONE
                        // Captures the current layout so the label and visibility changes below
                        // cross-fade instead of jumping.
                        TransitionManager.beginDelayedTransition(
                            root as ViewGroup,
                            Fade()
                        )
                        lblSearching.text =
                            App
                                .applicationContext()
                                .getString(R.string.device_manage_searching_unable_to_locate)
                        ivImage.visibility = View.GONE
                        groupError.visibility = View.VISIBLE
                    }
                }.start()
        } else {
            val transition = Fade()
            // The image is left out of the fade because the alpha animation at the end of this
            // branch animates it separately.
            transition.excludeTarget(views.ivImage, true)
            with(views) {
                TransitionManager.beginDelayedTransition(
                    root as ViewGroup,
                    transition
                )
                ivImage.visibility = View.VISIBLE
                lblSearching.text =
                    App
                        .applicationContext()
                        .getString(R.string.device_manage_searching_for_device)
                groupError.visibility = View.GONE
                // Starting at alpha 0 plus the 300 ms delay below makes the image fade in only
                // after the 300 ms default fade of the label and error group.
                ivImage.alpha = 0f
            }
            views.ivImage.animate().alpha(1f).setDuration(300).setStartDelay(300).start()
        }
    }
}
