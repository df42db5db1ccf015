/*
 * Shows the pre-routine screen for a recovery air routine: the routine's time and pressure, the
 * connected device, and a start button that is gated on the connection state. The routine being
 * edited lives in raRoutineVM.selectedRoutine. It is seeded from the navigation args only when the
 * binding is first created, then redrawn by setUpView on every resume and whenever a device status
 * observer applies settings that came from the device. connectToDevice and setConnectionObservable
 * feed setDeviceConnectionStatus, which stores the state that the start button reads. The back
 * button compares a reference routine with the current one to decide whether to ask about unsaved
 * changes.
 */
package com.miravo.ui.home.recoveryair.preroutine

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixreno.model.BleResult
import com.ixreno.model.ConnectionStatus
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.databinding.FragmentPreRoutineRaBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.datarepo.consts.recoveryair.SupportedRecoveryAirRoutines
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.CrashReporter
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.home.recoveryair.preroutine.dialog.RAJetbootHelpDialogFragment
import com.miravo.ui.home.recoveryair.routineplayer.base.RABaseFragment
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.utils.DeviceFWversionUpdater
import com.miravo.utils.debugLog
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setDrawableTint
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.ModePressAlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

class RAPreRoutineFragment : RABaseFragment() {

    /**
     * The three flow strings are compared against args.navigationFlow throughout. lastSavedModel
     * lives in the companion, so every instance shares it. Here it is only read by the back button
     * in the normal flow and cleared in onDestroy.
     */
    companion object {
        const val NAVIGATION_FLOW_NORMAL = "NAVIGATION_FLOW_NORMAL"
        const val NAVIGATION_FLOW_SAVED = "NAVIGATION_FLOW_SAVED"
        const val NAVIGATION_FLOW_SHARED = "NAVIGATION_FLOW_SHARED"
        var lastSavedModel: RABleModeDetail? = null
    }

    /**
     * Kept across view recreation: onCreateView returns the existing root instead of inflating
     * again.
     */
    internal lateinit var binding: FragmentPreRoutineRaBinding
    internal val args by navArgs<RAPreRoutineFragmentArgs>()
    /**
     * Starts as CONNECTING, so the start button does nothing until a status callback runs. Only
     * setDeviceConnectionStatus updates it.
     */
    private var deviceConnectionState: ConnectionStatus = ConnectionStatus.CONNECTING
    internal val deviceUpdater = DeviceFWversionUpdater(this)

    /**
     * System back is routed to the ivBack click so that the flow-specific unsaved-changes logic
     * runs for both. The callback is tied to viewLifecycleOwner, so it is removed with the view.
     * Failures such as requireActivity on a detached fragment are reported instead of crashing.
     */
    private fun setOnBackPressHandler() {
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        binding.ivBack.performClick()
                    }
                }
            )
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // When the fragment comes back from the back stack the old root is reused. Ending any
        // pending transition on its old parent lets that same view be returned.
        return if (this::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        } else {
            // Seeded only on first creation, so edits made on sub-screens survive a return to this
            // screen. The deep copy keeps args.routineMode unchanged; it is later used as the
            // reference for unsaved changes and passed to preferences.
            raRoutineVM.selectedRoutine = args.routineMode.deepCopy()
            binding = FragmentPreRoutineRaBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setOnClickListeners()
        setOnBackPressHandler()

        // An extra connection observer is attached only when the VM already reports a connection.
        // connectToDevice then always starts an attempt with its own observer.
        if (raRoutineVM.getConnectionState() == ConnectionStatus.CONNECTED) {
            setConnectionObservable()
        }
        connectToDevice()
    }

    private fun initViews() {
        // Sharing is hidden in China builds, and the bookmark is hidden in the shared flow.
        if (isChinaBuild()) {
            binding.ivShare.visibility = View.GONE
        }
        if (args.navigationFlow == NAVIGATION_FLOW_SHARED) {
            binding.ivBookmark.visibility = View.GONE
        } else {
            binding.ivBookmark.visibility = View.VISIBLE
        }
    }

    /**
     * Existing observers are removed first, so repeated calls do not stack duplicate callbacks.
     * After an Error the observer is dropped, and later events are ignored until this is called
     * again.
     */
    internal fun setConnectionObservable() {
        raRoutineVM.connectionStateObservable.removeObservers(viewLifecycleOwner)
        raRoutineVM.connectionStateObservable.observeWithFragmentViewLifecycle(this) { result ->
            when (result) {
                is BleResult.Success -> {
                    setDeviceConnectionStatus(ConnectionStatus.CONNECTED)
                }

                is BleResult.Error -> {
                    setDeviceConnectionStatus(ConnectionStatus.DISCONNECTED)
                    raRoutineVM.connectionStateObservable.removeObservers(viewLifecycleOwner)
                }

                else -> {
                    setDeviceConnectionStatus(ConnectionStatus.CONNECTING)
                }
            }
        }
    }

    /**
     * The observable is picked by device model id. Any other id, including "ra-prime" or a missing
     * device, attaches nothing.
     */
    internal fun setDeviceStatusObservable() {
        when (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId) {
            "RPX" -> {
                raRoutineVM.deviceStatusObservable.removeObservers(viewLifecycleOwner)
                raRoutineVM.deviceStatusObservable.observeWithFragmentViewLifecycle(
                    this
                ) { result ->
                    if (result is BleResult.Success) {
                        val programSettings = result.data?.currentProgramSettings?.programSettings
                        // Device settings replace the selected routine whenever the in-sync flag
                        // is set. The flag is not cleared in this branch, so every emission while
                        // it stays true re-applies the settings and redraws.
                        if (programSettings != null && result.data!!.currentProgramSettings.isSettingsInSync) {
                            raRoutineVM.selectedRoutine.routineDetail = programSettings.deepCopy()
                            setUpView()
                        }
                    }
                }
            }

            "ra-pro" -> {
                raRoutineVM.getRA3DeviceStatusObservable().removeObservers(viewLifecycleOwner)
                raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(
                    this
                ) { result ->
                    if (result is BleResult.Success) {
                        val programSettings = result.data?.currentProgramSettings?.programSettings

                        if (programSettings != null && result.data!!.currentProgramSettings.isSettingsInSync) {
                            // Clearing the flag makes each sync apply once: a later emission with
                            // the flag still false leaves local edits alone.
                            result.data!!.currentProgramSettings.isSettingsInSync = false

                            // This runs against the current routineDetail before that object is
                            // replaced by the device's settings on the next line.
                            programSettings.preference.zoneDetail
                                .updateNegativePressureStatusIfRequire(raRoutineVM.selectedRoutine.routineDetail)

                            raRoutineVM.selectedRoutine.routineDetail = programSettings.copy()
                            setUpView()
                        }
                        val d = result.data?.deviceStatusDetail
                        // Handled the same one-shot way as the settings. Only the lock flag is
                        // copied, and no redraw follows.
                        if (d != null && result.data!!.deviceStatusDetail!!.isDeviceStatusInSync) {
                            result.data!!.deviceStatusDetail!!.isDeviceStatusInSync = false
                            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked =
                                d.isLocked
                        }
                    }
                }
            }

            "jetboot" -> {
                raRoutineVM.getRA3DeviceStatusObservable().removeObservers(viewLifecycleOwner)
                raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(
                    this
                ) { result ->
                    if (result is BleResult.Success && isRAJetBootsDevice()) {
                        setJetbootSlaveDeviceStatus()
                    }
                }
            }
        }
    }

    /**
     * Maps a state to the device label, button text, tint and enabled flag. CONNECTING disables
     * the button. DISCONNECTED keeps it enabled because a tap reconnects. Any other status changes
     * no views but is still stored.
     */
    private fun setDeviceConnectionStatus(connectionStatus: ConnectionStatus) {
        when (connectionStatus) {
            ConnectionStatus.CONNECTING -> {
                binding.txtDeviceName.text = getString(R.string.pre_routine_not_connected)
                binding.btnStartRoutine.text = getString(R.string.pre_routine_turn_on_device)
                binding.btnStartRoutine.background.setDrawableTint(
                    requireContext(),
                    R.color.battleshipGrey
                )
                binding.btnStartRoutine.isEnabled = false
                // Jetboot help links stay hidden except when disconnected.
                if (isRAJetBootsDevice()) {
                    binding.tvJetbootHelp1.visibility = View.INVISIBLE
                    binding.tvJetbootHelp2.visibility = View.INVISIBLE
                    binding.tvJetbootCoonection1.text =
                        getString(R.string.ra_pre_routine_jetboots_disconnected)
                    binding.tvJetbootCoonection2.text =
                        getString(R.string.ra_pre_routine_jetboots_disconnected)
                    binding.tvJetbootCoonection1.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_red
                        )
                    )
                    binding.tvJetbootCoonection2.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_red
                        )
                    )
                }
            }

            ConnectionStatus.CONNECTED -> {
                // Builds "[model display name] device name" for the placeholder. This needs
                // lastKnownDefaultDevice to be non-null here.
                binding.txtDeviceName.text = getString(
                    R.string.pre_routine_connected,
                    "[${
                        SupportedDevices.getDeviceDetailById(
                            raRoutineVM.lastKnownDefaultDevice!!.details.deviceModelId
                        ).getDisplayNameString()
                    }] ${
                        raRoutineVM.lastKnownDefaultDevice
                            ?.details?.displayName
                    }"
                )
                binding.btnStartRoutine.text = getString(R.string.pre_routine_start_routine)
                binding.btnStartRoutine.background.setDrawableTint(
                    requireContext(),
                    R.color.bluetooth
                )
                binding.btnStartRoutine.isEnabled = true
                if (isRAJetBootsDevice()) {
                    binding.tvJetbootHelp1.visibility = View.INVISIBLE
                    binding.tvJetbootHelp2.visibility = View.INVISIBLE
                    // Only the first boot is set directly. The second follows the pair-mode flag
                    // via setJetbootSlaveDeviceStatus.
                    binding.tvJetbootCoonection1.text =
                        getString(R.string.ra_pre_routine_jetboots_connected)
                    binding.tvJetbootCoonection1.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.bluetooth
                        )
                    )
                    setJetbootSlaveDeviceStatus()
                }
            }

            ConnectionStatus.DISCONNECTED -> {
                binding.txtDeviceName.text = getString(R.string.pre_routine_not_connected)
                binding.btnStartRoutine.text = getString(R.string.pre_routine_connect_device)
                binding.btnStartRoutine.background.setDrawableTint(
                    requireContext(),
                    R.color.black
                )
                binding.btnStartRoutine.isEnabled = true
                if (isRAJetBootsDevice()) {
                    binding.tvJetbootHelp1.visibility = View.VISIBLE
                    binding.tvJetbootHelp2.visibility = View.VISIBLE
                    binding.tvJetbootCoonection1.text =
                        getString(R.string.ra_pre_routine_jetboots_disconnected)
                    binding.tvJetbootCoonection2.text =
                        getString(R.string.ra_pre_routine_jetboots_disconnected)
                    binding.tvJetbootCoonection1.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_red
                        )
                    )
                    binding.tvJetbootCoonection2.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_red
                        )
                    )
                }
            }

            else -> {}
        }
        // Stored last, after the views are updated, so the start button handler sees the newest
        // state.
        deviceConnectionState = connectionStatus
    }

    private fun connectToDevice() {
        // Success shows a prompt to press the device's mode or select button, depending on the
        // state type. Both prompts receive a setup action and a callback that marks the device
        // disconnected. Any other state type shows nothing.
        raRoutineVM.connectToDevice(raRoutineVM.lastKnownDefaultDevice).observeWithFragmentViewLifecycle(
            this
        ) { result ->
            when (result) {
                is BleResult.Success -> {
                    val deviceState = result.data
                    if (deviceState is RecoveryDeviceState) {
                        ModePressAlertView(
                            activity
                        ).showPressModeButtonAlert(
                            viewLifecycleOwner,
                            deviceState,
                            ConnectToDeviceSetup(this),
                            { setDeviceConnectionStatus(ConnectionStatus.DISCONNECTED) }
                        )
                    } else if (deviceState is RecoveryDevice3State) {
                        RA3SelectPressAlertView(
                            activity
                        ).showPressSelectButtonAlert(
                            viewLifecycleOwner,
                            deviceState,
                            ConnectToDeviceSetup(this),
                            { setDeviceConnectionStatus(ConnectionStatus.DISCONNECTED) }
                        )
                    }
                }

                is BleResult.Error -> {
                    setDeviceConnectionStatus(ConnectionStatus.DISCONNECTED)
                    // Only error code 1 shows the restart alert. Every error also requests missing
                    // BLE permissions.
                    if (result.errorCode == 1) {
                        AlertView(
                            activity
                        ).showAlert(
                            getString(R.string.dialog_restart_ra_description),
                            getString(R.string.dialog_restart_ra_title)
                        )
                    }
                    if (!PermissionManager.isBlePermissionsGranted()) {
                        PermissionManager.getAllBlePermissions(activity)
                    }
                }

                else -> {
                    // Any non-final result, for example a pending attempt, shows the connecting
                    // state.
                    setDeviceConnectionStatus(ConnectionStatus.CONNECTING)
                }
            }
        }
    }

    private fun setUpView() {
        // Display details are recomputed from the routine id, because the device observers can
        // swap in a routine with a different id.
        raRoutineVM.selectedRoutine.displayDetails =
            SupportedRecoveryAirRoutines.getDisplayDetails(raRoutineVM.selectedRoutine.routineDetail.id)

        // Resolved strings are compared, so only a routine whose title reads the same as the
        // custom title gets the black border.
        if (getString(raRoutineVM.selectedRoutine.displayDetails.title) == getString(R.string.ra_routine_custom_title)) {
            binding.ivIcon.setBackgroundResource(R.drawable.bg_ra_mode_item_border_black)
        } else {
            binding.ivIcon.setBackgroundResource(R.drawable.bg_ra_mode_item_border_white_6dp)
        }

        binding.ivIcon.setImageResource(raRoutineVM.selectedRoutine.displayDetails.icon)
        binding.lblTitle.text = getString(raRoutineVM.selectedRoutine.displayDetails.title)
        binding.lblRaGarmentValue.text = getString(raRoutineVM.primaryGarment.name)
        binding.lblTime.text = getString(R.string.ra_pre_routine_time)

        resetRoutineValues()

        binding.lblSubTitle.text =
            getString(raRoutineVM.selectedRoutine.displayDetails.preRoutineSubTitle)
        // In the saved and shared flows the title becomes the routine's own name and the bookmark
        // is always filled. In the normal flow it is filled only when the routine has an ID. Any
        // other flow keeps the preset title set above.
        when (args.navigationFlow) {
            NAVIGATION_FLOW_NORMAL -> {
                if (raRoutineVM.selectedRoutine.raRoutineID == null) {
                    setBookMark(false)
                } else {
                    setBookMark(true)
                }
                binding.lblTitle.text =
                    getString(raRoutineVM.selectedRoutine.displayDetails.title)
            }

            NAVIGATION_FLOW_SAVED -> {
                setBookMark(true)
                binding.lblTitle.text = raRoutineVM.selectedRoutine.raRoutineName
            }

            NAVIGATION_FLOW_SHARED -> {
                setBookMark(true)
                binding.lblTitle.text = raRoutineVM.selectedRoutine.raRoutineName
            }
        }

        binding.ivRaGarment.setImageResource(raRoutineVM.primaryGarment.iconRes)

        // Prime and jetboot devices hide zone control. Jetboots also hide the garment row and the
        // separators, and show two boot panels instead of the device name.
        if (isRAPrimeDevice() || isRAJetBootsDevice()) {
            binding.groupZoneControl.visibility = View.GONE
            if (isRAJetBootsDevice()) {
                binding.groupRaGarment.visibility = View.GONE
                binding.viewLineZoneControl.visibility = View.GONE
                binding.viewLinePreferences.visibility = View.GONE
                binding.containerJetboot1.visibility = View.VISIBLE
                binding.containerJetboot2.visibility = View.VISIBLE
                binding.txtDeviceName.visibility = View.GONE
                setJetbootSlaveDeviceStatus()
            }
        }

    }

    private fun setJetbootSlaveDeviceStatus() {
        // A true pair-mode flag shows the second boot as connected. False, or no status detail at
        // all, shows it as disconnected.
        if (raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.isInPairMode == true) {
            binding.tvJetbootCoonection2.text =
                getString(R.string.ra_pre_routine_jetboots_connected)
            binding.tvJetbootCoonection2.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bluetooth
                )
            )
        } else {
            binding.tvJetbootCoonection2.text =
                getString(R.string.ra_pre_routine_jetboots_disconnected)
            binding.tvJetbootCoonection2.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error_red
                )
            )
        }
    }

    private fun isRAPrimeDevice(): Boolean {
        return raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId == "ra-prime"
    }

    private fun isRAJetBootsDevice(): Boolean {
        return raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId == "jetboot"
    }

    /**
     * delayPos orders the staggered slide-in; resetRoutineValues uses positions 1 to 5.
     */
    private fun animateFadeIn(view: View, delayPos: Int) {
        animate(
            view = view,
            delayPos = delayPos,
            R.anim.list_item_slide_in,
            120
        )
    }

    /**
     * Pressure and duration come from the selected routine. The five blocks re-animate on every
     * call, which includes every resume.
     */
    internal fun resetRoutineValues() {
        binding.lblPressureValue.text = raRoutineVM.selectedRoutine.routineDetail.getPressure().toString()
        updateDurationValue()

        animateFadeIn(binding.constraintTime, 1)
        animateFadeIn(binding.constraintPressure, 2)
        animateFadeIn(binding.constraintController, 3)
        animateFadeIn(binding.lblRaRestoreDefault, 4)
        animateFadeIn(binding.lyStickyView, 5)
    }

    /**
     * Save goes through editSavedSharedRARoutines, which leaves the screen only after a successful
     * response. Discard leaves at once without saving.
     */
    private fun askForUnsavedChanges() {
        AlertView(
            activity
        ).showAlert(
            getString(R.string.ra_device_unsave_message),
            getString(R.string.attachments_save_title),
            getString(R.string.edit_profile_save),
            { editSavedSharedRARoutines() },
            activity?.getString(R.string.attachments_save_discard),
            { findNavController().navigateUp() },
        )
    }

    private fun isShared(): Boolean = args.navigationFlow == NAVIGATION_FLOW_SHARED

    /**
     * Despite the name, returns true when the two prepared models are equal, that is, when nothing
     * differs. Both are built the same way, with their own name and the shared flag, and the
     * equality check of SavedShareModel decides.
     */
    private fun isAnyUnsavedChanges(routineMode: RABleModeDetail): Boolean {
        val checkWith: SavedShareModel = SavedShareRepo.setPreparedRoutineDetails(
            routineMode,
            routineMode.raRoutineName, isShared()
        )

        val checkFor: SavedShareModel = SavedShareRepo.setPreparedRoutineDetails(
            raRoutineVM.selectedRoutine,
            raRoutineVM.selectedRoutine.raRoutineName, isShared()
        )

        return checkWith == checkFor
    }

    /**
     * Leaves immediately when the routines match; otherwise asks whether to save.
     */
    private fun showAlertIfNeeded(routineMode: RABleModeDetail) {
        if (isAnyUnsavedChanges(routineMode)) {
            findNavController().navigateUp()
        } else {
            askForUnsavedChanges()
        }
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            when (args.navigationFlow) {
                NAVIGATION_FLOW_NORMAL -> {
                    // Unsaved routines in the normal flow just leave. Saved ones compare against
                    // lastSavedModel, and when that is null the press does nothing.
                    if (raRoutineVM.selectedRoutine.raRoutineID == null) {
                        findNavController().navigateUp()
                    } else {
                        lastSavedModel?.let { it1 ->
                            showAlertIfNeeded(
                                it1.deepCopy()
                            )
                        }
                    }

                }

                NAVIGATION_FLOW_SAVED -> {
                    // In the saved flow the reference is the routine passed in the nav args, which
                    // the deep copy in onCreateView kept unmodified.
                    showAlertIfNeeded(
                        args.routineMode.deepCopy()
                    )
                }

                NAVIGATION_FLOW_SHARED -> {
                    findNavController().navigateUp()
                }

                else -> {
                    findNavController().navigateUp()
                }
            }
        }

        binding.ivShare.setOnClickListener {
            // Shares under the currently displayed title.
            shareDialog(null, binding.lblTitle.text.toString()) {}
        }

        binding.lblRaRestoreDefault.setOnClickListener {
            showRestoreDefaultAlert()
        }

        binding.ivBookmark.setOnClickListener {
            // The tag written by setBookMark tells whether the routine is saved. If so, the tap
            // deletes the remote copy and then the local one via navigateBack(true), then leaves.
            // Otherwise the save dialog opens.
            if (binding.ivBookmark.tag == "true") {
                deleteSavedSharedRARoutine(
                    args.navigationFlow == NAVIGATION_FLOW_SHARED
                ) { navigateBack(true) }
            } else {
                showSaveDialog(
                    binding.lblTitle.text.toString(), isShared(), SaveRoutineAction(this)
                )
            }
        }

        binding.btnPreferences.setOnClickListener {
            // Preferences receive a copy of the original nav-args routine and the flow, not the
            // edited selection.
            navigateHandle(
                RAPreRoutineFragmentDirections.actionToRARPFragment(
                    args.routineMode.deepCopy(),
                    args.navigationFlow,
                )
            )
        }

        binding.btnZones.setOnClickListener {
            navigateHandle(
                RAPreRoutineFragmentDirections.actionToRARZoneControlFragment()
            )
        }

        binding.btnGarments.setOnClickListener {
            navigateHandle(
                RAPreRoutineFragmentDirections.actionToRAGarmentSelectFragment()
            )
        }

        binding.constraintTime.setOnClickListener {
            // The picker starts from the displayed text, which can be the stay-on string instead
            // of a number.
            showTimePicker(binding.lblTimeValue.text.toString(), DurationChangedAction(this))
        }

        binding.constraintPressure.setOnClickListener {
            showPressurePicker(PressureChangedAction(this))
        }

        binding.tvJetbootHelp1.setOnClickListener { showJetbootHelpDialog() }
        binding.tvJetbootHelp2.setOnClickListener { showJetbootHelpDialog() }

        binding.btnStartRoutine.setOnClickListener {
            // Only a connected device can start. A tap while disconnected retries the connection,
            // and while connecting it does nothing.
            if (deviceConnectionState == ConnectionStatus.CONNECTED) {
                // An RA3 device on unsupported firmware gets the update prompt and the routine
                // does not start.
                if (SupportedDevices.isRA3Device(raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId)
                    && !SupportedDevices.isDeviceOnSupportedFirmware(
                        raRoutineVM.lastKnownDefaultDevice!!
                    )
                ) {
                    showFirmwareUpdateAlert()
                    return@setOnClickListener
                }

                // The warning appears only when pair mode is explicitly false. A missing status
                // detail starts directly. Back closes the alert without a listener.
                if (isRAJetBootsDevice()
                    && raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.isInPairMode == false
                ) {
                    AlertView(requireActivity()).showAlert(
                        getString(R.string.ra_pre_routine_jetboots_dialog_one_boot_msg),
                        null,
                        getString(R.string.ra_pre_routine_jetboots_dialog_one_boot_continue_btn),
                        { navigateToRoutinePlayer() },
                        getString(R.string.ra_pre_routine_jetboots_dialog_one_boot_back_btn),
                        null,
                    )
                } else {
                    navigateToRoutinePlayer()
                }

            } else if (deviceConnectionState == ConnectionStatus.DISCONNECTED) {
                connectToDevice()
            }
        }
    }

    private fun navigateToRoutinePlayer() {
        // RPX devices use their own player and every other model uses the RA3 player. With no
        // known device, nothing happens.
        raRoutineVM.lastKnownDefaultDevice?.let {
            if (it.details.deviceModelId == "RPX") {
                navigateHandle(
                    RAPreRoutineFragmentDirections.actionToRARoutinePlayerFragment(
                        args.navigationFlow
                    )
                )
            } else {
                navigateHandle(
                    RAPreRoutineFragmentDirections.actionToRA3RoutinePlayerFragment(
                        args.navigationFlow
                    )
                )
            }
        }
    }

    private fun showFirmwareUpdateAlert() {
        val message = getString(R.string.ra_firmware_update_you_need_to_alert_subtitle)
        val title = getString(R.string.ra_firmware_update_you_need_to_alert_title)
        val positive = getString(R.string.force_update)
        val negative = getString(R.string.device_permission_not_now)
        // Declining the update does nothing further.
        AlertView(requireActivity()).showAlert(
            message,
            title,
            positive,
            FirmwareUpdateAction(this),
            negative,
            {}
        )
    }

    private fun showRestoreDefaultAlert() {
        val alertDialog = AlertView(requireActivity())
        val msg = getString(R.string.ra_pre_routine_restore_defaults_message)
        val title = getString(R.string.ra_pre_routine_restore_default_setting)
        val ok = getString(R.string.dialog_ok)
        val cancelBtn = getString(R.string.dialog_cancel_btn)
        // Only OK runs the restore action; cancel just closes the alert.
        alertDialog.showAlert(
            msg = msg,
            title = title,
            positiveButton = ok,
            positiveButtonListener = RestoreDefaultAction(this),
            negativeButton = cancelBtn
        )
    }

    /**
     * Stay-on replaces the number with a word, hides the unit label and turns on uniform auto-size
     * so the word fits. Otherwise auto-size is switched off and the size reset to 26sp, which
     * undoes any size left by an earlier stay-on state. For example, a duration of 20 shows "20"
     * at 26sp with the label visible.
     */
    fun updateDurationValue() {
        var duration = raRoutineVM.selectedRoutine.routineDetail.duration.toString()
        if (raRoutineVM.selectedRoutine.routineDetail.isStayOnSelected()) {
            duration = getString(R.string.ra_pre_routine_stay_on)
            binding.lblTimeLbl.visibility = View.INVISIBLE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                binding.lblTimeValue,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                binding.lblTimeValue,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
            binding.lblTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            binding.lblTimeLbl.visibility = View.VISIBLE
        }
        binding.lblTimeValue.text = duration
    }

    /**
     * Runs when the fragment itself is destroyed, not only its view. It clears the shared snapshot
     * and persists preferences through the VM.
     */
    override fun onDestroy() {
        super.onDestroy()
        lastSavedModel = null
        raRoutineVM.savePreferenceDetail()
    }

    override fun onResume() {
        super.onResume()
        isShowFab(false)
        isShowBottomNavigation(false)
        // Redrawn on every resume, so changes made on the preference, zone and garment screens
        // show up on return.
        setUpView()
    }

    /**
     * The tag string is the state that the bookmark click handler reads back.
     */
    internal fun setBookMark(isSaved: Boolean = false) {
        if (isSaved) {
            binding.ivBookmark.tag = "true"
            binding.ivBookmark.setImageResource(R.drawable.ic_session_saved)
        } else {
            binding.ivBookmark.tag = "false"
            binding.ivBookmark.setImageResource(R.drawable.ic_session_save)
        }
    }

    /**
     * The device comes from DeviceRepo rather than the VM. The model's id is cleared before it is
     * sent. Without device details or a routine ID nothing is sent and the screen stays open.
     */
    private fun editSavedSharedRARoutines() {
        val lastKnownDefaultDevice = DeviceRepo.lastKnowDefaultDevice
        val routineDetails: SavedShareModel = SavedShareRepo.setPreparedRoutineDetails(
            raRoutineVM.selectedRoutine,
            raRoutineVM.selectedRoutine.raRoutineName, isShared()
        ).apply {
            this.id = null
        }
        if (lastKnownDefaultDevice?.details != null) {
            raRoutineVM.selectedRoutine.raRoutineID?.let { routineId ->
                showLoading()
                raRoutineVM.editSavedSharedRARoutines(
                    lastKnownDefaultDevice.getCollectionIdElseDeviceId(),
                    routineId,
                    lastKnownDefaultDevice.isDeviceCollection(),
                    routineDetails
                )
                    .observe(viewLifecycleOwner) {
                        // A success with null data only hides the loader and stays on the screen.
                        // On success with data, navigateBack updates the local copy and leaves.
                        if (it is ApiResponse.Success) {
                            hideLoading()
                            if (it.data != null) {
                                debugLog("Success...")
                                showMessage(
                                    requireActivity().getString(R.string.ra_saved_share_routine_update),
                                    false
                                )
                                navigateBack()
                            }
                        } else {
                            hideLoading()
                            showMessage(it.message, true)
                        }
                    }
            }
        }
    }

    private fun showJetbootHelpDialog() {
        RAJetbootHelpDialogFragment.newInstance().apply {
            // Inside apply, this is the dialog, so the qualifier keeps the retry bound to the
            // fragment's reconnect.
            setOnRetryClickedListener {
                dismiss()
                this@RAPreRoutineFragment.connectToDevice()
            }
        }.show(requireActivity().supportFragmentManager, "RAJetbootHelpDialogFragment")
    }

    internal fun sendProgramSettings() {
        raRoutineVM.sendProgramSettings()
    }

    private fun navigateBack(isDelete: Boolean = false) {
        // Built from the current selection. Local delete or update runs only when the model has an
        // id, and navigation up always follows.
        val routineDetails: SavedShareModel = SavedShareRepo.setPreparedRoutineDetails(
            raRoutineVM.selectedRoutine,
            raRoutineVM.selectedRoutine.raRoutineName, isShared()
        )
        if (isDelete) {
            routineDetails.id?.let { SavedShareRepo.deleteItem(isShared(), routineDetails) }
        } else {
            routineDetails.id?.let { SavedShareRepo.updateItem(routineDetails, isShared()) }
        }
        findNavController().navigateUp()
    }
}
