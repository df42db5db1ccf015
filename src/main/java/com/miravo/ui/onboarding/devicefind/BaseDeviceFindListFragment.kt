/*
 * Runs the device discovery and pairing step of onboarding. It scans for the model held in the
 * onboarding view model's selectedDevice, lists each result in a RecyclerView, and on a tap it
 * connects, runs a handshake specific to the model, reads the firmware version and saves the
 * device under a chosen name. A subclass must call setViewModelInstance, setupDeviceListener and
 * setupDeviceList before startSearchingForDevice, because the scan and click paths use those
 * lateinit fields and the adapter. Results reach the host through DeviceFindListeners. A
 * main-thread timer ends a scan that lists nothing within ten seconds, and onPause and onResume
 * cancel and re-arm that timer.
 */
package com.miravo.ui.onboarding.devicefind

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.firmware.alert.FirmwareUpdateRequiredDialogFragment
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.miravo.ui.onboarding.devicefind.adapter.DeviceFindListAdapter
import com.miravo.ui.onboarding.devicefind.adapter.ListScanDeviceModel
import com.miravo.utils.debugLog
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.safeLaunch
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.ConfirmationDialogWithImage
import com.miravo.widget.alerts.recovery.ModePressAlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

open class BaseDeviceFindListFragment : BaseOnboardingFragment() {

    /**
     * Time in milliseconds that a scan may run with an empty list before the timeout path runs:
     * 10000 ms, which is 10 seconds.
     */
    private val ERROR_TIMEOUT: Long = 10000
    /**
     * Set while a scan error is being handled through the permission request. While it is true,
     * the timeout callback does nothing, even when the list is empty.
     */
    private var isBleErrorOccurred: Boolean = false
    /**
     * Bound to the main looper, so the timeout callback runs on the UI thread. Each
     * removeCallbacksAndMessages(null) call drops every pending post on this handler.
     */
    private val errorTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * True from the moment the timer is posted until its callback runs. onPause removes the
     * callback but leaves this flag true, and that lets onResume post a new timer.
     */
    private var isErrorTimerPending: Boolean = false

    /**
     * Callbacks that tell the hosting screen when a scan starts, when results arrive, whether
     * pairing succeeded or failed, and when the scan timed out.
     */
    interface DeviceFindListeners {
        fun onDeviceFound()
        fun onDevicePaired(device: BaseScannedDevice)
        fun onDevicePairError(msg: String)
        fun onScanStart()
        fun onErrorTimeout(deviceModelId: String)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this). onPause calls it, so onCreateView
     * has to run first.
     */
    lateinit var deviceListViewModel: DeviceFindListViewModel
    private lateinit var onboardingVM: OnBoardingViewModel
    private var deviceAdapter: DeviceFindListAdapter? = null

    private lateinit var deviceListener: DeviceFindListeners

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        deviceListViewModel = ViewModelProvider(this).get(DeviceFindListViewModel::class.java)

        // Returns no view, so a subclass has to supply the layout. A subclass that calls super
        // here still gets deviceListViewModel assigned.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Must run before any scan or tap, because reading the lateinit deviceListener while it is
     * unset throws UninitializedPropertyAccessException.
     */
    internal fun setupDeviceListener(deviceListener: DeviceFindListeners) {
        this.deviceListener = deviceListener
    }

    /**
     * Shared onboarding view model. It holds selectedDevice and performs the connect, handshake
     * reads, firmware read and disconnect calls used below.
     */
    internal fun setViewModelInstance(onboardingVM: OnBoardingViewModel) {
        this.onboardingVM = onboardingVM
    }

    /**
     * Assigns deviceAdapter before the click listener is set up, because
     * setOnListItemClickListener dereferences it with !!.
     */
    internal fun setupDeviceList(rvDeviceList: RecyclerView) {
        rvDeviceList.layoutManager = LinearLayoutManager(rvDeviceList.context)
        deviceAdapter = DeviceFindListAdapter(requireContext())
        rvDeviceList.adapter = deviceAdapter

        val divider =
            DividerItemDecoration(rvDeviceList.context, DividerItemDecoration.VERTICAL).apply {
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                ContextCompat.getDrawable(rvDeviceList.context, R.drawable.item_divider_white_16dp)?.apply {
                    setDrawable(this)
                }
            }

        rvDeviceList.addItemDecoration(divider)

        setOnListItemClickListener()
    }

    private fun setOnListItemClickListener() {
        // When a row is tapped, scanning stops and pairing starts after a short delay. Every
        // connect or handshake failure hides the loader, clears the selection, disconnects and
        // reports onDevicePairError.
        deviceAdapter!!.setOnClickListener { device ->
            showLoading(getString(R.string.loading_msg_pairing))
            deviceListViewModel.stopScanningForDevices()
            // Waits 1500 ms after stopping the scan before connecting. It returns early if the
            // view is gone by then, because the observers below need viewLifecycleOwner, which
            // throws when there is no view.
            Handler().postDelayed({
                if (view == null) return@postDelayed
                connectAndGetDeviceDetail(device, {
                    //error occurred
                    hideLoading()

                    // Clears the highlighted row so the user can pick a device again.
                    deviceAdapter?.deselectAllItems()

                    onboardingVM.disconnectDevice()
                    deviceListener.onDevicePairError(getString(R.string.error_connecting_to_device))
                }, { pairedDevice ->
                    onboardingVM.getAndSaveUserDetails().observe(viewLifecycleOwner) {
                        if (it is LiveDataResult.Loading) {
                            debugLog("Loading")
                        } else {
                            // Default name uses the user's name when it is known
                            var defaultName: String = getString(R.string.therabody, getAppName())
                            // The fallback name is formatted with the app name. If the user
                            // details carry a name N, device_default_name is formatted with N
                            // instead. A null data or a null name keeps the fallback.
                            it.data?.name?.let { name ->
                                defaultName = App.applicationContext()
                                    .getString(R.string.device_default_name, name)
                            }
                            // Models whose SupportedDevices entry allows renaming keep the
                            // displayName they advertised. For other models, a user named N gets
                            // the device_default_name text built from N.
                            val newDeviceName = if (SupportedDevices.getDeviceDetailById(pairedDevice.deviceModelId).supportDeviceRename) {
                                pairedDevice.displayName
                            } else {
                                defaultName
                            }

                            deviceListViewModel.insertDevice(
                                pairedDevice,
                                newDeviceName
                            )
                                .observe(viewLifecycleOwner) { result ->
                                    if (result is LiveDataResult.Success) {
                                        hideLoading()
                                        // Hands the inserted record to a static setter on
                                        // FirmwareUpdateRequiredDialogFragment before
                                        // onDevicePaired runs.
                                        FirmwareUpdateRequiredDialogFragment.setFWupgradeRequireDeviceDetails(
                                            result.data
                                        )
                                        deviceListener.onDevicePaired(pairedDevice)
                                    } else if (result is LiveDataResult.Loading) {
                                        debugLog("Loading")
                                    } else if (result is LiveDataResult.Error) {
                                        hideLoading()
                                        deviceListener.onDevicePairError(result.message.toString())
                                    }
                                }
                        }
                    }
                })
            }, 1500)
        }
    }

    /**
     * Chains four steps: connect, handshake, firmware read, then post-handshake work. Each step
     * starts only after the previous LiveData emits Success. The device state from the connect
     * result is passed both to the handshake and to the post-handshake step.
     */
    private fun connectAndGetDeviceDetail(
        device: BaseScannedDevice,
        onErrorListener: () -> Unit,
        onSuccessListener: (BaseScannedDevice) -> Unit
    ) {
        onboardingVM.connectToDevice(device).observe(viewLifecycleOwner) {
            if (it is BleResult.Success) {
                performHandShake(
                    it.data!!,
                    device,
                    onSuccessListener = {
                        onboardingVM.getFirmwareVersion(device)
                            .observe(viewLifecycleOwner) { result ->
                                if (result is BleResult.Success) {
                                    if (result.data != null) {
                                        debugLog("Firmware version = " + result.data!!.deviceIdentificationCodes.firmwareVersion)
                                        // Copies the identification codes, including the firmware
                                        // version, onto the scanned device object itself. The
                                        // device later passed to onSuccessListener and saved
                                        // therefore carries them.
                                        device.deviceIdentificationCodes =
                                            result.data!!.deviceIdentificationCodes
                                        performPostHandShakeOperations(
                                            it.data!!,
                                            device,
                                            onSuccessListener,
                                            onErrorListener
                                        )
                                    } else {
                                        onErrorListener.invoke()
                                    }
                                } else {
                                    onErrorListener.invoke()
                                }
                            }
                    },
                    onErrorListener = onErrorListener
                )
            } else if (it is BleResult.Error) {
                // The error listener always runs first. Only error code 1 also shows the restart
                // alert.
                onErrorListener.invoke()
                if (it.errorCode == 1) {
                    AlertView(activity).showAlert(
                        getString(R.string.dialog_restart_ra_description),
                        getString(R.string.dialog_restart_ra_title)
                    )
                }
            }
        }
    }

    /**
     * "RPX" and "ra-pro" need a button press confirmed through a dialog, which then calls the
     * success or error listener. If the state type does not match the model, the step fails at
     * once. Any other model id succeeds immediately, with no dialog.
     */
    private fun performHandShake(
        deviceStatus: BaseDeviceState,
        device: BaseScannedDevice,
        onSuccessListener: () -> Unit,
        onErrorListener: () -> Unit
    ) {
        when (device.deviceModelId) {
            "RPX" -> {
                if (deviceStatus is RecoveryDeviceState) {
                    ModePressAlertView(activity).showPressModeButtonAlert(
                        viewLifecycleOwner,
                        deviceStatus,
                        onSuccessListener,
                        onErrorListener
                    )
                } else {
                    onErrorListener.invoke()
                }
            }
            "ra-pro" -> {
                if (deviceStatus is RecoveryDevice3State) {
                    RA3SelectPressAlertView(activity).showPressSelectButtonAlert(
                        viewLifecycleOwner,
                        deviceStatus,
                        onSuccessListener,
                        onErrorListener
                    )
                } else {
                    onErrorListener.invoke()
                }
            }
            else -> {
                onSuccessListener.invoke()
            }
        }
    }

    /**
     * Every success path disconnects before it calls onSuccessListener. "RPX" first writes a uuid
     * and stores the returned value as device.uuid. "jetboot" needs a non-empty slave unique ID.
     * Other models only disconnect.
     */
    fun performPostHandShakeOperations(
        deviceStatus: BaseDeviceState,
        device: BaseScannedDevice,
        onSuccessListener: (BaseScannedDevice) -> Unit,
        onErrorListener: () -> Unit
    ) {
        when (device.deviceModelId) {
            "RPX" -> {
                if (deviceStatus is RecoveryDeviceState) {
                    onboardingVM.setRAuuid(device)
                        .observeWithFragmentViewLifecycle(this) {
                            if (it is BleResult.Success) {
                                onboardingVM.disconnectDevice()
                                device.uuid = it.data.toString()
                                onSuccessListener.invoke(device)
                            } else {
                                onErrorListener.invoke()
                            }
                        }
                } else {
                    onErrorListener.invoke()
                }
            }
            "jetboot" -> {
                if (deviceStatus is RecoveryDevice3State) {
                    if (deviceStatus.deviceDetail.slaveDetail.uniqueID.isNotEmpty()) {
                        // Appends a slave entry with a null first field and the slave's unique ID
                        // and identification info. Existing entries are not replaced.
                        device.slaveDevicesInfo.add(
                            BaseScannedDevice.ScannedDeviceSlaveInfo(
                                null,
                                deviceStatus.deviceDetail.slaveDetail.uniqueID,
                                deviceStatus.deviceDetail.slaveDetail.identificationInfo
                            )
                        )
                        onboardingVM.disconnectDevice()
                        onSuccessListener.invoke(device)
                    } else {
                        onErrorListener.invoke()
                    }
                } else {
                    onErrorListener.invoke()
                }
            }
            else -> {
                onboardingVM.disconnectDevice()
                onSuccessListener.invoke(device)
            }
        }
    }

    private fun startErrorTimeoutCounter() {
        // Clearing first keeps only one timeout pending at a time. Calling this again restarts the
        // full 10 seconds.
        errorTimeoutHandler.removeCallbacksAndMessages(null)
        isErrorTimerPending = true
        errorTimeoutHandler.postDelayed({
            isErrorTimerPending = false
            // Acts only if the adapter exists, holds zero items and no BLE error is being handled.
            // A null adapter gives null here, which is not 0, so nothing happens. If one device
            // was listed by the 10-second mark, the scan keeps running.
            if (deviceAdapter?.itemCount == 0 && !isBleErrorOccurred) {
                debugLog("Error Timer complete")
                deviceListViewModel.stopScanningForDevices()
                onScanTimeoutCompletes()
            }
        }, ERROR_TIMEOUT)
    }


    private fun onScanTimeoutCompletes() {
        hideLoading()
        // Only a jetboot search looks at single boots seen during the scan. A count of 1 picks the
        // one-boot-paired title, the single-boot body and one image. A count of 2 or more picks
        // the not-paired title, body and a second image. A count of 0 goes to the error screen.
        if (onboardingVM.selectedDevice.deviceModelId == "jetboot") {
            val singleJetbootCount = deviceListViewModel.getSingleJetbootCountDuringScanning()
            if (singleJetbootCount > 0) {

                val imageUrl = if (singleJetbootCount == 1) {
                    "https://assets.vendor.example/public/v2/images/app/ra_single_jetboot_connected.png"
                } else {
                    "https://assets.vendor.example/public/v2/images/app/ra_jetboots_repair.png"
                }
                val stringId = if (singleJetbootCount == 1) {
                    R.string.ra_jetboots_ftuf_oneboot_paired_title
                } else {
                    R.string.ra_jetboots_ftuf_not_paired_title
                }
                val contentId = if (singleJetbootCount == 1) {
                    R.string.ra_jetboot_dialog_description_single_boot
                } else {
                    R.string.ra_jetboots_ftuf_not_paired_body
                }

                ConfirmationDialogWithImage(activity).showAlert(
                    imageUrl,
                    getString(stringId),
                    getString(contentId),
                    getString(R.string.try_again),
                    {
                        // The try-again button runs the whole search again, which re-arms the
                        // timer.
                        startSearchingForDevice()
                    }
                )
            } else {
                navigateToErrorScreen()
            }
        } else {
            navigateToErrorScreen()
        }
    }

    private fun navigateToErrorScreen() {
        // Any exception raised here, including one from an unset deviceListener, is caught and
        // dropped.
        try {
            hideLoading()
            deviceListener.onErrorTimeout(onboardingVM.selectedDevice.deviceModelId)
        } catch (ex: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts a new full 10-second timer, not the time that was left, and only if the earlier
        // timer never fired.
        if (isErrorTimerPending) {
            startErrorTimeoutCounter()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending timeout and stops scanning. isErrorTimerPending is left unchanged on
        // purpose, for onResume.
        errorTimeoutHandler.removeCallbacksAndMessages(null)
        deviceListViewModel.stopScanningForDevices()
        debugLog("stoped scanning device")
    }

    fun startSearchingForDevice() {
        startScanningForDevice()
        // Runs after the scan coroutine is launched and asks the onboarding view model to drop any
        // current connection.
        onboardingVM.disconnectDevice()
    }

    private fun startScanningForDevice() {
        lifecycleScope.safeLaunch {
            showLoading(getString(R.string.scanning_devices_msg))
            // The timer starts before any result can arrive, so the 10 seconds count from the
            // start of the scan.
            startErrorTimeoutCounter()
            deviceListener.onScanStart()

            // Each Success carries at most one device, which is appended to the adapter. The
            // observer stays active, so later devices keep being added.
            deviceListViewModel.startScanningForDevices(onboardingVM.selectedDevice)
                .observe(viewLifecycleOwner) {
                    if (it is BleResult.Success) {
                        deviceListener.onDeviceFound()
                        hideLoading()
                        // A success clears the error flag, so a pending timeout check can act
                        // again.
                        isBleErrorOccurred = false
                        if (it.data != null) {
                            deviceAdapter?.let { adapter ->
                                adapter.addItem(
                                    ListScanDeviceModel(
                                        it.data
                                    )
                                )
                            }
                        }
                    } else if ((it is BleResult.Error)) {
                        hideLoading()
                        // Errors are ignored once devices are already listed
                        if ((deviceAdapter?.itemCount ?: 0) == 0) {
                            // With permissions missing, the flag blocks the timeout while the
                            // permission request is shown. If permission is granted, the scan
                            // starts over, including a new timer. If it is refused, the error
                            // screen opens. With permissions already granted, an error on an empty
                            // list goes straight to the error screen.
                            if (!PermissionManager.isBlePermissionsGranted()) {
                                isBleErrorOccurred = true
                                PermissionManager.getAllBlePermissions(activity)
                                    .observe(viewLifecycleOwner) { result ->
                                        if (result is LiveDataResult.Success) {
                                            isBleErrorOccurred = false
                                            startScanningForDevice()
                                        } else if (result is LiveDataResult.Error) {
                                            navigateToErrorScreen()
                                        } else if (result is LiveDataResult.Loading) {

                                        }
                                    }
                            } else {
                                navigateToErrorScreen()
                            }
                            // Logged only when the list was still empty at the time of the error.
                            debugLog("Scan device failed")
                        }
                    }
                }
        }
    }

}
