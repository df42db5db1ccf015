/*
 * Drives a connected massage device from a single screen: the user picks a speed on the seek bar,
 * starts or stops the device, and watches live force, speed and battery readings. Commands go
 * through FreeStylePlayerVM as LiveData observed on the view lifecycle, and device state flows
 * back through the state observable into the force indicator, the speed bar and the battery icon.
 * Every assignment to playerState redraws the play button, so the state enum is the single switch
 * for UI mode. While playing, a Handler loop ticks once a second to advance the timer and poll
 * device status. Connection, speed-write and status-poll errors all funnel into stopPlayer
 * followed by the ERROR state, asking for BLE permissions if they are missing.
 */
package com.miravo.ui.home.devicemanagement.freestyle

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.miravo.R
import com.miravo.databinding.FragmentFreestylePlayerBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.WaveDeviceDetail
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.home.devicemanagement.editdevice.DeviceEditFragment
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.debugLog
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView

class FreeStylePlayerFragment : BaseOnboardingFragment() {
    private lateinit var viewModel: FreeStylePlayerVM
    lateinit var views: FragmentFreestylePlayerBinding

    private var defaultDevice: DeviceDetails? = null
    private var isDeviceTypeRoller: Boolean = false
    private var totalTimerDuration = 0
    /**
     * Starts as LOADING without running the setter; each later assignment, even of the same value,
     * calls setPlayBtnState and repaints the button.
     */
    var playerState = PlayerStates.LOADING
        set(value) {
            field = value
            setPlayBtnState()
        }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, here
     * the main thread, so the timer ticks can touch views directly.
     */
    private val routineHandler = Handler()
    /**
     * Replaced with a new Runnable on each start; removeCallbacks only cancels the exact instance
     * that was posted, so the field must always hold the current one.
     */
    private var routineRunnable = Runnable {}
    /**
     * Kept so that a newer state update, stopPlayer or onPause can cancel a running force
     * animation before another starts.
     */
    private var forceAnimation: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(FreeStylePlayerVM::class.java)
        // The binding outlives view recreation (for example when returning from the back stack),
        // so it is inflated once and the same root is reused with its listeners already attached.
        if (!::views.isInitialized) {
            views = FragmentFreestylePlayerBinding.inflate(inflater)
        }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First creation loads the device and wires everything. Returning with the same device uid
        // and no connection error only re-attaches the observers. If both uids are null, Kotlin's
        // equals extension treats them as equal. Any other case goes to device search.
        if (defaultDevice == null) {
            defaultDevice = viewModel.getLastKnownDefaultDevice()
            isDeviceTypeRoller = SupportedDevices.isDeviceTypeRoller(defaultDevice)
            setListeners()
            InitViewStates()
            setConnectionObserver()
            setDeviceStatusObservable()
        } else if (defaultDevice?.details?.uid.equals(viewModel.getLastKnownDefaultDevice()?.details?.uid, ignoreCase = true) &&
            viewModel.getDeviceConnectionObserver().value !is BleResult.Error
        ) {
            setConnectionObserver()
            setDeviceStatusObservable()
        } else {
            findNavController().navigate(FreeStylePlayerFragmentDirections.actionToDeviceSearchingFragment())
        }
    }

    private fun InitViewStates() {
        defaultDevice?.let {
            views.lblDeviceName.text = it.details?.displayName
            if (isDeviceTypeRoller) {
                showWaveRollerControls()
            } else {
                showTheragunControls()
            }
            // Reset idiom: setting -1 and then calling totalTimerTask increments the value to 0
            // and shows the formatted zero time.
            totalTimerDuration = -1
            totalTimerTask()

            // Reached only when a default device exists; otherwise the state stays LOADING and the
            // play button ignores taps.
            playerState = PlayerStates.STOPPED
        }
    }

    private fun showTheragunControls() {
        views.groupSpeed5StepIndicator.visibility = View.GONE
        views.groupForce.visibility = View.VISIBLE
        views.speedSeekBar.setMinMaxProgressValue(1750, 2400, 2400)
        views.forceIndicator.progress = 0
        views.forceIndicator.setDevice(defaultDevice?.details?.deviceModelId)
        views.forceIndicator.setSafeArea(0, 100)
    }

    private fun showWaveRollerControls() {
        views.groupSpeed5StepIndicator.visibility = View.VISIBLE
        views.groupForce.visibility = View.GONE
        views.lblFrequency.text = getString(R.string.routine_player_frequency)
        defaultDevice?.details?.deviceModelId?.let {
            val deviceModel = SupportedDevices.getDeviceDetailById(it)
            // These defaults apply when the model is not a WaveDeviceDetail; wave models supply
            // their own speed limits.
            var startSpeed = 1750
            var endSpeed = 2400
            if (deviceModel is WaveDeviceDetail) {
                startSpeed = deviceModel.minSupportedSpeed
                endSpeed = deviceModel.maxSupportedSpeed
            }

            views.speedSeekBar.setMinMaxProgressValue(startSpeed, endSpeed, endSpeed)

            // A model whose maximum speed is 3 swaps the 5-step indicator for the 3-step one; a
            // maximum of 5 keeps the 5-step group shown above.
            if (endSpeed == 3) {
                views.groupSpeed5StepIndicator.visibility = View.GONE
                views.groupSpeed3StepIndicator.visibility = View.VISIBLE
            }
        }
    }

    private fun setListeners() {
        views.containerMyDevice.setOnClickListener {
            // Stops a running session before leaving, so the device is not left spinning with no
            // screen controlling it.
            closeRoutinePlayer()
            findNavController().navigate(FreeStylePlayerFragmentDirections.actionToMyDevicesListFragment(true))
        }

        views.fabResetBtn.setOnClickListener {
            totalTimerDuration = -1
            totalTimerTask()
        }

        // Play & Pause Button
        views.fabPlayBtn.setOnClickListener {
            // Taps during LOADING are dropped, so a second tap cannot start another
            // connect-and-speed sequence. PLAYING stops the device, and STOPPED or ERROR starts
            // it.
            if (activity != null && playerState != PlayerStates.LOADING) {
                when (playerState) {
                    PlayerStates.PLAYING -> stopPlayer()
                    else -> startPlayer() // STOPPED, ERROR
                }
            }
        }

        views.speedSeekBar.setOnMinMaxSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Dragging only relabels the value; the device gets one speed write when the thumb is
            // released, not one per progress step.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates the GUI speed
                updateSpeedText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Updates Actual Device speed
                setDeviceSpeed(views.speedSeekBar.progressValue, firstStart = false)
                updateSpeedText()
            }
        })

        // Reached only on the first-creation path, since setListeners is not called when the view
        // is re-entered.
        initiateEnterAnimation()
    }

    private fun deviceFirmwareVersionIsSupported(): Boolean {
        // The force-update flag plus an unsupported firmware blocks play. OK starts the firmware
        // lookup; cancel does nothing, so startPlayer returns without connecting.
        if (FeatureFlagManager.isFeatureEnabled("force-firmware-update") && !SupportedDevices.isDeviceOnSupportedFirmware(defaultDevice!!)) {
            val alertView = AlertView(activity)
            alertView.showAlert(
                getString(R.string.firmware_update_message), getString(R.string.firmware_update_title),
                getString(R.string.dialog_firmware_ok),
                { checkForLatestFirmwareVersionForDevice() },
                activity?.getString(R.string.search_cancel),
                {}
            )
            return false
        }
        return true
    }

    private fun checkForLatestFirmwareVersionForDevice() {
        showLoading()
        // A successful lookup with firmware data disconnects the device before opening the upgrade
        // screen, whose result returns in onActivityResult. Success with null data does nothing,
        // and any other response shows its message.
        viewModel.checkForLatestFirmwareVersion(defaultDevice!!).observeWithFragmentViewLifecycle(this@FreeStylePlayerFragment) { res ->
            hideLoading()
            if (res is ApiResponse.Success) {
                val firmwareVersionDetail = res.data
                if (firmwareVersionDetail != null) {
                    viewModel.disconnectDevice()
                    startActivityForResult(
                        FirmwareUpgradeActivity.getInstance(requireActivity(), firmwareVersionDetail),
                        DeviceEditFragment.REQUEST_CODE_FIRMWARE
                    )
                }
            } else {
                showMessage(res.message)
            }
        }
    }

    private fun setDeviceStatusObservable() {
        // Force and speed are only mirrored while PLAYING; otherwise the indicator is held at 0.
        // The battery is updated in every state.
        viewModel.getDeviceStateObservable().observeWithFragmentViewLifecycle(this) { res ->
            if (res is BleResult.Success) {
                res.data?.also { data ->
                    // Force propagation
                    if (playerState == PlayerStates.PLAYING) {
                        // Smooth Animation for Force
                        forceAnimation?.cancel()
                        // Animates from the indicator's current value to the reported force over
                        // 700 ms, for example 20 to 45, after cancelling any animation still in
                        // flight.
                        val progressAnimation = ValueAnimator.ofInt(views.forceIndicator.progress, data.force)
                        forceAnimation = progressAnimation
                        progressAnimation.interpolator = AccelerateDecelerateInterpolator()
                        progressAnimation.duration = 700
                        progressAnimation.addUpdateListener { animation ->
                            views.forceIndicator.progress = animation.animatedValue as Int
                        }
                        progressAnimation.start()

                        // Speed propagation
                        val convertedDisplaySpeed = SupportedDevices.getDisplaySpeedFromActualSpeed(data.speed, defaultDevice)
                        // A running device pushes its converted speed onto the bar unless it is 0
                        // or already shown. deviceRunning 0 means the device stopped, so the
                        // player stops to match.
                        if (data.deviceRunning == 1) {
                            if (convertedDisplaySpeed != 0 && convertedDisplaySpeed != views.speedSeekBar.progressValue) {
                                updateSpeedProgress(convertedDisplaySpeed)
                            }
                        } else if (data.deviceRunning == 0) {
                            stopPlayer()
                        }
                    } else {
                        views.forceIndicator.progress = 0
                    }

                    if (res.data != null) {
                        setBatteryDetail(res.data!!)
                    }
                }
            } else {
                debugLog("Loading")
            }
        }
        // Requests status once right away; after that, the Handler loop polls every second while
        // playing.
        getForceUpdateTask()
    }

    private fun updateSpeedProgress(convertedDisplaySpeed: Int) {
        // Skipped while the user drags, so a polled speed cannot pull the thumb from under their
        // finger.
        if (!views.speedSeekBar.isBeingDragged) {
            views.speedSeekBar.setProgressValue(convertedDisplaySpeed)
        }
    }

    private fun setBatteryDetail(deviceData: TheragunWaveDeviceState) {
        views.lblBatteryPercentage.text = deviceData.battery.toString() + "%"

        // Set Battery icon according to the battery value
        if (deviceData.battery in 0..15) {
            views.ivBatteryStatus.setImageResource(R.drawable.ic_battery_low)
        } else if (deviceData.battery in 16..70) {
            views.ivBatteryStatus.setImageResource(R.drawable.ic_battery_half)
        } else if (deviceData.battery in 71..100) {
            views.ivBatteryStatus.setImageResource(R.drawable.ic_battery_full)
        }
    }

    /**
     * Order matters: firmware gate, LOADING, connect, then the first speed write with firstStart
     * true, because the state is not yet PLAYING and setDeviceSpeed would otherwise skip it. On
     * success the state becomes PLAYING and the bar is enabled. After 600 ms the same speed is
     * sent again, and its success starts the timer loop.
     */
    private fun startPlayer() {
        if (deviceFirmwareVersionIsSupported()) {
            playerState = PlayerStates.LOADING
            connectToDevice {
                setDeviceSpeed(views.speedSeekBar.progressValue, onSuccess = {
                    playerState = PlayerStates.PLAYING
                    setSpeedProgressEnabled(true)
                    val handler = Handler()
                    handler.postDelayed({
                        setDeviceSpeed(views.speedSeekBar.progressValue, onSuccess = { setHandlerState() })
                    }, 600)
                }, firstStart = true)
            }
        }
    }

    /**
     * Writes only while PLAYING or on the first start of a session, and never once the fragment is
     * detached.
     */
    private fun setDeviceSpeed(speed: Int = 1750, onSuccess: (() -> Unit)? = null, firstStart: Boolean = false) {
        if (!isAdded) return
        if (playerState == PlayerStates.PLAYING || firstStart) {
            viewModel.setDeviceSpeed(speed, defaultDevice, false).observeWithFragmentViewLifecycle(this) { res ->
                if (res is BleResult.Success) {
                    onSuccess?.invoke()
                } else if (res !is BleResult.Loading) {
                    if (res is BleResult.Error) {
                        debugLog("Setting Speed Failed")
                        // The guard keeps repeated failures from re-running stopPlayer, the error
                        // snackbar and the permission request. ERROR is set after stopPlayer so
                        // that it overrides the STOPPED state stopPlayer leaves behind.
                        if (playerState != PlayerStates.ERROR) {
                            stopPlayer()
                            playerState = PlayerStates.ERROR
                            if (!PermissionManager.isBlePermissionsGranted()) {
                                PermissionManager.getAllBlePermissions(activity)
                            }
                        }
                    }
                } else {
                    debugLog("Loading speed setting")
                }
            }
        }
    }

    private fun connectToDevice(onSuccess: () -> Unit) {
        viewModel.connectToDevice(defaultDevice).observeWithFragmentViewLifecycle(this) { connectionState ->
            if (connectionState is BleResult.Success) {
                onSuccess()
            }
        }
    }

    /**
     * Same error handling as a failed speed write, driven by the view model's connection stream
     * instead.
     */
    private fun setConnectionObserver() {
        viewModel.getDeviceConnectionObserver().observeWithFragmentViewLifecycle(this) { res ->
            if (res is BleResult.Error) {
                debugLog("Connection Failed Routine Player")
                if (playerState != PlayerStates.ERROR) {
                    stopPlayer()
                    playerState = PlayerStates.ERROR
                    if (!PermissionManager.isBlePermissionsGranted()) {
                        PermissionManager.getAllBlePermissions(activity)
                    }
                }
            }
        }
    }

    /**
     * setDeviceSpeed(0) must run before playerState becomes STOPPED, because setDeviceSpeed only
     * sends while PLAYING; the reverse order would leave the device running. The remaining steps
     * clear the force display, disable the bar and end the timer loop.
     */
    private fun stopPlayer() {
        debugLog("setting device speed 0")
        setDeviceSpeed(0, firstStart = false)
        forceAnimation?.cancel()
        views.forceIndicator.progress = 0
        playerState = PlayerStates.STOPPED
        updateSpeedText()
        setSpeedProgressEnabled(false)
        setHandlerState()
    }

    /**
     * While PLAYING, the old runnable is removed so two loops never run at once. The new one first
     * fires after 500 ms and then reposts itself every 1000 ms, advancing the timer and polling
     * status. Any other state just removes it.
     */
    fun setHandlerState() {
        if (playerState == PlayerStates.PLAYING) {
            routineHandler.removeCallbacks(routineRunnable)
            routineRunnable = Runnable {
                totalTimerTask()
                getForceUpdateTask()
                routineHandler.postDelayed(routineRunnable, 1000)
            }
            routineHandler.postDelayed(routineRunnable, 500)
        } else {
            routineHandler.removeCallbacks(routineRunnable)
        }
    }

    /**
     * Counts loop ticks, not wall-clock time. The value is not cleared on stop, so time adds up
     * across play and pause until reset.
     */
    private fun totalTimerTask() {
        totalTimerDuration++
        views.tvTimer.text = TheraBodyUtils.getFormattedTimeFromSeconds(totalTimerDuration)
    }

    /**
     * A status error stops the player and enters ERROR once, just as a connection error does.
     */
    private fun getForceUpdateTask() {
        viewModel.getDeviceStatus().observeWithFragmentViewLifecycle(this) { res ->
            if (res is BleResult.Error) {
                debugLog("Connection Failed Routine Player")
                if (playerState != PlayerStates.ERROR) {
                    stopPlayer()
                    playerState = PlayerStates.ERROR
                    if (!PermissionManager.isBlePermissionsGranted()) {
                        PermissionManager.getAllBlePermissions(activity)
                    }
                }
            }
        }
    }

    fun setSpeedProgressEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            views.speedSeekBar.isEnabled = true
            // Layer 1 of the progress drawable is tinted to show the enabled or disabled state.
            // Both branches refresh the label so it matches the current playerState.
            views.speedSeekBar.progressDrawable.setLayerTint(1, requireContext().getColor(R.color.bluetooth))
            updateSpeedText()
        } else {
            views.speedSeekBar.isEnabled = false
            views.speedSeekBar.progressDrawable.setLayerTint(1, requireContext().getColor(R.color.battleshipGrey))
            updateSpeedText()
        }
    }

    private fun updateSpeedText() {
        if (playerState == PlayerStates.PLAYING) {
            // The number is shown only while playing; any other state shows "-", even though the
            // bar keeps its value.
            views.tvFrequency.text = views.speedSeekBar.progressValue.toString()
        } else {
            views.tvFrequency.text = "-"
        }
    }

    private fun setPlayBtnState() {
        // The setter can fire when no activity is attached, so the repaint is skipped then. The
        // spinner is hidden first and shown again only for LOADING.
        if (activity != null) {
            views.fabProgress.visibility = View.GONE
            when (playerState) {
                PlayerStates.PLAYING -> {
                    views.fabPlayBtn.setImageResource(R.drawable.ic_pause_24)
                    views.tvPlayPause.text = getString(R.string.freestyle_player_pause)
                }
                PlayerStates.STOPPED -> {
                    views.fabPlayBtn.setImageResource(R.drawable.ic_play_arrow_24)
                    views.tvPlayPause.text = getString(R.string.freestyle_player_start)
                    setSpeedProgressEnabled(false)
                }
                PlayerStates.ERROR -> {
                    views.fabPlayBtn.setImageResource(R.drawable.ic_play_arrow_24)
                    views.tvPlayPause.text = getString(R.string.freestyle_player_start)
                    // Shown on each move into ERROR; the callers' != ERROR guards limit this to
                    // one message per failure.
                    showMessage(getString(R.string.freestyle_player_device_disconnect_error))
                }
                PlayerStates.LOADING -> {
                    views.fabPlayBtn.setImageResource(R.color.transparent)
                    views.tvPlayPause.text = getString(R.string.freestyle_player_start)
                    views.fabProgress.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showMessage(message: String, isError: Boolean = true) {
        val snackbar = CustomSnackBar.showSnackBar(message, isError, requireActivity(), 5 * 1000, view)
        snackbar.show(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        debugLog("On Pause called")
        forceAnimation?.cancel()
        views.forceIndicator.progress = 0 //to stop the animation of the force
        // Leaving the foreground stops a running session. onDestroy repeats the call, but
        // closeRoutinePlayer only acts while PLAYING, so after a pause it does nothing.
        closeRoutinePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        debugLog("onDestroy called")
        closeRoutinePlayer()
    }

    private fun closeRoutinePlayer() {
        if (playerState == PlayerStates.PLAYING) {
            stopPlayer()
        }
    }

    private fun initiateEnterAnimation() {
        views.fabPlayBtn.animate().scaleY(0f).scaleX(0f).setDuration(0).start()
        views.fabResetBtn.animate().scaleY(0f).scaleX(0f).setDuration(0).start()

        views.fabPlayBtn.animate().scaleY(1f).scaleX(1f).setInterpolator(OvershootInterpolator()).setStartDelay(500).setDuration(500).start()
        views.fabResetBtn.animate().scaleY(1f).scaleX(1f).setInterpolator(OvershootInterpolator()).setStartDelay(500).setDuration(500).start()
    }

    enum class PlayerStates {
        PLAYING, STOPPED, ERROR, LOADING
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a successful upgrade, the cached device is reloaded so the next firmware check
        // sees the new version. The success message appears only if the fragment is visible.
        if (resultCode == FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS) {
            // Update the default device detail with latest/current firmware version.
            if (viewModel.getLastKnownDefaultDevice() != null) {
                defaultDevice = viewModel.getLastKnownDefaultDevice()
                if (isVisible) {
                    showMessage(getString(R.string.fragment_firmware_update_success_msg, defaultDevice!!.details.firmwareVersion), false)
                }
            }
        }
    }
}
