/*
 * Runs a routine-player screen for a recovery device. It keeps one view binding, connects to the
 * device, and turns connection results and the user's duration and pressure edits into a single
 * playerState. Each assignment to playerState redraws the play button, the error message and the
 * end-routine button, then calls the subclass hook onPlayButtonStateChange. Time and pressure
 * edits change only the selected routine while the player is idle; while a routine runs or is
 * paused they also go to the device through the view model. Subclasses handle stopping and time
 * resets and react to duration, pressure, lock and connection changes. The completion dialog
 * saves, unsaves or shares the routine and then navigates away.
 */
package com.miravo.ui.home.recoveryair.routineplayer.base

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.view.setPadding
import androidx.core.widget.TextViewCompat
import androidx.navigation.fragment.findNavController
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.ixreno.util.deepCopy
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentRaRoutinePlayerBinding
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.home.recoveryair.preroutine.RAPreRoutineFragment
import com.miravo.ui.home.recoveryair.routineplayer.dialog.RACompletionDialogFragment
import com.miravo.ui.home.recoveryair.routineplayer.dialog.RAIntervalTimeOffInfoDialogFragment
import com.miravo.ui.home.recoveryair.routineplayer.dialog.RAPreferenceSelectionDialogFragment
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setDrawableTint
import com.miravo.utils.setTintColor
import com.miravo.utils.toPx
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.alerts.recovery.ModePressAlertView
import com.miravo.widget.alerts.recovery.RA3SelectPressAlertView

/**
 * Subclasses share the fields below with this class and must implement the abstract hooks, which
 * this class calls from its state setter, click handlers and update methods.
 */
abstract class RABasePlayerFragment : RABaseFragment() {

    var isBatteryWarningShown = false
    /**
     * Created once in onCreateView and reused each time the fragment's view is rebuilt, so view
     * state such as enabled pickers carries over.
     */
    lateinit var views: FragmentRaRoutinePlayerBinding
    /**
     * Snapshot of the routine settings. When hasDefaultValues() is false, the snapshot is copied
     * back on reset, logged when the device stops and written into the saved instance state.
     */
    var initialRoutineSettings = RABleRoutineDetail()
    /**
     * Holds one of the three flow strings checked in resetViews, isShared and the completion
     * dialog. Any other value leaves the title untouched in resetViews.
     */
    var navigationFlow = "NAVIGATION_FLOW_NORMAL"

    // Initializing dialog once instead of initializing on click of Preference button
    val raPreferenceDialog: RAPreferenceSelectionDialogFragment = RAPreferenceSelectionDialogFragment.newInstance()
    var shouldShowEndRoutineDialog = false
    /**
     * Runs from 0 to 1. initViews turns each value into a blend between two banner colours.
     */
    val intervalOFFBannerAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Once true, showEndRoutineCTA changes the end-routine button even when the call does not
     * force it.
     */
    var isRoutinePlayedOnce = false
    /**
     * Passed to addStates when the device stops, then set back to 0.
     */
    var treatmentStartTime: Long = 0L
    /**
     * Upper limit handed to the pressure picker.
     */
    var MAX_ALLOWED_PRESSURE = 100
    /**
     * Starts as ERROR, so the first successful connection result moves it to STOPPED. The setter's
     * side effects run on every assignment, even when the value does not change.
     */
    var playerState: RAPlayerStates = RAPlayerStates.ERROR
        set(value) {
            field = value
            setPlayBtnState()
            onPlayButtonStateChange()
        }

    enum class RAPlayerStates {
        PLAYING,
        PAUSE,
        INTERVAL_PAUSE,
        STOPPED,
        ERROR,
        LOADING
    }

    /**
     * When the binding already exists because the fragment instance is being reused, the same root
     * is returned. Calling endViewTransition on its old parent ends any pending removal transition
     * so the root can be attached again.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (!::views.isInitialized) {
            views = FragmentRaRoutinePlayerBinding.inflate(inflater)
        } else {
            if (views.root.parent != null) {
                (views.root.parent as ViewGroup).endViewTransition(views.root)
            }
        }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring runs before initViews because initViews reads the selected routine's lock
        // flag.
        savedInstanceState?.let { raRoutineVM.restoreState(it) }
        initViews()
        animateViewsIn()
        setOnClickListeners()
        setUpConnectionObservable()
        connectToDevice()
    }

    /**
     * Maps each connection result onto playerState. Success moves only ERROR or LOADING to
     * STOPPED, so PLAYING and the pauses survive it. Error sets ERROR and calls stopPlayer only on
     * the first error in a row. Any other result shows LOADING. onConnectionStateChange runs after
     * the state update for every result.
     */
    fun setUpConnectionObservable() {
        raRoutineVM.connectionStateObservable.observeWithFragmentViewLifecycle(this) {
            if (it is BleResult.Success) {
                if (playerState == RAPlayerStates.ERROR || playerState == RAPlayerStates.LOADING) {
                    playerState = RAPlayerStates.STOPPED
                }
            } else if (it is BleResult.Error) {
                if (playerState != RAPlayerStates.ERROR) {
                    playerState = RAPlayerStates.ERROR
                    stopPlayer()
                }
            } else {
                if (playerState != RAPlayerStates.LOADING) {
                    playerState = RAPlayerStates.LOADING
                }
            }
            onConnectionStateChange(it)
        }
    }

    /**
     * On success, the device state type picks which alert asks the user to press a button on the
     * device. The alert's first callback runs onSuccess and its second sets ERROR. A state of any
     * other type does nothing.
     */
    fun connectToDevice(onSuccess: () -> Unit = {}) {
        raRoutineVM.connectToDevice(raRoutineVM.lastKnownDefaultDevice).observeWithFragmentViewLifecycle(this) {
            if (it is BleResult.Success) {
                val state = it.data
                when (state) {
                    is RecoveryDeviceState -> {
                        val modePressAlertView = ModePressAlertView(activity)
                        modePressAlertView.showPressModeButtonAlert(
                            viewLifecycleOwner,
                            state,
                            {
                                onSuccess()
                            },
                            {
                                playerState = RAPlayerStates.ERROR
                            }
                        )
                    }

                    is RecoveryDevice3State -> {
                        val modePressAlertView = RA3SelectPressAlertView(activity)
                        modePressAlertView.showPressSelectButtonAlert(
                            viewLifecycleOwner,
                            state,
                            {
                                onSuccess()
                            },
                            {
                                playerState = RAPlayerStates.ERROR
                            }
                        )
                    }
                }
            } else if (it is BleResult.Error) {
                playerState = RAPlayerStates.ERROR
                // Error code 1: ask the user to restart the device
                if (it.errorCode == 1) {
                    AlertView(activity).showAlert(
                        getString(R.string.dialog_restart_ra_description),
                        getString(R.string.dialog_restart_ra_title)
                    )
                }
                // The BLE permission request runs for every error code, not just code 1.
                if (!PermissionManager.isBlePermissionsGranted()) {
                    PermissionManager.getAllBlePermissions(activity)
                }
            }
        }
    }

    private fun initViews() {
        // 1500 ms per pass. With REVERSE and INFINITE the colour swings back and forth until the
        // animator is paused. Exceptions thrown while setting the colour are swallowed.
        intervalOFFBannerAnimator.apply {
            duration = 1500
            addUpdateListener { animation ->
                try {
                    val value = animation.animatedValue as Float
                    views.containerIntervalTimeOff.setBackgroundColor(
                        ColorUtils.blendARGB(
                            resources.getColor(R.color.bluetooth, null),
                            resources.getColor(R.color.colorProgressWheelBG, null),
                            value
                        )
                    )
                } catch (ignore: Exception) {
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
        lockSettingsIfRequire()
    }

    fun resetViews() {
        // load view with basic values first
        when (navigationFlow) {
            "NAVIGATION_FLOW_SHARED",
            "NAVIGATION_FLOW_SAVED",
            -> {
                views.lblTitle.text = raRoutineVM.selectedRoutine.raRoutineName
            }

            "NAVIGATION_FLOW_NORMAL" -> {
                views.lblTitle.text = getString(raRoutineVM.selectedRoutine.displayDetails.title)
            }
        }
        val pressure = raRoutineVM.selectedRoutine.routineDetail.getPressure().toString()
        updatePressureValue(pressure)
        views.lblTime.text = getString(R.string.ra_pre_routine_time)
        resetRemainingTime()
        updateDurationValue()
    }

    /**
     * Example: constraintTime enabled (true) and isInterfaceLocked true are equal, so
     * lockInterface(true) disables the pickers. Enabled false with locked false calls
     * lockInterface(false), which re-enables them. When the two values differ, nothing happens.
     */
    fun lockSettingsIfRequire() {
        // sync the pickers' enabled state with the routine's interface lock when they are out of sync
        val isTimeSelectionLocked = views.constraintTime.isEnabled ==
                raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
        if (isTimeSelectionLocked) {
            lockInterface(raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked)
        }
    }

    /**
     * Locking disables the time and preference pickers and closes their open dialogs; the pressure
     * picker is not touched. Unlocking re-enables the pickers but does not reopen anything.
     */
    private fun lockInterface(isLock: Boolean) {
        if (isLock) {
            setTimePickerEnabled(false)
            setPreferencePickerEnabled(false)
            raPreferenceDialog.dismissDialog()
            dismissTimePicker()
            onInterfaceLockChanged(true)
        } else {
            setTimePickerEnabled(true)
            setPreferencePickerEnabled(true)
            onInterfaceLockChanged(false)
        }
    }

    fun updatePressureValue(pressure: String) {
        views.lblPressureValue.text = pressure
    }

    abstract fun onInterfaceLockChanged(isLockEnabled: Boolean)


    private fun setOnClickListeners() {
        views.ivBack.setOnClickListener {
            stopPlayerAndNavigateBack()
        }
        views.lblPreferences.setOnClickListener {
            showPreferenceSelectionDialog()
        }

        views.constraintTime.setOnClickListener {
            // The picker opens at the currently shown text. A value that will not parse becomes
            // 255.
            showTimePicker(views.lblTimeValue.text.toString()) { value ->
                val duration = value.toIntOrNull() ?: 255

                // update locally when the player isn't running, otherwise send the new duration to the device first
                if (playerState != RAPlayerStates.PLAYING &&
                    playerState != RAPlayerStates.PAUSE &&
                    playerState != RAPlayerStates.INTERVAL_PAUSE
                ) {
                    raRoutineVM.selectedRoutine.routineDetail.duration = duration
                    updateDurationValue()
                } else {
                    // The routine and the label change only after the device reports Success, so a
                    // failed write keeps the old duration.
                    raRoutineVM.setDuration(duration).observeWithFragmentViewLifecycle(this) {
                        if (it is BleResult.Success) {
                            raRoutineVM.selectedRoutine.routineDetail.duration = duration
                            updateDurationValue()
                        }
                    }
                }
            }
        }
        views.constraintPressure.setOnClickListener {
            showPressurePicker(
                { value ->
                    val pressure = value.toIntOrNull() ?: 20
                    if (playerState != RAPlayerStates.PLAYING &&
                        playerState != RAPlayerStates.PAUSE &&
                        playerState != RAPlayerStates.INTERVAL_PAUSE
                    ) {
                        updatePressureValue(pressure.toString())
                        raRoutineVM.selectedRoutine.routineDetail.setPressure(pressure, true)
                    } else {
                        raRoutineVM.selectedRoutine.routineDetail.setPressure(pressure, true)
                        raRoutineVM.setPressure(pressure).observeWithFragmentViewLifecycle(this) {
                            if (it is BleResult.Success) {
                                onPressureUpdated()

                            }
                        }
                    }
                }, MAX_ALLOWED_PRESSURE
            )
        }
        // The end-routine button, the back icon and system back all stop the player before
        // navigating up.
        views.btnEndRoutine.setOnClickListener { stopPlayerAndNavigateBack() }

        views.ivIntervalInfo.setOnClickListener {
            // The info dialog is created on first tap and reused after that. The banner logic also
            // dismisses it.
            if (intervalTimeOffInfoDialog == null) {
                intervalTimeOffInfoDialog = RAIntervalTimeOffInfoDialogFragment.newInstance()
            }
            intervalTimeOffInfoDialog!!.show(
                requireActivity().supportFragmentManager,
                "RAIntervalInfoDialogFragment"
            )
        }

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again on the next onViewCreated.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    stopPlayer()
                    findNavController().navigateUp()
                }
            })
    }

    var intervalTimeOffInfoDialog: RAIntervalTimeOffInfoDialogFragment? = null

    abstract fun onPlayButtonStateChange()

    fun stopPlayerAndNavigateBack() {
        stopPlayer()
        findNavController().navigateUp()
    }

    abstract fun stopPlayer()

    /**
     * The snapshot is copied back only when it holds non-default values; deepCopy keeps later
     * edits from changing it. The views are redrawn in both cases.
     */
    fun resetRoutineToDefaultSettings() {
        if (initialRoutineSettings.hasDefaultValues().not()) {
            raRoutineVM.selectedRoutine.routineDetail = initialRoutineSettings.deepCopy()
        }
        resetViews()
    }


    abstract fun resetRemainingTime()

    /**
     * resetViews runs at once so the title matches the new flow.
     */
    fun setNavigationMode(mode: String) {
        navigationFlow = mode
        resetViews()
    }

    /**
     * Re-enables the pressure picker and logs the start time with the snapshot's pressure, but
     * only when the snapshot is not default. The start time is then cleared in every case.
     */
    fun onStopDeviceCleanUpAndLogStates() {
        setPressurePickerEnabled(true)
        if (!initialRoutineSettings.hasDefaultValues()) {
            raRoutineVM.addStates(treatmentStartTime, initialRoutineSettings.getPressure())
        }
        // clear local data not required anymore
        treatmentStartTime = 0
    }

    /**
     * Does nothing when the view is already in the requested state. Enabled means a white border,
     * black text and a blue icon tint; disabled means a grey border, text and tint.
     */
    fun setPressurePickerEnabled(isEnabled: Boolean) {
        if (views.constraintPressure.isEnabled != isEnabled) {
            views.constraintPressure.isEnabled = isEnabled
            if (isEnabled) {
                views.constraintPressure.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_white_12dp
                )
                views.lblPressure.setTextColor(resources.getColor(R.color.black))
                views.lblPressureValue.setTextColor(resources.getColor(R.color.black))
                views.ivPressure.setTintColor(R.color.bluetooth)
            } else {
                views.constraintPressure.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_grey_disabled
                )
                views.lblPressure.setTextColor(resources.getColor(R.color.brownishGrey))
                views.lblPressureValue.setTextColor(resources.getColor(R.color.brownishGrey))
                views.ivPressure.setTintColor(R.color.brownishGrey)
            }
        }
    }

    /**
     * Same early return and colours as the pressure picker. It also swaps the settings icon (0 dp
     * padding) for a lock icon (3 dp padding) when disabled.
     */
    fun setTimePickerEnabled(isEnabled: Boolean) {
        if (views.constraintTime.isEnabled != isEnabled) {
            views.constraintTime.isEnabled = isEnabled
            if (isEnabled) {
                views.constraintTime.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_white_12dp
                )
                views.lblTime.setTextColor(resources.getColor(R.color.black))
                views.lblTimeValue.setTextColor(resources.getColor(R.color.black))
                views.ivTime.setTintColor(R.color.bluetooth)
                views.ivTimeSettingSwitch.setImageResource(R.drawable.ic_ra_settings_switch)
                views.ivTimeSettingSwitch.setPadding(0.toPx().toInt())
            } else {
                views.constraintTime.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_grey_disabled
                )
                views.lblTime.setTextColor(resources.getColor(R.color.brownishGrey))
                views.lblTimeValue.setTextColor(resources.getColor(R.color.brownishGrey))
                views.ivTime.setTintColor(R.color.brownishGrey)
                views.ivTimeSettingSwitch.setImageResource(R.drawable.ic_lock)
                views.ivTimeSettingSwitch.setPadding(3.toPx().toInt())
            }
        }
    }

    /**
     * When disabled, a lock icon is added at the end position next to the settings icon. The start
     * icon is tinted in both cases, and getOrNull skips the tint if that drawable is missing.
     */
    fun setPreferencePickerEnabled(isEnabled: Boolean) {
        if (views.lblPreferences.isEnabled != isEnabled) {
            views.lblPreferences.isEnabled = isEnabled
            if (isEnabled) {
                views.lblPreferences.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_white_12dp
                )
                views.lblPreferences.setTextColor(resources.getColor(R.color.black))
                views.lblPreferences.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_ra_preferences_setting,
                    0,
                    0,
                    0
                )
                views.lblPreferences.compoundDrawablesRelative.getOrNull(0)
                    ?.setDrawableTint(activity, R.color.black)
            } else {
                views.lblPreferences.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_ra_mode_item_border_grey_disabled
                )
                views.lblPreferences.setTextColor(resources.getColor(R.color.brownishGrey))
                views.lblPreferences.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_ra_preferences_setting,
                    0,
                    R.drawable.ic_lock,
                    0
                )
                views.lblPreferences.compoundDrawablesRelative.getOrNull(0)
                    ?.setDrawableTint(activity, R.color.brownishGrey)
            }
        }
    }

    /**
     * The dialog is created once. Before each show it gets the view model and the playerState
     * current at that moment.
     */
    fun showPreferenceSelectionDialog() {
        raPreferenceDialog.raRoutineVM = raRoutineVM
        raPreferenceDialog.playerState = playerState
        raPreferenceDialog.show(
            requireActivity().supportFragmentManager,
            "DeviceManageDialogHostFragment"
        )
    }

    abstract fun onDurationUpdated()

    abstract fun onPressureUpdated()

    abstract fun onConnectionStateChange(bleResult: BleResult<Boolean>)

    /**
     * Builds a new completion dialog on each call and wires its end, save and share actions. The
     * save action works as a toggle based on whether the routine already has an id.
     */
    fun showRoutineCompletedDialog() {
        val completionDialog = RACompletionDialogFragment.newInstance(navigationFlow)
        completionDialog.raRoutineVM = raRoutineVM
        completionDialog.onEndRoutineClickedListener = {
            completionDialog.dismiss()
            stopPlayerAndNavigateBack()
        }

        completionDialog.onSaveClickedListener = {
            // Routine is already saved, so remove it
            if (raRoutineVM.selectedRoutine.raRoutineID != null) {
                // An existing id means the routine is already stored, so saving removes it. Shared
                // and saved flows return to the saved list. The normal flow clears the id, clears
                // the bookmark and navigates up.
                deleteSavedSharedRARoutine(navigationFlow == "NAVIGATION_FLOW_SHARED") {
                    when (navigationFlow) {
                        "NAVIGATION_FLOW_SHARED", "NAVIGATION_FLOW_SAVED" -> {
                            completionDialog.dismiss()
                            navigateBack()
                        }

                        "NAVIGATION_FLOW_NORMAL" -> {
                            raRoutineVM.selectedRoutine.raRoutineID = null
                            completionDialog.setBookMark(false)
                            completionDialog.dismiss()
                            findNavController().navigateUp()
                        }
                    }
                }
            } else {
                // Saving routine and showing save dialog
                showSaveDialog(
                    views.lblTitle.text.toString(),
                    isShared()
                ) { data ->
                    raRoutineVM.selectedRoutine.raRoutineID = data?.id
                    // A null result leaves the id null and the name empty. The copy kept in
                    // RAPreRoutineFragment.lastSavedModel is a deep copy, so later edits do not
                    // change it.
                    raRoutineVM.selectedRoutine.raRoutineName = data?.name ?: ""
                    RAPreRoutineFragment.lastSavedModel = raRoutineVM.selectedRoutine.deepCopy()
                    completionDialog.dismiss()
                    findNavController().navigateUp()
                    completionDialog.setBookMark(true)
                    showMessage(requireActivity().getString(R.string.saved_routines_added), false)
                }
            }
        }

        completionDialog.onShareClickedListener = {
            shareDialog(completionDialog, views.lblTitle.text.toString()) {
                findNavController().navigateUp()
            }
        }
        // When the app is in the background the dialog is not shown, and no retry happens later.
        if (App.isAppInForeground()) {
            completionDialog.show(
                requireActivity().supportFragmentManager,
                "DeviceManageDialogHostFragment"
            )
        }
    }

    /**
     * Example: duration 20 with stay-on not selected shows "20" at a fixed 26 sp with the unit
     * label visible. With stay-on selected, the stay-on text is auto-sized and the unit label is
     * hidden but keeps its space. onDurationUpdated runs after the label is set.
     */
    fun updateDurationValue() {
        var duration = raRoutineVM.selectedRoutine.routineDetail.duration.toString()

        if (raRoutineVM.selectedRoutine.routineDetail.isStayOnSelected()) {
            duration = getString(R.string.ra_pre_routine_stay_on)
            views.lblTimeLbl.visibility = View.INVISIBLE
            // auto size the "stay on" text so that it fits
            views.lblTimeValue.apply {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
            }
        } else {
            // remove uniform autosize and restore the fixed text size
            views.lblTimeValue.apply {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                )

                setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            }
            views.lblTimeLbl.visibility = View.VISIBLE
        }
        views.lblTimeValue.text = duration
        onDurationUpdated()
    }

    /**
     * Runs only while the fragment is attached to an activity. The progress indicator is hidden
     * first, and only LOADING shows it again. PLAYING leaves the button's colour and icon
     * unchanged.
     */
    private fun setPlayBtnState() {
        activity?.let {
            views.fabProgress.visibility = View.GONE
            when (playerState) {
                RAPlayerStates.PLAYING -> {
                    showEndRoutineCTA(false, true)
                    showErrorMessage(false)
                }

                RAPlayerStates.PAUSE -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(
                        it.getColor(R.color.bluetooth)
                    )
                    views.fabPlayPause.setImageResource(R.drawable.ic_play_arrow_24)
                }

                RAPlayerStates.INTERVAL_PAUSE -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(
                        it.getColor(R.color.black)
                    )
                    views.fabPlayPause.setImageResource(R.drawable.ic_pause_24)
                    showEndRoutineCTA(false)
                }

                RAPlayerStates.STOPPED -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(
                        it.getColor(R.color.bluetooth)
                    )
                    views.fabPlayPause.setImageResource(R.drawable.ic_play_arrow_24)
                    showEndRoutineCTA(true)
                    showErrorMessage(false)
                }

                RAPlayerStates.ERROR -> {

                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(
                        it.getColor(R.color.battleshipGrey)
                    )
                    views.fabPlayPause.setImageResource(R.drawable.ic_play_arrow_24)
                    // ERROR forces the end-routine button visible even if the routine has never
                    // played.
                    showEndRoutineCTA(true, true)

                    showErrorMessage(true)
                }

                RAPlayerStates.LOADING -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(
                        it.getColor(R.color.battleshipGrey)
                    )
                    // A transparent image clears the icon so only the progress indicator shows on
                    // the grey button.
                    views.fabPlayPause.setImageResource(R.color.transparent)
                    views.fabProgress.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showErrorMessage(shouldShow: Boolean) {
        // Animates the visibility change of the error text within the container.
        TransitionManager.beginDelayedTransition(views.containerView as ViewGroup?)
        if (shouldShow) {
            views.tvErrorMessage.visibility = View.VISIBLE
        } else {
            views.tvErrorMessage.visibility = View.GONE
        }
    }

    /**
     * Without forceVisibility the call does nothing until the routine has played once. Example:
     * STOPPED before the first play calls showEndRoutineCTA(true) with isRoutinePlayedOnce false,
     * so the button stays as it is. Hiding uses INVISIBLE, which keeps the layout space.
     */
    fun showEndRoutineCTA(shouldShow: Boolean, forceVisibility: Boolean = false) {
        if (isRoutinePlayedOnce || forceVisibility) {
            TransitionManager.beginDelayedTransition(views.containerView as ViewGroup?)
            if (shouldShow) {
                views.btnEndRoutine.visibility = View.VISIBLE
            } else {
                views.btnEndRoutine.visibility = View.INVISIBLE
            }
        }
    }

    fun updateValueInPreferenceDialog() {
        raPreferenceDialog.onRoutineValueUpdated()
    }

    fun animateFadeIn(view: View, delayPos: Int) {
        // Slide-in animation with a backoff of 120 per position. Scale-in defaults to 100.
        animate(view, delayPos, R.anim.list_item_slide_in, 120)
    }

    fun animateScaleIn(view: View, delayPos: Int, delayBackoff: Int = 100, duration: Long = 100) {
        animate(view, delayPos, R.anim.list_item_scale_in, delayBackoff, duration)
    }

    /**
     * PAUSE freezes the banner colour but leaves the banner as it is. INTERVAL_PAUSE resumes a
     * paused animator or starts a new one, shows the banner and applies showTimers to the
     * countdown. Every other state hides the banner, shows the countdown and closes the info
     * dialog.
     */
    fun updateIntervalOFFBannerAnimationStatus(showTimers: Boolean = false) {
        when (playerState) {
            RAPlayerStates.PAUSE -> {
                intervalOFFBannerAnimator.pause()
            }

            RAPlayerStates.INTERVAL_PAUSE -> {
                if (intervalOFFBannerAnimator.isPaused) {
                    intervalOFFBannerAnimator.resume()
                } else {
                    intervalOFFBannerAnimator.start()
                }
                setCountdownTimerVisibility(showTimers)

                // Sets garment image 0 to the value the interval pause uses. The other branch sets
                // it back to 0.
                views.garmentView.updateImageAt(0, 5)
                views.containerIntervalTimeOff.visibility = View.VISIBLE
            }

            else -> {
                intervalOFFBannerAnimator.pause()
                views.containerIntervalTimeOff.visibility = View.GONE
                setCountdownTimerVisibility(true)
                // hiding info dialog when interval banner is hide in case any one is open
                intervalTimeOffInfoDialog?.dismissDialog()

                views.garmentView.updateImageAt(0, 0)
            }
        }
    }

    fun isIntervalTimeOffBannerVisible(): Boolean {
        return views.containerIntervalTimeOff.visibility == View.VISIBLE
    }

    private fun setCountdownTimerVisibility(isVisible: Boolean) {
        if (isVisible) {
            views.lblPlayerTime.visibility = View.VISIBLE
        } else {
            views.lblPlayerTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Positions 1 to 12 stagger the entrance. For routines that are not INTERVAL, positions 4 and
     * 5 are skipped, which leaves a gap in the delays.
     */
    fun animateViewsIn() {
        animateFadeIn(views.lblTitle, 1)
        animateFadeIn(views.lblTitlePlayerTime, 2)
        animateFadeIn(views.lblPlayerTime, 3)
        // showing Total time & Total Time Label only when RoutineMode is INTERVAL
        if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.INTERVAL) {
            animateFadeIn(views.lblTitleTotalTime, 4)
            animateFadeIn(views.lblTotalTime, 5)
        }
        animateFadeIn(views.garmentView, 6)
        animateFadeIn(views.viewBottomBackground, 7)
        animateFadeIn(views.lblPreferences, 8)
        animateFadeIn(views.constraintTime, 9)
        animateFadeIn(views.constraintPressure, 10)
        animateScaleIn(views.divider, 11)
        animateScaleIn(views.fabPlayPause, 12, duration = 710)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is passed instead of a snapshot that still holds default values.
        raRoutineVM.saveStates(
            outState,
            if (initialRoutineSettings.hasDefaultValues()) null else initialRoutineSettings
        )
    }

    override fun onResume() {
        super.onResume()
        // Hides the shared FAB and bottom navigation on every resume, since other screens may have
        // shown them.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    fun isShared(): Boolean {
        return navigationFlow == "NAVIGATION_FLOW_SHARED"
    }

    /**
     * Builds the stored form of the current routine, deletes it when it has an id, then pops back
     * to the saved-routines screen and keeps that screen on the stack.
     */
    fun navigateBack() {
        val savedDetails = SavedShareRepo.setPreparedRoutineDetails(
            raRoutineVM.selectedRoutine,
            raRoutineVM.selectedRoutine.raRoutineName,
            isShared()
        )
        // remove the stored routine if it has an id
        savedDetails.id?.let { SavedShareRepo.deleteItem(isShared(), savedDetails) }
        findNavController().popBackStack(R.id.raSavedFragment, false)
    }
}
