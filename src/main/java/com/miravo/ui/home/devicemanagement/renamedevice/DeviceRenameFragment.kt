/*
 * Lets the user rename the device passed in the navigation arguments, saving through the
 * fragment's view model and returning the new name to the previous screen. A device whose
 * supported-device record allows rename switches the screen into BLE mode: a 15-character limit, a
 * validity check through RecoveryAirUtils, and a live connection required before saving. Otherwise
 * the limit is 40 and only emptiness is checked on save. Text edits and connection results both
 * end in updateSaveCTAstate, which reads the shared fields maxNameCharLimit, isDeviceConnected and
 * isBleRename. onViewCreated must set the mode before the views and listeners are wired.
 */
package com.miravo.ui.home.devicemanagement.renamedevice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.RecoveryAirUtils
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentRenameDeviceBinding
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.makeLinks
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setDrawableTint
import com.miravo.utils.setNavigationResult
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.ModePressAlertView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceRenameFragment : BaseFragment() {

    private val args: DeviceRenameFragmentArgs by navArgs()
    private lateinit var viewModel: DeviceRenameVM
    private lateinit var views: FragmentRenameDeviceBinding

    /**
     * Default limit, replaced in onViewCreated before any listener reads it.
     */
    private var maxNameCharLimit: Int = 40
    /**
     * Written only by setDeviceConnectionStatus; it gates saving only in BLE mode.
     */
    private var isDeviceConnected = false
    /**
     * Chooses the 15-character limit, BLE name validation, connecting on open and disconnecting in
     * onStop.
     */
    private var isBleRename = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the connection and rename observers share one view model
        // instance.
        viewModel = ViewModelProvider(this).get(DeviceRenameVM::class.java)
        views = FragmentRenameDeviceBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a 16-character name gets the too-long error in BLE mode but is accepted in
        // the other mode.
        isBleRename = args.selectedDevice.toSupportedDevice().supportDeviceRename
        maxNameCharLimit = if (isBleRename) {
            15
        } else {
            40
        }
        setUpViews()
        setListeners()

    }

    private fun setUpViews() {

        setViewHeightPercentOfDevice(
            requireActivity(),
            views.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )

        views.etDeviceName.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
            }

            // Length is checked before BLE validity, so a 20-character BLE name shows only the
            // too-long error even if its characters are also invalid. Each error is written only
            // when it differs from the one shown, and it is cleared once both checks pass.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (views.etDeviceName.text.length > maxNameCharLimit) {
                    val errorMessage = getString(
                        R.string.device_rename_error_name_too_long,
                        maxNameCharLimit
                    )
                    if (views.etDeviceName.error != errorMessage) {
                        views.etDeviceName.error = errorMessage
                    }
                } else if (!isValidBleName()) {
                    val errorMessage = getString(R.string.device_rename_error_ra_valid_name)
                    if (views.etDeviceName.error != errorMessage) {
                        views.etDeviceName.error = errorMessage
                    }
                } else {
                    views.etDeviceName.error = null
                }

                // The button is re-evaluated on every edit, so typing past the limit disables it
                // at once.
                updateSaveCTAstate()

            }
        })

        views.etDeviceName.text = args.selectedDevice.details.displayName

        // The retry text is embedded in the full message so that makeLinks below can find that
        // substring and turn it into a link.
        views.tvBleErrorMessage.text = getString(
            R.string.rename_device_error_msg,
            getString(R.string.rename_device_error_msg_retry)
        )

        // The "retry" part of the message reconnects to the device
        views.tvBleErrorMessage.makeLinks(
            Triple(
                getString(R.string.rename_device_error_msg_retry),
                ContextCompat.getColor(
                    App.applicationContext(),
                    R.color.input_text
                ),
                View.OnClickListener { connectAndListenBleChanges() }
            ),
            isUnderLine = true
        )
    }


    /**
     * Save is enabled only when the length is within the limit, the name passes isValidBleName
     * and, in BLE mode, the device is connected. An empty name passes here and is rejected later
     * by getErrorString on click. The tint changes only on an actual enabled/disabled transition.
     */
    private fun updateSaveCTAstate() {
        if (views.etDeviceName.text.length <= maxNameCharLimit && isValidBleName() && (!isBleRename || isDeviceConnected)) {
            if (!views.btnSave.isEnabled) {
                views.btnSave.isEnabled = true
                views.btnSave.background.setDrawableTint(
                    requireContext(),
                    R.color.black
                )
            }
        } else {
            if (views.btnSave.isEnabled) {
                views.btnSave.isEnabled = false
                views.btnSave.background.setDrawableTint(
                    requireContext(),
                    R.color.battleshipGrey
                )
            }
        }
    }

    private fun setListeners() {
        views.ivBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(views.etDeviceName)
            findNavController().navigateUp()
        }

        views.btnSave.setOnClickListener {
            KeyboardUtils.hideKeyboard(views.etDeviceName)

            // Validation failures show the error resource in a 5-second snackbar and stop there.
            // On success, both the device and its details are copied, so setting displayName does
            // not alter the navigation argument.
            checkRenameRequirements(onError = {
                val error = CustomSnackBar.showSnackBar(
                    getString(it), isError = true, requireActivity(),
                    5000, rootView = view
                )
                error.show(requireActivity())
            }, onSuccess = {
                val device = args.selectedDevice.copy(details = args.selectedDevice.details.copy())
                device.details.displayName = views.etDeviceName.text
                showLoading()
                viewModel.renameDevice(device)
                    .observe(viewLifecycleOwner) { liveDataResult ->
                        when (liveDataResult) {
                            is LiveDataResult.Success -> {
                                hideLoading()
                                // The new name is handed back under RENAME_RESULT with key
                                // BUNDLE_DEVICE_NAME before leaving the screen.
                                val bundle = Bundle().apply {
                                    putString(BUNDLE_DEVICE_NAME, views.etDeviceName.text)
                                }
                                setNavigationResult(
                                    bundle,
                                    RENAME_RESULT,
                                )
                                findNavController().navigateUp()
                            }
                            is LiveDataResult.Error -> {
                                hideLoading()
                                // An error without a message only hides the loading indicator and
                                // shows nothing.
                                liveDataResult.message?.let {
                                    val error =
                                        CustomSnackBar.showSnackBar(
                                            it,
                                            isError = true,
                                            requireActivity(),
                                            5000,
                                            rootView = view
                                        )
                                    error.show(requireActivity())
                                }
                            }
                            else -> {}
                        }
                    }
            })
        }

        // In BLE mode the connection starts as soon as the screen opens. The retry link runs the
        // same path again.
        if (isBleRename) {
            connectAndListenBleChanges()
        }
    }

    /**
     * The loading indicator stays up until setDeviceConnectionStatus hides it. The one-second
     * delay runs on the main dispatcher, and the button is refreshed before the connection attempt
     * begins.
     */
    private fun connectAndListenBleChanges() {
        val loadingMessage = getString(R.string.pre_routine_connecting_device_msg)
        showLoading(loadingMessage)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1_000)
            updateSaveCTAstate()
            connectToDevice()
        }
    }

    /**
     * Observers on the returned object are removed before a new one is added, so a repeated call
     * does not stack a second observer if the same object comes back. Loading results are ignored.
     */
    private fun setDeviceConnectionStateListener() {
        viewModel.getDeviceConnectionObserver(args.selectedDevice)
            .removeObservers(viewLifecycleOwner)
        viewModel.getDeviceConnectionObserver(args.selectedDevice)
            .observeWithFragmentViewLifecycle(this) {
                when (it) {
                    is BleResult.Success -> setDeviceConnectionStatus(true)
                    is BleResult.Error -> setDeviceConnectionStatus(false)
                    is BleResult.Loading -> {
                    }
                }
            }
    }

    /**
     * getErrorString uses 0 to mean there is no error; any other value is passed to onError as a
     * string resource.
     */
    private fun checkRenameRequirements(onError: (Int) -> Unit, onSuccess: () -> Unit) {
        val errorString = getErrorString()

        if (errorString != 0) {
            onError.invoke(errorString)
        } else {
            onSuccess.invoke()
        }
    }

    /**
     * This is the single place that hides the connection loading indicator, records the connection
     * flag, toggles the retry banner and refreshes the button.
     */
    private fun setDeviceConnectionStatus(isConnected: Boolean) {
        hideLoading()
        isDeviceConnected = isConnected
        if (isConnected) {
            views.tvBleErrorMessage.visibility = View.GONE
        } else {
            views.tvBleErrorMessage.visibility = View.VISIBLE
        }
        updateSaveCTAstate()
    }

    private fun connectToDevice() {

        // Only a RecoveryDeviceState success can lead to connected. Even then the user must get
        // past the mode-press alert, which also starts the ongoing connection listener. Any other
        // state type, or dismissing the alert, leaves the device marked as not connected.
        viewModel.connectToDevice(args.selectedDevice).observeWithFragmentViewLifecycle(this) {
            when (it) {
                is BleResult.Success -> {
                    val data = it.data as BaseDeviceState
                    if (data is RecoveryDeviceState) {
                        val modePressAlertView = ModePressAlertView(activity)
                        modePressAlertView.showPressModeButtonAlert(viewLifecycleOwner,
                            data,
                            {
                                setDeviceConnectionStateListener()
                                setDeviceConnectionStatus(true)
                            }, {
                                setDeviceConnectionStatus(false)
                            })
                    } else {
                        setDeviceConnectionStatus(false)
                        updateSaveCTAstate()
                    }
                }
                is BleResult.Error -> {
                    setDeviceConnectionStatus(false)
                    updateSaveCTAstate()
                    // Error code 1: the device has to be restarted before it can connect
                    if (it.errorCode == 1) {
                        val alertView = AlertView(activity)
                        alertView.showAlert(
                            getString(R.string.dialog_restart_ra_description),
                            getString(R.string.dialog_restart_ra_title)
                        )
                    }

                }
                else -> {}
            }
        }
    }

    /**
     * The device is disconnected whenever the fragment stops, for example when the app goes to the
     * background. The view is kept in that case, so setListeners does not run again on return and
     * reconnecting needs the retry link.
     */
    override fun onStop() {
        super.onStop()
        views.etDeviceName.clearFocus()
        if (isBleRename) {
            viewModel.disconnectDevice()
        }
    }

    /**
     * Always true outside BLE mode. In BLE mode the result depends on
     * RecoveryAirUtils.isValidString.
     */
    fun isValidBleName(): Boolean {
        if (isBleRename &&
            !RecoveryAirUtils.isValidString(views.etDeviceName.text)
        ) {
            return false
        }
        return true
    }

    // Returns the error string resource for the current name, or 0 if the name is acceptable
    private fun getErrorString(): Int {
        // Emptiness is checked first, so an empty BLE name reports the generic error rather than
        // the BLE-specific one. Length is not checked here; the disabled button enforces it.
        return when {
            isBleRename -> {
                when {
                    views.etDeviceName.text.isEmpty() -> R.string.device_rename_error_valid_name
                    !isValidBleName() -> R.string.device_rename_error_ra_valid_name
                    else -> 0
                }
            }
            else -> {
                when {
                    views.etDeviceName.text.isEmpty() -> R.string.device_rename_error_valid_name
                    else -> 0
                }
            }
        }
    }

    /**
     * These keys are shared with the destination that reads the rename result.
     */
    companion object {
        const val BUNDLE_DEVICE_NAME = "bundle_device_name"
        const val RENAME_RESULT = "rename_result"
    }
}
