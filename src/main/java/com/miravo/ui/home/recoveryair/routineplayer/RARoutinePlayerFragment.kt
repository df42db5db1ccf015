/*
 * Plays a selected routine on a connected device and keeps the player screen in step with what the
 * device reports. Starting the routine connects, sends the routine settings, then starts a
 * device-status poll and a one-second local countdown. Each poll result drives the shared
 * playerState through PLAYING, INTERVAL_PAUSE and STOPPED, and updates pressure, garment inflation
 * and remaining time. The device supplies whole minutes while the local timer counts the seconds
 * between them. Stopping cancels the poll and the timer before the stop command is sent.
 */
package com.miravo.ui.home.recoveryair.routineplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.ui.home.recoveryair.routineplayer.base.RABasePlayerFragment
import com.miravo.utils.debugLog
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.safeLaunch
import com.miravo.utils.TheraBodyUtils
import com.miravo.widget.alerts.AlertView
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class RARoutinePlayerFragment : RABasePlayerFragment() {

    /**
     * Holds the running countdown loop. It is null whenever no countdown runs, and
     * onDurationUpdated depends on that to know it may rewrite the remaining time.
     */
    var timerJob: Job? = null

    /**
     * The minute count includes the minute now running, so 40 minutes and 59 seconds is shown as
     * 39*60+59 = 2399 seconds.
     */
    var remainingTimeInMin = 40
    var remainingTimeInSec = 59
    var deviceStatusDetails: RADeviceStatusDetails? = null

    private val args: RARoutinePlayerFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setGarmentPreference()
        setNavigationMode(args.navigationFlow)
        setOnClickListeners()
        setUpBLEListeners()
    }

    private fun setUpBLEListeners() {
        raRoutineVM.deviceStatusObservable.observeWithFragmentViewLifecycle(this) {
            // Settings from the device are copied into the selected routine only while a routine
            // is playing or in interval pause and the device says they are in sync.
            if (it is BleResult.Success && it.data?.currentProgramSettings?.programSettings != null) {
                if (playerState == RAPlayerStates.PLAYING || playerState == RAPlayerStates.INTERVAL_PAUSE) {
                    if (it.data!!.currentProgramSettings.isSettingsInSync) {
                        raRoutineVM.selectedRoutine.routineDetail =
                            it.data!!.currentProgramSettings.programSettings!!.deepCopy()
                        updateViewsWhilePlaying()
                    }
                } else {
                    //while not playing, the device settings are marked as out of sync
                    it.data!!.currentProgramSettings.isSettingsInSync = false
                }
            }
        }
    }

    /**
     * Clears any earlier poll first, so that two pollers never update the same fields.
     */
    fun setOnGoingDeviceStatusListener() {
        removeOnGoingDeviceStatusListener()
        raRoutineVM.getOnGoingDeviceStatus(300, 2000) {
            debugLog("avt on going observable loading called")
            deviceStatusDetails = it
            // isBatteryWarningShown limits the low-battery alert to one showing, however many
            // polls report zero battery.
            if (it.batteryLevel == 0 && !isBatteryWarningShown) {
                isBatteryWarningShown = true
                val alertView = AlertView(activity)
                val alertMsg = getString(R.string.ra_player_alert_low_battery_msg)
                val title = getString(R.string.ra_player_alert_low_battery)
                alertView.showAlert(alertMsg, title)
            }

            // When the device falls back to standby, the state is set to STOPPED before cleanup,
            // so this branch runs only once. The completion dialog appears only if the countdown
            // reached its last minute.
            if (it.runningStatus == RADeviceStatusDetails.RunningStatus.STAND_BY && playerState != RAPlayerStates.STOPPED) {
                playerState = RAPlayerStates.STOPPED
                if (shouldShowEndRoutineDialog) {
                    showRoutineCompletedDialog()
                }
                stopPlayer()
                resetRoutineToDefaultSettings()
            }

            if (it.runningStatus == RADeviceStatusDetails.RunningStatus.RUNNING && playerState == RAPlayerStates.INTERVAL_PAUSE) {
                playerState = RAPlayerStates.PLAYING
                updateIntervalOFFBannerAnimationStatus()
            }

            // Interval pause is entered only once; the dialog flag is cleared so that stopping
            // during the pause is not treated as completion.
            if (it.runningStatus == RADeviceStatusDetails.RunningStatus.PAUSE && playerState != RAPlayerStates.INTERVAL_PAUSE) {
                pausePlayer()
                shouldShowEndRoutineDialog = false
            }

            if (playerState == RAPlayerStates.PLAYING) {
                updatePressureValue(it.currentPressure.toString())

                val stepCount = raRoutineVM.selectedRoutine.routineDetail
                val inflationStatus = RecoveryAirUtils.getCurrentCellInflationStatus(it, stepCount)
                inflationStatus?.apply {
                    views.garmentView.updateInflateStatus(
                        inflatingZone,
                        inflatedZones
                    )
                }
            }

            // Only minute changes reported while playing move the display. A report of one minute
            // or less marks the routine as finishing, so the next standby shows the completion
            // dialog.
            if (remainingTimeInMin != it.timeLeft && playerState == RAPlayerStates.PLAYING) {
                updateRemainingTimeText(it.timeLeft)
                if (it.timeLeft <= 1) {
                    shouldShowEndRoutineDialog = true
                }
            }else if(playerState == RAPlayerStates.INTERVAL_PAUSE){
                // Zeroing the seconds and passing timeLeft+1 shows exactly timeLeft whole minutes
                // during the pause, for example 5 gives (6-1)*60+0 = 300 seconds.
                remainingTimeInSec = 0
                updateRemainingTimeText(it.timeLeft + 1)
                updatePressureValue(it.currentPressure.toString())
            }

            // The pressure picker is disabled at start when pretreatment is on, and it is turned
            // back on once the device reports that pretreatment has ended.
            if (!it.isPretreatmentRunning) {
                setPressurePickerEnabled(true)
            }
        }
    }

    private fun removeOnGoingDeviceStatusListener() {
        raRoutineVM.stopReadingDeviceStatus()
    }

    //updates all the views after synchronizing setting from device
    private fun updateViewsWhilePlaying() {
        updateDurationValue()
        lockSettingsIfRequire()
        updateValueInPreferenceDialog()

    }

    /**
     * A drop of exactly one minute restarts the seconds at 59, for example 40 to 39. Any other
     * change, such as 40 to 35 or a rise, keeps the current seconds.
     */
    private fun updateRemainingTimeText(newRemainingTimeInMin: Int = remainingTimeInMin) {
        if (newRemainingTimeInMin != remainingTimeInMin) {
            if (newRemainingTimeInMin < remainingTimeInMin && newRemainingTimeInMin > (remainingTimeInMin - 2)) {
                remainingTimeInMin = newRemainingTimeInMin
                remainingTimeInSec = 59
            } else {
                remainingTimeInMin = newRemainingTimeInMin
            }
        }

        // 255 or more minutes is treated as stay-on, and the label text is shown instead of a
        // time.
        if (remainingTimeInMin >= 255) {
            views.lblPlayerTime.text = getString(R.string.ra_pre_routine_stay_on)
        } else {
            //the minute counter includes the running minute, so 1 min is subtracted and the seconds added

            val timeLeftinSeconds = ((remainingTimeInMin - 1) * 60) + remainingTimeInSec
            views.lblPlayerTime.text =
                TheraBodyUtils.getFormattedTimeFromSeconds(timeLeftinSeconds, false)
        }
    }

    fun setOnClickListeners() {
        views.fabPlayPause.setOnClickListener {
            // Taps are ignored while loading. Playing or paused stops the routine, and any other
            // state starts it.
            if (activity != null && (playerState != RAPlayerStates.LOADING)) {
                when (playerState) {
                    RAPlayerStates.PLAYING,RAPlayerStates.INTERVAL_PAUSE -> {
                        stopPlayer()
                        resetRoutineToDefaultSettings()
                    }
                    else -> startPlayer()
                }
            }
        }
    }

    private fun startPlayer() {
        connectToDevice {
            isRoutinePlayedOnce = true
            shouldShowEndRoutineDialog = false
            // Keeps a copy of the settings as they were before playback, taken before the device
            // can overwrite the routine through the sync listener.
            initialRoutineSettings = raRoutineVM.selectedRoutine.routineDetail.deepCopy()
            setPressurePickerEnabled(!raRoutineVM.selectedRoutine.routineDetail.preference.isPretreatmentEnabled)
            raRoutineVM.startDeviceWithRoutineSettings(raRoutineVM.selectedRoutine.routineDetail)
                .observeWithFragmentViewLifecycle(this) {
                    // Polling, locking and the countdown begin only after the device accepts the
                    // start command; a failure leaves the player STOPPED with an error message.
                    if (it is BleResult.Success) {
                        playerState = RAPlayerStates.PLAYING
                        setOnGoingDeviceStatusListener()
                        updateIntervalOFFBannerAnimationStatus()
                        lockSettingsIfRequire()
                        startCountDownTimer()
                        //save timestamp while starting the treatment successfully
                        treatmentStartTime = Calendar.getInstance().timeInMillis
                    } else {
                        playerState = RAPlayerStates.STOPPED
                        showSnackbarMessage(getString(R.string.error_connecting_to_device), true)
                    }
                }
        }
    }

    private fun pausePlayer() {
        playerState = RAPlayerStates.INTERVAL_PAUSE
        updateIntervalOFFBannerAnimationStatus()
    }

    override fun stopPlayer() {
        // Polling and the countdown stop before the stop command, so no late status can change
        // playerState while the device is stopping.
        removeOnGoingDeviceStatusListener()
        stopCountDownTimer()
        resetRoutineToDefaultSettings()
        onStopDeviceCleanUpAndLogStates()
        raRoutineVM.stopDevice().observeWithFragmentViewLifecycle(this) {
            // The garment animation stops whether or not the stop command succeeds. A failure
            // leaves the player in ERROR rather than STOPPED.
            views.garmentView.stopGarmentAnimation()
            if (it is BleResult.Success) {
                playerState = RAPlayerStates.STOPPED
            } else {
                playerState = RAPlayerStates.ERROR
            }
            updateIntervalOFFBannerAnimationStatus()
        }
    }

    override fun onDurationUpdated() {
        // While a countdown runs, duration edits do not touch the displayed time. The +1 accounts
        // for the running minute, so duration 30 with 59 seconds left shows 30*60+59 = 1859
        // seconds.
        if (timerJob == null) {
            remainingTimeInMin = raRoutineVM.selectedRoutine.routineDetail.duration + 1
            updateRemainingTimeText()
        }
    }

    override fun resetRemainingTime() {
        // Zeroing the seconds shows the duration exactly, for example 30 gives (31-1)*60+0 = 1800
        // seconds.
        remainingTimeInMin = raRoutineVM.selectedRoutine.routineDetail.duration + 1
        remainingTimeInSec = 0
        updateRemainingTimeText()
    }

    override fun onPlayButtonStateChange() {
        activity?.let { activity ->
            when (playerState) {
                // Only the PLAYING state restyles the button to black with a stop icon; other
                // states leave its look unchanged.
                RAPlayerStates.PLAYING -> {
                    views.fabPlayPause.setBackgroundTintList(
                        ColorStateList.valueOf(
                            activity.getColor(
                                R.color.black
                            )
                        )
                    )
                    views.fabPlayPause.setImageResource(R.drawable.ic_stop_24)
                }
                else -> {
                }
            }
        }
    }

    private fun startCountDownTimer() {
        // Cancels any earlier loop so only one countdown ticks.
        stopCountDownTimer()
        timerJob = lifecycleScope.safeLaunch {
            delay(1000)
            while (true) {
                // Seconds count down only while playing. At zero they wait for the next device
                // minute, unless stay-on is selected, in which case they wrap back to 59.
                if(playerState == RAPlayerStates.PLAYING){
                    if (remainingTimeInSec > 0) {
                        remainingTimeInSec--
                        updateRemainingTimeText()
                    }else if (raRoutineVM.selectedRoutine.routineDetail.isStayOnSelected()) {
                        remainingTimeInSec = 59
                    }
                }
                delay(1000)
            }
        }
    }

    private fun setGarmentPreference() {
        views.garmentView.setGarmentPreference(raRoutineVM.primaryGarment.attachmentID)
    }

    override fun onPressureUpdated() {}

    override fun onConnectionStateChange(connectionStatus: BleResult<Boolean>) {
    }

    private fun stopCountDownTimer() {
        // Clearing the field after cancelling lets onDurationUpdated edit the remaining time
        // again.
        timerJob?.cancel()
        timerJob = null
    }

    override fun onInterfaceLockChanged(isLockEnabled: Boolean) {
    }
}
