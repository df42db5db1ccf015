/*
 * Runs a routine player screen for a device that can work alone or paired with a slave unit,
 * turning each status report from the view model into player state, alerts, clocks and garment
 * images. Start, pause, resume and stop commands go to the device over BLE. On success, pause and
 * resume only take effect locally once a later status report shows the new running status. A
 * coroutine ticks both clocks once a second between reports, and the status observer resets them
 * whenever they drift more than five seconds from the device's values. The playerState field,
 * inherited from the base class, is the state every handler reads and writes. Starting a routine
 * first needs a connection and a passing pair check.
 */
package com.miravo.ui.home.recoveryair.routineplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RA3DeviceStatusDetails.RA3DeviceError
import com.ixreno.model.devicestate.RADeviceStatusDetails.RunningStatus
import com.ixreno.util.debugBleLog
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.ui.HomeActivity
import com.miravo.ui.home.recoveryair.routineplayer.base.RABasePlayerFragment
import com.miravo.ui.home.recoveryair.routineplayer.base.RABasePlayerFragment.RAPlayerStates
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.safeLaunch
import com.miravo.widget.alerts.AlertView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Calendar

class RA3RoutinePlayerFragment : RABasePlayerFragment() {

    // Player
    var timerJob: Job? = null
    /**
     * Seconds left in the current routine. -1 means not yet set, which isRemainingTimeInSync
     * always treats as out of sync. STAY_ON_TIME marks a routine with no end.
     */
    var remainingTimeInSec: Int = -1
    /**
     * Seconds left in an interval routine's overall total. The status observer sets it to 0 for
     * other modes, so the timer never decrements it there.
     */
    var remainingTotalTimeInSec = -1
    /**
     * Makes sure only the first mapped error in a run stops the player and shows an alert.
     * startPlayer clears it again.
     */
    var isErrorDisplayed = false
    /**
     * The stay-on sentinel, 65535 seconds. The timer pins any value above 65525 to it, and the
     * time label shows text instead of digits for it.
     */
    val STAY_ON_TIME = 0XFFFF
    /**
     * Set once the slave's unique ID matches a stored UUID. A connection error clears it, so the
     * check runs again after reconnecting.
     */
    var isPairValidationDone: Boolean = false

    private val args: RARoutinePlayerFragmentArgs by navArgs()
    /**
     * Epoch millis of the last pause, or 0 when there is no pending pause. subtractPausedDuration
     * uses it to move treatmentStartTime forward.
     */
    var lastPausedTimestamp = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the listeners are attached. The final pair check runs with an
        // empty completion, so here it only validates and may alert.
        setupViews()
        setNavigationMode(args.navigationFlow)
        setOnClickListeners()
        setUpBLEListeners()
        checkIfPairIsValid()
    }

    private fun setupViews() {
        // When there is no status detail yet, pair mode is assumed, so the primary garment is
        // shown rather than the single jetboot image.
        setGarmentPreference(raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.isInPairMode ?: true)
        // Only interval routines show a second clock for total time. Its title height is set to
        // wrap content, and both clocks are drawn at 35sp.
        if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.INTERVAL) {
            views.lblTotalTime.visibility = View.VISIBLE
            views.lblTitleTotalTime.visibility = View.VISIBLE
            val layoutParams = views.lblTitlePlayerTime.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

            views.lblPlayerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
            views.lblTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        }
    }

    private fun setUpBLEListeners() {
        // Each status report runs the checks below in order. A stop caused by stand-by or a mode
        // mismatch sets STOPPED before the running-status transitions are looked at, so none of
        // those fire in the same pass.
        raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(this) { data ->
            data.data?.also {
                it.deviceStatusDetail?.also { deviceStatusDetail ->

                    if (playerState != RAPlayerStates.STOPPED) {
                        // check if correct pair is connected
                        checkIfPairIsValid()

                        // Master and slave errors are checked separately. Because of
                        // isErrorDisplayed, at most one of them produces an alert.
                        if (deviceStatusDetail.error != RA3DeviceError.NO_ERROR) {
                            checkForError(deviceStatusDetail.error)
                        }

                        if (deviceStatusDetail.errorSlave != RA3DeviceError.NO_ERROR) {
                            checkForError(deviceStatusDetail.errorSlave)
                        }

                        // Warns once when the main unit, or the slave while paired, reports a
                        // battery of 1 or below and is not charging. Example: batteryLevel 1 with
                        // isCharging false warns; batteryLevel 1 while charging does not.
                        if ((deviceStatusDetail.batteryLevel <= 1 && !deviceStatusDetail.isCharging ||
                                    (deviceStatusDetail.isInPairMode && deviceStatusDetail.batteryLevelSlave <= 1 && !deviceStatusDetail.isChargingSlave))
                            && !isBatteryWarningShown
                        ) {
                            isBatteryWarningShown = true
                            var msgId = R.string.ra_player_alert_low_battery_msg
                            // The jetboot model gets its own low-battery message.
                            if (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId == "jetboot") {
                                msgId = R.string.ra_jetboots_alert_battery_low
                            }
                            AlertView(activity).showAlert(
                                getString(msgId),
                                getString(R.string.ra_player_alert_low_battery)
                            )
                        }

                        // Stops when the device has gone to stand-by or is running a mode other
                        // than the selected routine.
                        if ((deviceStatusDetail.runningStatus == RunningStatus.STAND_BY && playerState != RAPlayerStates.STOPPED) || raRoutineVM.selectedRoutine.routineDetail.id != deviceStatusDetail.mode
                        ) {
                            playerState = RAPlayerStates.STOPPED
                            // A timeLeft under 5 at stop counts as the routine finishing. Example:
                            // 3 shows the completed dialog, while 120 stops without it.
                            if (deviceStatusDetail.timeLeft < 5) {
                                showRoutineCompletedDialog()
                            }
                            stopPlayer()
                        }
                        // The device reports RUNNING while the player is paused, so the resume is
                        // applied here. This includes a resume sent by resumePlayer, which does
                        // not change playerState itself.
                        if (deviceStatusDetail.runningStatus == RunningStatus.RUNNING &&
                            (playerState == RAPlayerStates.PAUSE || playerState == RAPlayerStates.INTERVAL_PAUSE)
                        ) {
                            playerState = RAPlayerStates.PLAYING
                            onRoutineResumed()
                        }
                        // Local pause state follows the device report, not the button tap.
                        if (deviceStatusDetail.runningStatus == RunningStatus.PAUSE && playerState != RAPlayerStates.PAUSE) {
                            playerState = RAPlayerStates.PAUSE
                            onPauseRoutine()
                        }
                        // During the device's rest between intervals the timer keeps going, so the
                        // total-time clock keeps counting down.
                        if (deviceStatusDetail.runningStatus == RunningStatus.INTERVAL_PAUSE && playerState != RAPlayerStates.INTERVAL_PAUSE) {
                            playerState = RAPlayerStates.INTERVAL_PAUSE
                            onIntervalPauseRoutine()
                        }
                        // Times are synced in every active state, but inflation zones are only
                        // redrawn while PLAYING.
                        if (playerState == RAPlayerStates.PLAYING || playerState == RAPlayerStates.PAUSE || playerState == RAPlayerStates.INTERVAL_PAUSE) {
                            if (playerState == RAPlayerStates.PLAYING) {
                                views.garmentView.updateInflateStatus(
                                    deviceStatusDetail.inflationStatus.inflatingZone,
                                    deviceStatusDetail.inflationStatus.inflatedZones
                                )
                            }
                            // Sync Up check for remaining time
                            if (!isRemainingTimeInSync(remainingTimeInSec, deviceStatusDetail.timeLeft)) {
                                // The device value replaces the local one. The label is redrawn
                                // here only when no timer is running, because a running timer
                                // redraws it every second.
                                remainingTimeInSec = deviceStatusDetail.timeLeft
                                if (!isCountDownTimerRunning()) {
                                    updateRemainingTimeText()
                                }

                            }
                            // Sync Up check for remaining Total Time in case of INTERVAL
                            if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.INTERVAL) {
                                // Same five-second rule as above, applied to the interval
                                // routine's total time.
                                if (!isRemainingTimeInSync(remainingTotalTimeInSec, deviceStatusDetail.totalTimeLeft)) {
                                    debugBleLog("avt interval total time sync up require")
                                    remainingTotalTimeInSec = deviceStatusDetail.totalTimeLeft
                                    if (!isCountDownTimerRunning()) {
                                        updateRemainingTotalTimeText()
                                    }

                                }
                            }else{
                                // Setting the total to 0 for non-interval routines keeps the
                                // timer's total-time branch from ever running.
                                remainingTotalTimeInSec = 0
                            }
                        }
                        // The flag marks a fresh settings report. It is cleared at once so each
                        // report is applied only one time.
                        if (it.currentProgramSettings.isSettingsInSync) {
                            it.currentProgramSettings.isSettingsInSync = false

                            // Settings reported for a different mode are ignored. Otherwise the
                            // reported zone detail is first reconciled with the current routine
                            // detail, then replaces it, and the duration and preference views are
                            // refreshed.
                            it.currentProgramSettings.programSettings?.also { reportProgramSettings ->
                                if (raRoutineVM.selectedRoutine.routineDetail.id == reportProgramSettings.id) {
                                    reportProgramSettings.preference.zoneDetail.updateNegativePressureStatusIfRequire(
                                        raRoutineVM.selectedRoutine.routineDetail
                                    )
                                    raRoutineVM.selectedRoutine.routineDetail = reportProgramSettings
                                    updateViewsWhilePlaying()
                                }
                            }
                        }

                        // Lock state is copied only from a fresh report that disagrees with the
                        // routine's flag. The flag is then cleared and lockSettingsIfRequire
                        // applies the new lock.
                        if (deviceStatusDetail.isDeviceStatusInSync &&
                            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked != deviceStatusDetail.isLocked
                        ) {
                            deviceStatusDetail.isDeviceStatusInSync = false
                            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked =
                                deviceStatusDetail.isLocked

                            lockSettingsIfRequire()
                        }

                        // During pretreatment the label shows 30 and the pressure picker is
                        // disabled.
                        updatePressureValue(deviceStatusDetail.isPretreatmentRunning)

                    } else {
                        // While stopped, both sync flags are cleared without applying their data.
                        deviceStatusDetail.isDeviceStatusInSync = false
                        it.currentProgramSettings.isSettingsInSync = false
                    }

                    // Runs for every report, whether the player is stopped or not.
                    setGarmentPreference(deviceStatusDetail.isInPairMode)
                }
            }
        }
    }

    /**
     * True only when the local value is set (not -1), lies within 5 seconds of the device value,
     * and a device STAY_ON_TIME is matched locally. Example: local 100 vs device 104 is in sync;
     * vs 106 it is not; device 65535 vs local 300 is not, so local is switched to stay-on.
     */
    private fun isRemainingTimeInSync(currentTimeLeft: Int, actualTimeLeft: Int): Boolean {
        return (currentTimeLeft <= actualTimeLeft + 5 && currentTimeLeft >= actualTimeLeft - 5 &&
                currentTimeLeft != -1 && (actualTimeLeft != STAY_ON_TIME || currentTimeLeft == STAY_ON_TIME))
    }

    /**
     * Null and unlisted codes leave title and message null, so nothing happens. A listed code
     * stops the player and shows an alert, unless an alert is already shown for this run. The
     * alert's second button opens a contact screen.
     */
    fun checkForError(error: RA3DeviceError?) {
        var message: String? = null
        var title: String? = null
        when (error) {
            RA3DeviceError.TEMP_HIGH -> {
                title = getString(R.string.ra_routine_player_device_error_title)
                message = getString(R.string.ra_routine_player_error_over_heating_message)
            }

            RA3DeviceError.DC_VOLTAGE_LOW,
            RA3DeviceError.VOLTAGE_HIGH -> {
                title = getString(R.string.ra_routine_player_device_error_title)
                message = getString(R.string.ra_routine_player_error_power_supply_message)
            }

            RA3DeviceError.KINKING_ALARM -> {
                title = getString(R.string.ra_routine_player_device_error_title)
                message = getString(R.string.ra_routine_player_error_kink_message)
            }

            RA3DeviceError.LEAKAGE -> {
                val deviceModelId = raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId
                title = getString(R.string.ra_routine_player_device_error_title)
                // For the jetboot model, a leakage error shows the over-heating message instead of
                // the air-leak one.
                message = if (deviceModelId == "jetboot") {
                    getString(R.string.ra_routine_player_error_over_heating_message)
                } else {
                    getString(R.string.ra_routine_player_error_air_leak_message)
                }
            }

            else -> {}
        }

        if (title != null && message != null && !isErrorDisplayed) {
            isErrorDisplayed = true
            // The stop command goes out before the alert appears, whether or not the user
            // responds.
            stopPlayer()
            AlertView(activity).showAlert(
                message,
                title,
                getString(R.string.dialog_ok),
                null,
                getString(R.string.contact_us),
                {
                    // Any exception from navigating is swallowed, so the tap then does nothing
                    // more.
                    try {
                        findNavController().navigate(
                            RA3RoutinePlayerFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                                false,
                                "contact_us"
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            )
        }
    }

    private fun onRoutineResumed() {
        // Paused time is added to treatmentStartTime before the clock restarts.
        subtractPausedDuration()
        startCountDownTimer()
        updateIntervalOFFBannerAnimationStatus()
    }

    private fun onPauseRoutine() {
        // Stored so subtractPausedDuration can shift the start time by the pause length on resume
        // or stop.
        lastPausedTimestamp = Calendar.getInstance().timeInMillis
        views.garmentView.stopGarmentAnimation()
        stopCountDownTimer()
        showEndRoutineCTA(true)
        updateIntervalOFFBannerAnimationStatus()
    }

    private fun onIntervalPauseRoutine() {
        views.garmentView.stopGarmentAnimation()
        updateIntervalOFFBannerAnimationStatus(true)

        // Startcountdown check added to keep total time count running
        if (!isCountDownTimerRunning()) {
            startCountDownTimer()
        }
    }

    private fun updateRemainingTimeText() {
        // Stay-on shows a label instead of a countdown.
        if (remainingTimeInSec == STAY_ON_TIME) {
            views.lblPlayerTime.text = getString(R.string.ra_pre_routine_stay_on)
        } else {
            views.lblPlayerTime.text =
                TheraBodyUtils.getFormattedTimeFromSeconds(remainingTimeInSec, false)
        }
    }

    private fun updateRemainingTotalTimeText() {
        // Negative totals, such as the initial -1, leave the label unchanged.
        if (remainingTotalTimeInSec >= 0) {
            views.lblTotalTime.text =
                TheraBodyUtils.getFormattedTimeFromSeconds(remainingTotalTimeInSec, false)
        }
    }

    fun setOnClickListeners() {
        views.fabPlayPause.setOnClickListener {
            // Taps are ignored while LOADING or when the fragment has no activity.
            if (activity == null || playerState == RAPlayerStates.LOADING) {
                return@setOnClickListener
            }

            // PLAYING and INTERVAL_PAUSE both send a pause, PAUSE sends a resume, and STOPPED or
            // ERROR starts a new run.
            when (playerState) {
                RAPlayerStates.PLAYING, RAPlayerStates.INTERVAL_PAUSE -> {
                    pausePlayer()
                }

                RAPlayerStates.PAUSE -> {
                    resumePlayer()
                }

                RAPlayerStates.STOPPED, RAPlayerStates.ERROR -> {
                    startPlayer()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Connects to the device, waits for the pair check to pass, resets the per-run flags and both
     * clocks, then sends the routine. Success sets PLAYING and starts the timer. Failure sets
     * STOPPED and shows a connection snackbar, unless errorCode 3 leads to a device error alert.
     */
    private fun startPlayer() {
        connectToDevice {
            checkIfPairIsValid {
                shouldShowEndRoutineDialog = false
                isErrorDisplayed = false

                // Snapshot of the settings at start, kept apart from the live routineDetail that
                // status reports may replace.
                initialRoutineSettings = raRoutineVM.selectedRoutine.routineDetail.deepCopy()
                updatePressureValue(raRoutineVM.selectedRoutine.routineDetail.preference.isPretreatmentEnabled)
                // reset remaining times from the selected routine
                remainingTimeInSec = getDurationSeconds()
                remainingTotalTimeInSec = getTotalTimeDurationSeconds()

                // Cleared so that settings stored from an earlier run are not applied to this one.
                raRoutineVM.ra3DeviceStatus.currentProgramSettings.programSettings = null
                raRoutineVM.startDeviceWithRoutineSettings(raRoutineVM.selectedRoutine.routineDetail)
                    .observeWithFragmentViewLifecycle(this@RA3RoutinePlayerFragment) { result ->
                        if (result is BleResult.Success) {
                            playerState = RAPlayerStates.PLAYING
                            updateIntervalOFFBannerAnimationStatus()
                            isRoutinePlayedOnce = true
                            lockSettingsIfRequire()
                            setMaxAllowedPressure()
                            startCountDownTimer()
                            raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.inflationStatus?.also {
                                views.garmentView.updateInflateStatus(
                                    it.inflatingZone,
                                    it.inflatedZones
                                )
                            }
                            // The start time is stamped and any pause mark is cleared, so pause
                            // arithmetic starts fresh for this run.
                            treatmentStartTime = Calendar.getInstance().timeInMillis
                            lastPausedTimestamp = 0

                        } else {
                            playerState = RAPlayerStates.STOPPED
                            // For errorCode 3, master and slave errors are checked first. If
                            // either produced an alert, the snackbar is skipped.
                            if (result.errorCode == 3) {
                                checkForError(raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.error)
                                checkForError(raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.errorSlave)

                                if (isErrorDisplayed) {
                                    return@observeWithFragmentViewLifecycle
                                }
                            }
                            showSnackbarMessage(
                                getString(R.string.error_connecting_to_device),
                                true
                            )
                        }
                    }
            }
        }
    }

    fun setMaxAllowedPressure() {
        // A locked interface caps pressure at the routine's own setting; otherwise the cap is 100.
        MAX_ALLOWED_PRESSURE = if (raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked) {
            raRoutineVM.selectedRoutine.routineDetail.getPressure()
        } else {
            100
        }
    }

    /**
     * Calls onComplete at once if validation already passed or the device is not in pair mode.
     * With an empty slave ID it fetches slave info first. Otherwise it compares the ID, ignoring
     * case, with the default device's UUID and its first slave's UUID. On a mismatch it stops the
     * player, alerts if no alert is open, and never calls onComplete, so startPlayer goes no
     * further.
     */
    private fun checkIfPairIsValid(onComplete: () -> Unit = {}) {
        if (!isPairValidationDone) {
            if (raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.isInPairMode == true) {
                val uniqueId =
                    raRoutineVM.ra3DeviceStatus.deviceDetail.slaveDetail.uniqueID

                // get pair info if not available
                if (uniqueId.isEmpty()) {
                    getSlaveInfo(onComplete)
                    return
                }

                val pairUUID1 =
                    raRoutineVM.lastKnownDefaultDevice?.details?.uuid
                val pairUUID2 =
                    raRoutineVM.lastKnownDefaultDevice?.slaveDevice?.getOrNull(0)?.uuid

                if (!uniqueId.equals(pairUUID1, true) && !uniqueId.equals(pairUUID2, true)) {
                    stopPlayer()
                    if (!AlertView.isAlertShowing) {
                        AlertView(activity).showAlert(
                            getString(R.string.ra_routine_player_error_wrong_pair_msg),
                            getString(R.string.ra_routine_player_error_wrong_pair_title),
                            getString(R.string.ra_routine_player_error_wrong_not_now_btn),
                            null,
                            getString(R.string.ra_routine_player_error_wrong_pair_okay_btn),
                            {
                                (activity as HomeActivity).showDeviceManagementDialog()

                                // The alert's confirm action opens device management and pops the
                                // back stack up to and including the pre-routine screen.
                                findNavController().popBackStack(
                                    R.id.preRoutineRAFragment,
                                    true
                                )
                            }
                        )
                    }
                    return
                }

                isPairValidationDone = true
            }
        }

        onComplete()
    }

    /**
     * With a non-empty slave ID the check reruns. Otherwise onComplete runs without any
     * comparison, so a failed info request does not block starting. Every emission of the
     * observable triggers this again.
     */
    private fun getSlaveInfo(onComplete: () -> Unit = {}) {
        raRoutineVM.getRa3DeviceInfo().observeWithFragmentViewLifecycle(this) { result ->
            if (result is BleResult.Success && raRoutineVM.ra3DeviceStatus.deviceDetail.slaveDetail.uniqueID.isNotEmpty()) {
                checkIfPairIsValid(onComplete)
            } else {
                onComplete.invoke()
            }
        }
    }

    private fun updatePressureValue(isPreTreatmentRunning: Boolean) {
        // Shows 30 during pretreatment and the routine's own pressure otherwise.
        if (isPreTreatmentRunning) {
            updatePressureValue("30")
        } else {
            updatePressureValue(raRoutineVM.selectedRoutine.routineDetail.getPressure().toString())
        }

        setPressurePickerEnabled(!isPreTreatmentRunning)
    }

    /**
     * On success playerState is left alone until a status report shows RUNNING. Only a failure
     * changes it here, to STOPPED.
     */
    private fun resumePlayer() {
        connectToDevice {
            raRoutineVM.setRA3RunningStatus(RunningStatus.RUNNING)
                .observeWithFragmentViewLifecycle(this) { result ->
                    if (result !is BleResult.Success) {
                        playerState = RAPlayerStates.STOPPED
                        showSnackbarMessage(
                            getString(R.string.error_connecting_to_device),
                            true
                        )
                    }
                }
        }
    }

    /**
     * The timer is stopped and pause time folded into treatmentStartTime before
     * onStopDeviceCleanUpAndLogStates runs. The result of the stop command is ignored.
     */
    override fun stopPlayer() {
        stopCountDownTimer()
        subtractPausedDuration()
        onStopDeviceCleanUpAndLogStates()
        views.garmentView.stopGarmentAnimation()
        updateIntervalOFFBannerAnimationStatus()
        resetViews()
        raRoutineVM.stopDevice().observeWithFragmentViewLifecycle(this) { }
    }

    /**
     * Moves treatmentStartTime forward by the time since the pause plus 500 ms. Example: paused at
     * 10,000 and resumed at 40,000 adds 30,500. The mark is always reset to 0, so the same pause
     * is never counted twice.
     */
    private fun subtractPausedDuration() {
        try {
            if (lastPausedTimestamp != 0L) {
                treatmentStartTime += (Calendar.getInstance().timeInMillis -
                        (lastPausedTimestamp - 500))
            }
        } catch (e: Exception) {
        }
        lastPausedTimestamp = 0
    }

    /**
     * The result is ignored. The PAUSE state is set by the status observer once the device reports
     * it.
     */
    private fun pausePlayer() {
        connectToDevice {
            raRoutineVM.setRA3RunningStatus(RunningStatus.PAUSE)
                .observeWithFragmentViewLifecycle(this) { }
        }
    }

    private fun updateViewsWhilePlaying() {
        updateDurationValue()
        updateValueInPreferenceDialog()
    }

    /**
     * Minutes to seconds: a duration of 15 gives 900. Stay-on gives STAY_ON_TIME.
     */
    fun getDurationSeconds(): Int {
        return if (raRoutineVM.selectedRoutine.routineDetail.isStayOnSelected())
            STAY_ON_TIME
        else
            (raRoutineVM.selectedRoutine.routineDetail.duration * 60)
    }

    /**
     * totalTime is multiplied by 3600, so 1 gives 3600 seconds.
     */
    fun getTotalTimeDurationSeconds(): Int {
        return (raRoutineVM.selectedRoutine.routineDetail.preference.totalTime * 60 * 60)
    }

    /**
     * Edits reset the clock only while stopped. While running, the device's timeLeft drives it.
     */
    override fun onDurationUpdated() {
        if (playerState == RAPlayerStates.STOPPED) {
            remainingTimeInSec = getDurationSeconds()
            updateRemainingTimeText()
        }
    }

    override fun onPressureUpdated() {
        updatePressureValue(false)
    }

    override fun onInterfaceLockChanged(isLockEnabled: Boolean) {
        // The picker is closed and the pressure cap recomputed for the new lock state.
        dismissPressurePicker()
        setMaxAllowedPressure()
    }

    /**
     * Resets both clocks to the selected routine's values and redraws them.
     */
    override fun resetRemainingTime() {
        remainingTimeInSec = getDurationSeconds()
        updateRemainingTimeText()

        remainingTotalTimeInSec = getTotalTimeDurationSeconds()
        updateRemainingTotalTimeText()
    }

    /**
     * Cancels any earlier job so only one timer ticks. After a one-second delay it loops every
     * second, changing values only in PLAYING or INTERVAL_PAUSE. Stay-on routines, and values
     * above 65525 (for example 65530), are pinned to STAY_ON_TIME. Other values count down and
     * stop at 0. The loop ends only when stopCountDownTimer cancels it or the scope ends.
     */
    fun startCountDownTimer() {
        stopCountDownTimer()
        timerJob = lifecycleScope.safeLaunch {
            delay(1000)
            while (true) {
                if (playerState == RAPlayerStates.PLAYING || playerState == RAPlayerStates.INTERVAL_PAUSE) {
                    if (raRoutineVM.selectedRoutine.routineDetail.isStayOnSelected() || remainingTimeInSec > (STAY_ON_TIME - 10)) {
                        remainingTimeInSec = STAY_ON_TIME
                    } else if (remainingTimeInSec > 0 && remainingTimeInSec < (STAY_ON_TIME - 10)) { // 0XFFFF - 65535
                        remainingTimeInSec -= 1
                    }

                    if (remainingTotalTimeInSec > 0) {
                        remainingTotalTimeInSec -= 1
                        updateRemainingTotalTimeText()
                    }

                    updateRemainingTimeText()
                }
                delay(1000)
            }
        }
    }

    private fun stopCountDownTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun isCountDownTimerRunning(): Boolean {
        // stopCountDownTimer clears the reference, so a cancelled timer counts as not running.
        return timerJob != null
    }

    private fun setGarmentPreference(isInPairMode: Boolean) {
        // Skipped while the interval-off banner is visible. An unpaired jetboot shows the
        // single-boot garment; every other case shows the primary garment's attachment.
        if (!isIntervalTimeOffBannerVisible()) {
            if (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId == "jetboot" &&
                !isInPairMode
            ) {
                views.garmentView.setGarmentPreference("jetboot_one")
            } else {
                views.garmentView.setGarmentPreference(raRoutineVM.primaryGarment.attachmentID)
            }
        }
    }

    override fun onConnectionStateChange(connectionStatus: BleResult<Boolean>) {
        // A connection error makes the pair check run again at the next call.
        if (connectionStatus is BleResult.Error) {
            isPairValidationDone = false
        }
    }

    override fun onPlayButtonStateChange() {
        activity?.also {
            // Only PLAYING changes the button here, to a black pause icon. Other states change
            // nothing in this method.
            when (playerState) {
                RAPlayerStates.PLAYING -> {
                    views.fabPlayPause.backgroundTintList =
                        ColorStateList.valueOf(it.getColor(R.color.black))
                    views.fabPlayPause.setImageResource(R.drawable.ic_pause_24)
                }

                else -> {
                }
            }
        }
    }
}
