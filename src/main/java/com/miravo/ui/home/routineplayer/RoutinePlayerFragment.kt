/*
 * Runs a timed, step-by-step routine screen. A list of steps counts down once per second and moves
 * to the next step when one reaches zero. Over Bluetooth it also sends each step's speed to the
 * connected device and animates the force the device reports back. Control enters through the play
 * button or the delayed start in initStepList and reaches startPlayer, which connects, sets the
 * device speed and then arms setHandlerState; the posted runnable calls stepTimerTask every
 * second, which leads to goToNextStep and playNextStep. Every assignment to playerState redraws
 * the play button and informs the adapter, and setHandlerState reads playerState to decide whether
 * the per-second runnable keeps rescheduling. Roller devices hide force and attachment controls,
 * and non-BLE mode skips all device calls and runs only the timers.
 */
package com.miravo.ui.home.routineplayer

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixreno.model.BleResult
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentRoutinePlayerBinding
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.DeviceGrips
import com.miravo.datarepo.consts.supporteddevices.DeviceMovements
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.TheragunDeviceDetail
import com.miravo.datarepo.consts.supporteddevices.model.WaveDeviceDetail
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.manager.CrashReporter
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.routineplayer.model.getRemainingBreakTime
import com.miravo.ui.home.routineplayer.model.isInBreakMode
import com.miravo.utils.AudioFocusManager
import com.miravo.utils.NoScrollLinearLayoutManager
import com.miravo.utils.OnSwipeTouchListener
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.debugLog
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.setTintColor
import com.miravo.utils.toPx
import com.miravo.utils.vibratePhone
import com.miravo.ui.home.routineplayer.model.StepsModel

/**
 * Hosts a single routine run. Fields hold the run's state: the playing index lives in the adapter,
 * and the elapsed time and player state live here.
 */
class RoutinePlayerFragment : BaseFragment() {

    /**
     * Kept across view recreations, because onCreateView hands back the existing root instead of
     * inflating a new binding.
     */
    internal lateinit var views: FragmentRoutinePlayerBinding
    private val args: RoutinePlayerFragmentArgs by navArgs()
    private lateinit var viewModel: RoutinePlayerVM
    /**
     * The property initializer does not run the setter, so the play button is first drawn only
     * when some code assigns a state. Assigning the same value again still re-runs both side
     * effects.
     */
    private var playerState: PlayerStates = PlayerStates.STOPPED
        set(value) {
            field = value
            setPlayBtnState()
            stepListAdapter.setPlayerState(value)
        }
    /**
     * Overwritten from the navigation arguments in onCreateView before any view setup reads it.
     */
    private var isInBleMode = true
    internal var stepListAdapter = StepsListAdapter()
    /**
     * Every timer runnable is posted to this handler, so that removeCallbacks(routineRunnable) can
     * cancel whichever one is currently armed.
     */
    private val routineHandler: Handler = Handler()
    /**
     * Replaced each time a timer is armed. removeCallbacks only cancels the instance stored here,
     * so each arming method removes the old runnable before it replaces it.
     */
    private var routineRunnable = Runnable {}
    /**
     * Cancelled before each new force animation so two animators never write to the force
     * indicator at the same time.
     */
    private var forceAnimation: ValueAnimator? = null
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    private var attachmentDialog: AttachmentDialog? = null
    /**
     * Seconds counted by totalTimerTask. It is reset only when startPlayer restarts the routine
     * after the last step.
     */
    private var totalTimerDuration = 0
    private var isDeviceTypeRoller = false
    /**
     * Toggled by the drag handle, and read by showEndRoutineCTA when it decides whether to reshow
     * the speed controls.
     */
    private var isBottomControlExpanded = true
    private var stepChangeTonePlayer: MediaPlayer? = null
    /**
     * Stops closeRoutinePlayer from running twice when the back button, back arrow and end button
     * are pressed close together.
     */
    private var isClosing = false

    /**
     * Helper class to handle audio focus for routine player
     */
    private val audioFocusManager = AudioFocusManager()

    /**
     * User Routine Preferences
     */
    private var routinePreferences: UserDetailResponse.RoutinePreferences = RoutinePreferenceRepo.getCommonRoutinePreference()

    /**
     * Creates the view model and reads the device type and BLE flag before any view code uses
     * them. The tone player exists only when sound is enabled, so the null-safe start in
     * playStepChangeSound does nothing otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this).get(RoutinePlayerVM::class.java)
        isDeviceTypeRoller = SupportedDevices.isDeviceTypeRoller(args.defaultDevice)
        isInBleMode = args.isInBleMode

        if (routinePreferences.soundEnabled) {
            stepChangeTonePlayer = MediaPlayer.create(activity, R.raw.routine_step)
            // Points the volume keys at the music stream while the player is open.
            // closeRoutinePlayer calls the same method without a stream on the way out.
            audioFocusManager.setVolumeControlStream(activity, AudioManager.STREAM_MUSIC)
        }

        return if (this::views.isInitialized) {
            // A reused root can still be attached to its old parent while a removal transition
            // runs. Ending that transition frees the root so the new container can take it.
            if (views.root.parent != null) {
                (views.root.parent as ViewGroup).endViewTransition(views.root)
            }
            views.root
        } else {
            views = FragmentRoutinePlayerBinding.inflate(inflater)
            return views.root
        }
    }

    /**
     * Order matters here. initStepList must fill the adapter before InitViewStates, because
     * updateAttachment, showStepImage and updateGrip all read the adapter's playing step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowBottomNavigation(false)

        setOnClickListeners()
        initStepList()
        InitViewStates()
        setOnBackPressHandler()
    }

    /**
     * Picks the roller or non-roller control set. In BLE mode it wires the speed bar, the force
     * indicator and the connection-failure observer; otherwise it only draws the stopped button.
     */
    private fun InitViewStates() {
        if (isDeviceTypeRoller) {
            showWaveRollerControls()
        } else {
            showTheragunControls()
            updateAttachment(true)
        }
        if (isInBleMode) {
            setUpSpeedView()
            setUpForceView()
            setConnectionObserver()
        } else {
            // Assigning the state here goes through the setter, which draws the stopped play
            // button and may show the end-routine button.
            playerState = PlayerStates.STOPPED
        }
        showStepImage()
        updateGrip(true)
    }

    //INFO: Initiates recycler view and show all the steps.
    private fun initStepList() {
        views.rvStepsList.apply {
            // Scrolling is switched off by this layout manager until goToNextStep calls
            // enableScrolling before an automatic advance.
            layoutManager = NoScrollLinearLayoutManager(context)
            adapter = stepListAdapter
        }
        stepListAdapter.setDeviceType(isDeviceTypeRoller)
        // When breaks are disabled the adapter is not given a break duration.
        if (routinePreferences.breakPeriodEnabled) {
            stepListAdapter.setBreakTimeDuration(routinePreferences.breakPeriodDuration)
        }
        stepListAdapter.setList(args.libraryCard.protocolSteps)
        // Stretching steps are removed after setList, so the playing index set below refers to the
        // filtered list.
        if (!routinePreferences.stretchEnabled) stepListAdapter.removeStretchingSteps()
        stepListAdapter.setPlayingIndex(0)
        views.rvStepsList.scheduleLayoutAnimation()
        (views.rvStepsList.itemAnimator as SimpleItemAnimator).run { supportsChangeAnimations = false }
        // A tap runs the manual branch of playNextStep with the tapped item.
        stepListAdapter.setOnClickListener { item, _, _ ->
            playNextStep(true, item)
        }
        stepListAdapter.setOnDragListener(StepListDragListener(views.rvStepsList))

        smoothScroller = StepListSmoothScroller(context)

        // Playback starts 1200 ms after setup. By then the play button's enter animation (500 ms
        // delay plus 500 ms) has finished and, in BLE mode, has already set LOADING.
        Handler().postDelayed({
            views.rvStepsList.apply {
                // Posting waits for layout, so the measured height passed to the adapter is not
                // zero.
                post {
                    stepListAdapter.setRecyclerViewHeight(views.rvStepsList.height)
                    addOnScrollListener(StepListScrollListener(this@RoutinePlayerFragment))
                }
            }
            // If the first step is a stretching step, only the elapsed-time clock runs and the
            // step time is forced to 0. A later press of play arms setHandlerState, and its first
            // tick finds 0 remaining and advances straight to the next step.
            if (stepListAdapter.getPlayingStep().isStretchingStep) {
                continueGlobalTimer()
                playerState = PlayerStates.STOPPED
                stepListAdapter.getPlayingStep().timeRemaining = 0
                updateGrip(true, false)
                updateAttachment(true, false)
                setSpeedProgressEnabled(false)
            } else {
                startPlayer()
            }

        }, 1200)
    }

    /**
     * INFO : This function steps to the next appropriate step
     * @param: manuallySelected is true when user manually selects any step.
     *          It will be false where we are switching to next
     *          step due to step time finished.
     */
    private fun playNextStep(manuallySelected: Boolean, item: StepsModel) {
        if (manuallySelected) {
            // Passing true suppresses haptic feedback on the speed command that
            // updateSpeedBarProgress may send.
            updateControlsValue(true)
            updateGrip()
            updateAttachment()
            showStepImage()
            // When the player is not playing, selecting a step pauses the elapsed-time clock as
            // well, so a stopped selection does not keep counting.
            if (playerState != PlayerStates.PLAYING) {
                stopGlobalTimer()
            }
            if (item.isTransitionStep || item.isStretchingStep) {
                stopPlayer()
                if (item.isStretchingStep) {
                    // Zeroing the time means that once play is pressed, the first timer tick skips
                    // this stretching step.
                    item.timeRemaining = 0
                    continueGlobalTimer()
                    updateGrip(true, false)
                    updateAttachment(true, false)
                }
            }
        } else {
            // An automatic move onto a transition or stretching step stops the device and zeroes
            // the step's time. The player then waits on that step until play is pressed again.
            if (item.isTransitionStep || item.isStretchingStep) {
                stopPlayer()
                item.timeRemaining = 0
                stepListAdapter.notifyDataSetChanged()
            } else {
                stepListAdapter.notifyDataSetChanged()
                // Any open attachment or grip dialog described the previous step, so it is
                // dismissed when a normal step starts.
                hideDialogIfVisible()
            }
            if (item.isStretchingStep) {
                // stopPlayer removed the step runnable, so the elapsed-time clock is re-armed on
                // its own for the stretching step.
                continueGlobalTimer()
                updateGrip(true, false)
                updateAttachment(true, false)
            } else {
                updateAttachment()
                updateGrip()
            }
            updateControlsValue(false)
            showStepImage()
            smoothScrollToPos(stepListAdapter.playingStepIndex)
            // The index already points at the new step, so index minus 1 is the step that just
            // finished. For example, a move from 3 to 4 reads item 3, and the sound and vibration
            // fire only when that finished step was a normal one.
            val currentPlayingStep = stepListAdapter.getStepAtPos(stepListAdapter.playingStepIndex - 1)
            if (!currentPlayingStep.isStretchingStep && !currentPlayingStep.isTransitionStep) {
                playStepChangeSound()
                playVibrationFeedBack()
            }
        }
        // When the new step begins in its break period, the device is sent speed 0. The speed bar
        // is disabled and the force readout drops to 0 until stepTimerTask ends the break.
        if (item.isInBreakMode()) {
            setDeviceSpeed(0)
            setSpeedProgressEnabled(false)
            forceAnimation?.cancel()
            views.forceIndicator.progress = 0
        }
    }

    /**
     * Does nothing when vibration is turned off in the routine preferences or the fragment has no
     * activity.
     */
    private fun playVibrationFeedBack() {
        if (routinePreferences.vibrationEnabled) {
            activity?.let {
                vibratePhone(it, 700)
            }
        }
    }

    /**
     * Plays the tone only inside an audio-focus request, and the completion listener gives the
     * focus back when the tone ends.
     */
    private fun playStepChangeSound() {
        if (routinePreferences.soundEnabled) {
            audioFocusManager.requestForAudioFocus {
                stepChangeTonePlayer?.start()
                stepChangeTonePlayer?.setOnCompletionListener {
                    audioFocusManager.abandonCurrentAudioFocusRequest()
                }
            }
        }
    }

    /**
     * Only non-roller devices get the force zones. Optimal, high and low map to their label
     * strings, and a reported force of 0 overrides the label with "-" because that check runs
     * after the when.
     */
    private fun setUpForceView() {
        if (isInBleMode) {
            if (!isDeviceTypeRoller) {//Setup force view object for Theragun
                updateForceSafeArea()
                views.forceIndicator.progress = 0
                views.forceIndicator.setDevice("prime")
                views.forceIndicator.setSafeAreaListener { isOptimal, isHigh, force ->
                    when {
                        isOptimal -> {
                            updateForceText(App.applicationContext().getString(R.string.optimal))
                        }
                        isHigh -> {
                            updateForceText(App.applicationContext().getString(R.string.high))
                        }
                        else -> {
                            updateForceText(App.applicationContext().getString(R.string.low))
                        }
                    }
                    if (force == 0) {
                        updateForceText("-")
                    }
                }
            }
            // The device-state observer below drives both the force animation and the speed-bar
            // sync. It is registered only in BLE mode.
            viewModel.resetDeviceState()
            viewModel.getDeviceStateObservable().observeWithFragmentViewLifecycle(this) {
                when (it) {
                    is BleResult.Success -> {
                        val deviceSate = it.data
                        deviceSate?.let {
                            //Animates the force indicator to the force the device currently works at.
                            forceAnimation?.cancel()
                            // Animates from wherever the indicator currently is to the reported
                            // force over 700 ms, so readings that arrive in quick succession chain
                            // smoothly.
                            forceAnimation = ValueAnimator.ofInt(views.forceIndicator.progress, deviceSate.force).apply {
                                interpolator = AccelerateDecelerateInterpolator()
                                duration = 700
                                addUpdateListener {
                                    views.forceIndicator.progress = it.animatedValue as Int
                                }
                                start()
                            }
                            var speed = deviceSate.speed
                            // The reported speed is converted to the scale shown on the speed bar
                            // before it is compared with progressValue.
                            speed = SupportedDevices.getDisplaySpeedFromActualSpeed(speed, args.defaultDevice)

                            //Sets to stop and reset speed to 0 when device stops.
                            if (deviceSate.deviceRunning == 1) {
                                if (speed != 0 && playerState == PlayerStates.PLAYING) {
                                    // The bar follows speed changes made on the device itself only
                                    // while playing, outside a break, and when the value differs.
                                    // updateSpeedProgress also ignores the change while the user
                                    // is dragging.
                                    if (speed != views.speedBar.progressValue && !stepListAdapter.getPlayingStep().isInBreakMode()) {
                                        updateSpeedProgress(speed)
                                    }
                                }
                            } else {
                                // When the device reports it is not running while the player
                                // thinks it is playing, the player stops, unless the step is in a
                                // break where speed 0 is expected.
                                if (playerState == PlayerStates.PLAYING && deviceSate.deviceRunning == 0) {
                                    if (!stepListAdapter.getPlayingStep().isInBreakMode()) {
                                        stopPlayer()
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        debugLog("Loading")
                    }
                }
            }
        }
    }

    //INFO: Configure the speed view according to the minimum and maximum supported by the device.
    private fun setUpSpeedView() {
        // 1750 and 2400 are fallback bounds, used when the device detail matches neither known
        // detail type. If the device has no model id, setDeviceType is not called at all.
        if (isInBleMode) {
            var minSpeed = 1750
            var maxSpeed = 2400
            args.defaultDevice?.details?.deviceModelId?.let { deviceId ->
                val deviceDetailObject = SupportedDevices.getDeviceDetailById(deviceId)
                when (deviceDetailObject) {
                    is TheragunDeviceDetail -> {
                        minSpeed = deviceDetailObject.minSupportedSpeed
                        maxSpeed = deviceDetailObject.maxSupportedSpeed
                    }
                    is WaveDeviceDetail -> {
                        minSpeed = deviceDetailObject.minSupportedSpeed
                        maxSpeed = deviceDetailObject.maxSupportedSpeed
                    }
                }
                views.speedBar.setDeviceType(isDeviceTypeRoller, minSpeed, maxSpeed)
            }
            // At this point the state is not PLAYING, so the setDeviceSpeed reached through this
            // call sends nothing. Only the first step's range and value are applied to the bar.
            updateSpeedBarProgress(false)
            updateSpeedText()
            views.speedBar.setSafeAreaListener { isOptimal, isHigh, _ ->
                when {
                    isOptimal -> {
                        views.tvFrequencyStatus.text = getString(R.string.optimal)
                    }
                    isHigh -> {
                        views.tvFrequencyStatus.text = getString(R.string.high)
                    }
                    else -> {
                        views.tvFrequencyStatus.text = getString(R.string.low)
                    }
                }
            }
            // The text updates on every progress change, but the device receives a single speed
            // command when the finger lifts, with haptic feedback off.
            views.speedBar.setProgressChangedListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                    updateSpeedText()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    setDeviceSpeed(views.speedBar.progressValue, performHapticFeedback = false)
                }
            })
        }
    }

    //Updates the speed text according to different device type and speed level.
    private fun updateSpeedText() {
        // For rollers the bar value is mapped to a level word. For model id "WaveSolo", 1, 2 and 3
        // map to low, medium and high; for other rollers, 1–2 map to low, 3 to medium and 4–5 to
        // high. For example, a value of 4 shows the high label, then " : 4". Any other value falls
        // back to low.
        if (isDeviceTypeRoller) {
            val text = when (args.defaultDevice?.details?.deviceModelId) {
                "WaveSolo" -> {
                    when (views.speedBar.progressValue) {
                        1 -> getString(R.string.low)
                        2 -> getString(R.string.medium)
                        3 -> getString(R.string.high)
                        else -> {
                            getString(R.string.low)
                        }
                    }
                }
                else -> {
                    when (views.speedBar.progressValue) {
                        1, 2 -> getString(R.string.low)
                        3 -> getString(R.string.medium)
                        4, 5 -> getString(R.string.high)
                        else -> {
                            getString(R.string.low)
                        }
                    }
                }
            }
            views.tvFrequency.text = "$text : ${views.speedBar.progressValue}"
        } else {
            // Non-roller devices show the numeric value followed by the speed postfix string.
            views.tvFrequency.text = "${views.speedBar.progressValue}${getString(R.string.speed__theragun_postfix)}"
        }
    }

    private fun updateForceText(it: String) {
        views.tvForce.text = it
    }

    private fun updateSpeedProgress(speed: Int) {
        // Speed values reported by the device are ignored while the user drags the thumb, so the
        // thumb does not jump under the finger.
        if (!views.speedBar.speedSeekBar.isBeingDragged) {
            views.speedBar.setProgress(speed)
        }
    }

    /**
     * Wires the back, end, play/pause, attachment and grip controls, sets up the drag handle or
     * the non-BLE padding, and starts the enter animation.
     */
    private fun setOnClickListeners() {
        views.imgBack.setOnClickListener {
            closeRoutinePlayer()
        }
        views.btnEndRoutine.setOnClickListener {
            closeRoutinePlayer()
        }
        views.fabPlayPause.setOnClickListener {
            activity?.let {
                // Taps are ignored while LOADING, so the connect-and-start sequence cannot be
                // started twice.
                if (playerState != PlayerStates.LOADING) {
                    if (playerState == PlayerStates.PLAYING) {
                        stopPlayer()
                    } else {
                        startPlayer()
                    }
                }
            }
        }
        views.containerAttachments.setOnClickListener {
            // A "-" label marks a disabled step (transition or stretching), and on such a step a
            // tap shows no dialog.
            if (!views.tvAttachment.text.toString().equals("-", true)) {
                val attachmentInfo = DeviceAttachments.getAttachmentInfo(stepListAdapter.getPlayingStep().stepDetail.attachment)
                attachmentDialog = AttachmentDialog.newInstance(getString(R.string.tr_attachment_lbl), getString(attachmentInfo.name), attachmentInfo.imgRes, null, getString(attachmentInfo.detail), 1.5f)
                attachmentDialog?.show(childFragmentManager, "SimpleDialog")
                // After the dialog opens, the attachment container goes back to its inactive
                // colours.
                updateAttachment(true)
            }
        }
        views.containerGrips.setOnClickListener {
            if (!views.tvGrip.text.toString().equals("-", true)) {
                // Rollers show movement info in this slot instead of grip info, which matches the
                // label set in showWaveRollerControls.
                if (isDeviceTypeRoller) {
                    val movementInfo = DeviceMovements.getMovementInfo(stepListAdapter.getPlayingStep().stepDetail.movement)
                    attachmentDialog = AttachmentDialog.newInstance(getString(R.string.wr_movement_type_lbl), getString(movementInfo.movementType), null, null, getString(movementInfo.detail))
                    attachmentDialog?.show(childFragmentManager, "SimpleDialog")
                } else {
                    val gripInfo = DeviceGrips.getGripInfo(stepListAdapter.getPlayingStep().stepDetail.grip)
                    attachmentDialog = AttachmentDialog.newInstance(getString(R.string.tg_grip_lbl), getString(gripInfo.name), gripInfo.imageRes, null, getString(gripInfo.detail))
                    attachmentDialog?.show(childFragmentManager, "SimpleDialog")
                }
                updateGrip(true)
            }
        }
        if (isInBleMode) {
            initDragView()
        } else {
            // Without BLE there is no drag handle, so the bottom container gets fixed padding from
            // toPx values of 22 and 12.
            views.containerBottomControl.setPadding(22.toPx().toInt(), 22.toPx().toInt(), 22.toPx().toInt(), 12.toPx().toInt())
            views.rlDragView.visibility = View.GONE
        }
        initiateEnterAnimation()
    }

    //INFO: Initiates the drag view for hiding or showing speed and force controls.
    private fun initDragView() {
        requireContext()
        // Swipe down collapses the controls, swipe up expands them, and a tap toggles between the
        // two. isBottomControlExpanded records the result for showEndRoutineCTA.
        views.rlDragView.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeDown() {
                super.onSwipeDown()
                setExpandCollapseControlVisibility(View.GONE)
                isBottomControlExpanded = false
            }

            override fun onSwipeUp() {
                super.onSwipeUp()
                isBottomControlExpanded = true
                setExpandCollapseControlVisibility(View.VISIBLE)
            }

            override fun onClick() {
                super.onClick()
                if (isBottomControlExpanded) {
                    isBottomControlExpanded = false
                    setExpandCollapseControlVisibility(View.GONE)
                } else {
                    isBottomControlExpanded = true
                    setExpandCollapseControlVisibility(View.VISIBLE)
                }
            }
        })
    }

    //INFO: Shows or hides the speed and force controls.
    private fun setExpandCollapseControlVisibility(isVisible: Int) {
        // The speed controls appear only in BLE mode while the end-routine button is hidden, which
        // is the playing state. For example, a swipe up while stopped still leaves them hidden.
        if (views.btnEndRoutine.visibility != View.VISIBLE && isInBleMode) {
            views.containerSpeedControls.visibility = isVisible
        } else {
            views.containerSpeedControls.visibility = View.GONE
        }
        // The force controls are shown only for non-roller devices in BLE mode, whatever the
        // requested visibility.
        if (!isDeviceTypeRoller && isInBleMode) {
            views.containerForceControls.visibility = isVisible
        } else {
            views.containerForceControls.visibility = View.GONE
        }
    }

    /**
     * Rollers report no force and use no attachments, so those containers are hidden. The grip
     * container is relabelled for movement type and its start margin is set to 0.
     */
    private fun showWaveRollerControls() {
        views.containerForceControls.visibility = View.GONE
        views.containerAttachments.visibility = View.GONE

        val params = views.containerGrips.layoutParams as LinearLayout.LayoutParams
        params.marginStart = 0
        views.containerGrips.layoutParams = params
        views.ivGrip.setImageResource(R.drawable.ic_roller)
        views.lblGrip.text = getString(R.string.wr_movement_type_lbl)
        if (!isInBleMode) {
            views.containerSpeedControls.visibility = View.GONE
        }
    }

    /**
     * Without BLE, neither speed nor force can be read or set, so both containers are hidden even
     * for non-roller devices.
     */
    private fun showTheragunControls() {
        views.containerForceControls.visibility = View.VISIBLE
        views.containerAttachments.visibility = View.VISIBLE
        views.lblGrip.text = getString(R.string.tg_grip_lbl)
        if (!isInBleMode) {
            views.containerSpeedControls.visibility = View.GONE
            views.containerForceControls.visibility = View.GONE
        }
    }

    private fun startPlayer() {
        // goToNextStep leaves the index one past the end after the last step. For example, with 5
        // items the index becomes 5, which is greater than 4, so the routine restarts at step 0
        // with the elapsed time reset.
        if (stepListAdapter.playingStepIndex > stepListAdapter.getListItems().size - 1) {
            stepListAdapter.playingStepIndex = 0
            totalTimerDuration = 0
            stepListAdapter.playSelectedStep(0, stepListAdapter.getPlayingStep())
            views.rvStepsList.scrollToPosition(0)
            // A restart that lands on a stretching first step zeroes its time and returns without
            // playing.
            if (stepListAdapter.getPlayingStep().isStretchingStep) {
                stepListAdapter.getPlayingStep().timeRemaining = 0
                return
            }
        }
        when {
            isInBleMode -> {
                // LOADING shows the spinner and blocks further play taps until the connection
                // callback assigns a new state.
                playerState = PlayerStates.LOADING
                connectToDevice {
                    when {
                        // Break periods, and transition or stretching steps when breaks are
                        // enabled, start only the timers. Every other step goes through
                        // startDeviceFromStopState so the device is spun up first.
                        stepListAdapter.getPlayingStep().isInBreakMode() -> {
                            playerState = PlayerStates.PLAYING
                            setHandlerState()
                        }
                        routinePreferences.breakPeriodEnabled && (stepListAdapter.getPlayingStep().isTransitionStep || stepListAdapter.getPlayingStep().isStretchingStep) -> {
                            playerState = PlayerStates.PLAYING
                            setHandlerState()
                        }
                        else -> {
                            startDeviceFromStopState()
                        }
                    }
                }
            }
            else -> {
                playerState = PlayerStates.PLAYING
                setHandlerState()
            }
        }
    }

    //INFO: Starts the device from stop and set the speed according to the current selected value.
    private fun startDeviceFromStopState() {
        // firstStart lets the command through even though the state is still LOADING or break.
        // Only on success does the player become PLAYING and the timers start. The same speed is
        // then sent again 600 ms later, without haptic feedback.
        setDeviceSpeed(views.speedBar.progressValue, {
            playerState = PlayerStates.PLAYING
            setSpeedProgressEnabled(true)
            setHandlerState()
            Handler().postDelayed({
                setDeviceSpeed(views.speedBar.progressValue, firstStart = true, performHapticFeedback = false)
            }, 600)
        }, true, false)
    }

    /**
     * Commands are sent only while PLAYING or on a first start. This is why stopPlayer sends speed
     * 0 before it assigns STOPPED. On an error the player stops and enters ERROR, unless it was
     * already stopped. Missing BLE permissions are requested again.
     */
    private fun setDeviceSpeed(speed: Int = 1750, onSuccess: (() -> Unit)? = null, firstStart: Boolean = false, performHapticFeedback: Boolean = true) {
        if (isAdded) {
            if (isInBleMode && (playerState == PlayerStates.PLAYING || firstStart)) {
                viewModel.setDeviceSpeed(speed, args.defaultDevice, performHapticFeedback).observeWithFragmentViewLifecycle(this) {
                    when {
                        it is BleResult.Success -> {
                            onSuccess?.invoke()
                            debugLog("Success speed loading")
                        }
                        it is BleResult.Loading -> {
                            debugLog("Loading speed setting")
                        }
                        it is BleResult.Error<*> -> {
                            if (playerState != PlayerStates.STOPPED) {
                                debugLog("Setting Speed Failed")
                                stopPlayer()
                                playerState = PlayerStates.ERROR

                                if (!PermissionManager.isBlePermissionsGranted()) {
                                    PermissionManager.getAllBlePermissions(activity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //INFO: Connect player to the device through bluetooth.
    private fun connectToDevice(onSuccess: () -> Unit) {
        // Only a Success result reaches onSuccess. Connection errors are handled by
        // setConnectionObserver, and exceptions thrown while setting up the observation go to
        // CrashReporter.
        try {
            viewModel.connectToDevice(args.defaultDevice).observeWithFragmentViewLifecycle(this) {
                if (it is BleResult.Success) {
                    onSuccess()
                }
            }
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }

    /**
     * A connection error at any time stops the device, puts the player into ERROR and asks again
     * for any missing BLE permissions.
     */
    private fun setConnectionObserver() {
        try {
            viewModel.getDeviceConnectionObserver().observeWithFragmentViewLifecycle(this) {
                if (it is BleResult.Error<*>) {
                    debugLog("Connection Failed Routine Player")
                    stopPlayer()
                    playerState = PlayerStates.ERROR

                    if (!PermissionManager.isBlePermissionsGranted()) {
                        PermissionManager.getAllBlePermissions(activity)
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }

    /**
     * The device speed and force display are reset first, while the state may still be PLAYING.
     * STOPPED is assigned next, and then setHandlerState removes the pending timer runnable.
     */
    private fun stopPlayer() {
        if (isInBleMode) {
            debugLog("setting device speed 0")
            setDeviceSpeed(0)
            forceAnimation?.cancel()
            views.forceIndicator.progress = 0
            updateForceText("-")
        }
        playerState = PlayerStates.STOPPED
        setHandlerState()
    }

    /**
     * Has no effect outside BLE mode. Enabling paints the bar blue only when its value is inside
     * the step's safe area, then re-runs the safe-area check. Disabling greys the bar and blanks
     * both speed labels with "-".
     */
    private fun setSpeedProgressEnabled(isEnabled: Boolean) {
        if (isInBleMode) {
            if (isEnabled) {
                views.speedBar.speedSeekBar.isEnabled = true
                if (views.speedBar.isProgressInSafeArea(views.speedBar.progressValue))
                    context?.let {
                        views.speedBar.speedSeekBar.progressTintList = ColorStateList.valueOf(it.getColor(R.color.bluetooth))
                    }
                updateSpeedText()
                views.speedBar.checkProgressSafeArea(views.speedBar.progressValue)
            } else {
                views.tvFrequencyStatus.text = "-"
                views.tvFrequency.text = "-"
                views.speedBar.speedSeekBar.isEnabled = false
                context?.let {
                    views.speedBar.speedSeekBar.progressDrawable.setTint(it.getColor(R.color.battleshipGrey))
                }
            }
        }
    }

    private fun setHandlerState() {
        // The first tick comes 500 ms after arming and later ticks every 1000 ms, for example at
        // 0.5 s, 1.5 s and 2.5 s. The elapsed-time tick and the reschedule happen only if
        // stepTimerTask left the state at PLAYING.
        if (playerState == PlayerStates.PLAYING) {
            routineHandler.removeCallbacks(routineRunnable)
            routineRunnable = Runnable {
                if (isVisible) {
                    stepTimerTask()
                    if (playerState == PlayerStates.PLAYING) {
                        totalTimerTask()
                        routineHandler.postDelayed(routineRunnable, 1000)
                    }
                } else {
                    routineHandler.removeCallbacks(routineRunnable)
                }
            }
            routineHandler.postDelayed(routineRunnable, 500)
        } else {
            routineHandler.removeCallbacks(routineRunnable)
        }
    }

    /**
     * Arms a runnable that advances only the elapsed-time clock. It replaces any step runnable, so
     * the step countdown stops, and it keeps ticking whether or not the fragment is visible.
     */
    private fun continueGlobalTimer() {
        routineHandler.removeCallbacks(routineRunnable)
        routineRunnable = Runnable {
            totalTimerTask()
            routineHandler.postDelayed(routineRunnable, 1000)
        }
        routineHandler.postDelayed(routineRunnable, 500)
    }

    /**
     * Removes whichever runnable is stored, so it stops the step countdown as well as the
     * elapsed-time clock.
     */
    private fun stopGlobalTimer() {
        routineHandler.removeCallbacks(routineRunnable)
    }

    //INFO: Requests the device status and stops the player when the connection fails.
    private fun getForceUpdateTask() {
        // Polled on each tick of an active step and skipped during breaks. A status error stops
        // the player and puts it into ERROR unless it is already stopped.
        if (isInBleMode && !stepListAdapter.getPlayingStep().isInBreakMode()) {
            viewModel.getDeviceStatus().observeWithFragmentViewLifecycle(this) {
                if (it is BleResult.Error<*>) {
                    debugLog("Connection Failed Routine Player")
                    if (playerState != PlayerStates.STOPPED) {
                        stopPlayer()
                        playerState = PlayerStates.ERROR

                        if (!PermissionManager.isBlePermissionsGranted()) {
                            PermissionManager.getAllBlePermissions(activity)
                        }
                    }
                }
            }
        }
    }

    /**
     * INFO : This is the core function of routine player which runs every second while playing.
     *          Counts down the break or step time of the playing step and
     *          switches to the next step when the step time is done.
     */
    private fun stepTimerTask() {
        // A tick that finds the step time already at 0 advances instead of counting. For example,
        // a step with 3 seconds goes 3→2→1→0 over three ticks and moves on during the fourth.
        // While a row is being dragged its counter is left unchanged.
        val currentPlayingStep = stepListAdapter.getPlayingStep()
        if (currentPlayingStep.isInBreakMode()) {
            //Sets break time.
            if (!currentPlayingStep.isBeingDragged) {
                currentPlayingStep.breakTimeRemaining--
                stepListAdapter.notifyItemChanged(stepListAdapter.playingStepIndex)
            }
            // The device is restarted and the speed bar re-enabled on the tick where
            // getRemainingBreakTime returns -1.
            if (currentPlayingStep.getRemainingBreakTime() == -1) {
                startDeviceFromStopState()
                setSpeedProgressEnabled(true)
            }
        } else {
            if (currentPlayingStep.timeRemaining > 0) {
                getForceUpdateTask()
                if (!currentPlayingStep.isBeingDragged) {
                    currentPlayingStep.timeRemaining--
                    stepListAdapter.notifyItemChanged(stepListAdapter.playingStepIndex)
                }
            } else {
                goToNextStep()
            }
        }
    }

    //INFO: Goes to the next step always until the list ends.
    private fun goToNextStep() {
        (views.rvStepsList.layoutManager as NoScrollLinearLayoutManager).enableScrolling()
        // Clears the drag flag on the finished step so it does not carry over if that step is
        // played again.
        stepListAdapter.getPlayingStep().isBeingDragged = false
        if (stepListAdapter.playingStepIndex < stepListAdapter.getListItems().size - 1) {
            stepListAdapter.playingStepIndex = stepListAdapter.playingStepIndex + 1
            playNextStep(false, stepListAdapter.getPlayingStep())
        } else {
            if (stepListAdapter.getPlayingStep().isStretchingStep) {
                setSpeedProgressEnabled(false)
            }
            stopPlayer()
            stepListAdapter.playingStepIndex = stepListAdapter.playingStepIndex + 1
            stepListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With setToNormal set or the step disabled, the grip uses black text and the inactive
     * background. Otherwise it is highlighted only on a grip change. In any other case textColor
     * stays null and the current colours are left unchanged.
     */
    private fun updateGrip(setToNormal: Boolean = false, isEnabled: Boolean = true) {
        var textColor: Int? = null
        var containerBackground: Int? = null
        if (setToNormal || !isEnabled) {
            textColor = R.color.black
            containerBackground = R.drawable.bg_player_control_inactive
        } else {
            if (stepListAdapter.getPlayingStep().isGripChange) {
                textColor = R.color.bluetooth
                containerBackground = R.drawable.bg_player_control_active
            }
        }

        if (isDeviceTypeRoller) {
            val movementInfo = DeviceMovements.getMovementInfo(stepListAdapter.getPlayingStep().stepDetail.movement)
            views.tvGrip.setText(movementInfo.movementType)
        } else {
            val gripInfo = DeviceGrips.getGripInfo(stepListAdapter.getPlayingStep().stepDetail.grip)
            views.ivGrip.setImageResource(gripInfo.iconRes)
            views.tvGrip.setText(gripInfo.name)
        }
        // The "-" text written for a disabled step is also what the grip click handler checks
        // before it opens a dialog.
        if (!isEnabled) {
            views.tvGrip.text = "-"
        }
        if (textColor != null) {
            context?.let {
                views.tvGrip.setTextColor(ContextCompat.getColor(it, textColor))
                views.ivGrip.setTintColor(textColor)
                views.containerGrips.setBackgroundResource(containerBackground!!)
            }
        }
    }

    /**
     * Does nothing for rollers. For other devices it follows the same colour rules as updateGrip,
     * except that the highlight marks transition steps. The attachment icon is set even when the
     * text shows "-".
     */
    private fun updateAttachment(setToNormal: Boolean = false, isEnabled: Boolean = true) {
        if (!isDeviceTypeRoller) {
            var textColor: Int? = null
            var containerBackground: Int? = null
            if (setToNormal || !isEnabled) {
                textColor = R.color.black
                containerBackground = R.drawable.bg_player_control_inactive
            } else {
                if (stepListAdapter.getPlayingStep().isTransitionStep) {
                    textColor = R.color.bluetooth
                    containerBackground = R.drawable.bg_player_control_active
                }
            }
            val attachmentInfo = DeviceAttachments.getAttachmentInfo(stepListAdapter.getPlayingStep().stepDetail.attachment)
            views.ivAttachment.setImageResource(attachmentInfo.iconRes)
            if (!isEnabled) {
                views.tvAttachment.text = "-"
            } else {
                views.tvAttachment.setText(attachmentInfo.name)
            }
            if (textColor != null) {
                context?.let {
                    views.tvAttachment.setTextColor(ContextCompat.getColor(it, textColor))
                    views.ivAttachment.setTintColor(textColor)
                    views.containerAttachments.setBackgroundResource(containerBackground!!)
                }
            }
        }
    }

    //INFO: Shows the image of the playing step
    private fun showStepImage() {
        // Transition steps show their attachment's transition image stretched with FIT_XY. All
        // other steps show their own main image with CENTER_CROP.
        var imageUrl = ""
        if (stepListAdapter.getPlayingStep().isTransitionStep) {
            views.imgStepImage.scaleType = ImageView.ScaleType.FIT_XY
            imageUrl = DeviceAttachments.getAttachmentInfo(stepListAdapter.getPlayingStep().stepDetail.attachment).transitionStepImageUrl
        } else {
            views.imgStepImage.scaleType = ImageView.ScaleType.CENTER_CROP
            imageUrl = stepListAdapter.getPlayingStep().stepDetail.mainImage
        }
        views.imgStepImage.setGlideUrlImage(imageUrl)
    }

    private fun hideDialogIfVisible() {
        attachmentDialog?.dismiss()
    }

    private fun updateControlsValue(isManualStepChange: Boolean) {
        // Outside BLE mode the bar and force indicator are not touched.
        if (isInBleMode) {
            updateSpeedBarProgress(isManualStepChange)
            if (!isDeviceTypeRoller) updateForceSafeArea()
        }
    }

    //INFO: Updates the speed depending on the playing step.
    private fun updateSpeedBarProgress(isManualStepChange: Boolean) {
        // Applies the step's speed range and target speed to the bar. A speed command goes out
        // only for normal steps, and only if the player is PLAYING. Haptic feedback is on for
        // automatic changes and off for manual ones. Transition, stretching and break steps
        // disable the bar instead.
        stepListAdapter.getPlayingStep().stepDetail.let {
            views.speedBar.setSafeArea(it.minSpeed, it.maxSpeed)
            views.speedBar.setProgress(it.speed)

            if (!stepListAdapter.getPlayingStep().isTransitionStep && !stepListAdapter.getPlayingStep().isStretchingStep && !stepListAdapter.getPlayingStep().isInBreakMode()) {
                setDeviceSpeed(views.speedBar.progressValue, performHapticFeedback = !isManualStepChange)
            } else {
                setSpeedProgressEnabled(false)
            }
        }
    }

    //INFO: Updates the force depending on the playing step.
    private fun updateForceSafeArea() {
        // Sets the force indicator's optimal range to the step's minForce and maxForce, which
        // drives the optimal, high and low labels set up in setUpForceView.
        stepListAdapter.getPlayingStep().stepDetail.run {
            views.forceIndicator.apply {
                setSafeArea(minForce, maxForce)
            }
        }
    }

    /**
     * INFO : This is the core logic for autoScrolling to the target playing step pos.
     */
    internal fun smoothScrollToPos(pos: Int) {
        // The same scroller instance is reused for every scroll, with a new target set before each
        // start.
        smoothScroller?.targetPosition = pos
        views.rvStepsList.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun totalTimerTask() {
        // The count is shown through getFormattedTimeFromSeconds, so a value of 75 is formatted
        // from 75 seconds.
        totalTimerDuration++
        views.tvRoutineTimer.text = TheraBodyUtils.getFormattedTimeFromSeconds(totalTimerDuration)
    }

    /**
     * Has no effect when the fragment has no activity. The spinner is hidden first and then shown
     * again only for LOADING. STOPPED offers the end-routine button only on normal steps, and
     * ERROR always offers it together with the error message.
     */
    private fun setPlayBtnState() {
        activity?.let {
            views.fabProgress.visibility = View.GONE
            when (playerState) {
                PlayerStates.PLAYING -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(it.getColor(R.color.black))
                    views.fabPlayPause.setImageResource(R.drawable.ic_pause_24)
                    showEndRoutineCTA(false)
                    showErrorMessage(false)
                }
                PlayerStates.STOPPED -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(it.getColor(R.color.bluetooth))
                    views.fabPlayPause.setImageResource(R.drawable.ic_play_arrow_24)
                    if (!stepListAdapter.getPlayingStep().isTransitionStep && !stepListAdapter.getPlayingStep().isStretchingStep) {
                        showEndRoutineCTA(true)
                    }
                }
                PlayerStates.ERROR -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(it.getColor(R.color.battleshipGrey))
                    views.fabPlayPause.setImageResource(R.drawable.ic_play_arrow_24)
                    showEndRoutineCTA(true)
                    showErrorMessage(true)
                }
                PlayerStates.LOADING -> {
                    views.fabPlayPause.backgroundTintList = ColorStateList.valueOf(it.getColor(R.color.battleshipGrey))
                    views.fabPlayPause.setImageResource(R.color.transparent)
                    views.fabProgress.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showErrorMessage(shouldShow: Boolean) {
        if (shouldShow) {
            // The message fades in over 500 ms after a 700 ms delay. Hiding it is immediate.
            views.tvErrorMessage.animate().alpha(1f).setStartDelay(700).setDuration(500).start()
            views.tvErrorMessage.visibility = View.VISIBLE
        } else {
            views.tvErrorMessage.animate().alpha(0f).setDuration(0).start()
            views.tvErrorMessage.visibility = View.GONE
        }
    }

    private fun showEndRoutineCTA(shouldShow: Boolean) {
        // The end-routine button and the speed controls never show together. Hiding the button
        // brings the speed controls back in BLE mode, subject to the expanded flag.
        if (shouldShow) {
            views.btnEndRoutine.visibility = View.VISIBLE
            views.containerSpeedControls.visibility = View.GONE
        } else {
            views.btnEndRoutine.visibility = View.GONE
            if (isInBleMode) {
                views.containerSpeedControls.visibility = if (!isBottomControlExpanded) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Stops a playing device, releases the tone player and resets the volume-key stream.
     * Navigation up waits 400 ms in BLE mode and happens at once otherwise.
     */
    private fun closeRoutinePlayer() {
        if (isClosing) return
        isClosing = true
        if (playerState == PlayerStates.PLAYING) {
            stopPlayer()
        }
        stepChangeTonePlayer?.release()
        audioFocusManager.setVolumeControlStream(activity)
        Handler().postDelayed({
            findNavController().navigateUp()
        }, if (isInBleMode) 400 else 0)
    }

    //INFO: Contains all animations which are run as soon as the Routine player screen is opened.
    private fun initiateEnterAnimation() {
        // Zero-duration animations first move the button, image and controls to their hidden
        // starting points. The delayed animations that follow bring each one back.
        views.fabPlayPause.animate().scaleY(0f).scaleX(0f).setDuration(0).start()
        views.imgStepImage.animate().alpha(0f).translationYBy(50.toPx()).setDuration(0).start()
        views.containerBottomControl.animate().alpha(0f).translationYBy(150.toPx()).setDuration(0).start()

        // When the button finishes growing, BLE mode switches to LOADING, which shows the spinner
        // until the delayed start in initStepList connects.
        views.fabPlayPause.animate().scaleY(1f).scaleX(1f).setInterpolator(OvershootInterpolator()).setStartDelay(500).setDuration(500).withEndAction {
            if (isInBleMode) {
                playerState = PlayerStates.LOADING
            }
        }.start()
        views.imgStepImage.animate().alpha(1f).translationYBy((-50).toPx()).setInterpolator(OvershootInterpolator()).setStartDelay(400).setDuration(700).start()
        views.containerBottomControl.animate().alpha(1f).translationYBy((-150).toPx()).setInterpolator(OvershootInterpolator()).setStartDelay(1400).setDuration(700).start()
    }

    /**
     * Leaving the screen stops a playing device. stopPlayer also removes the step runnable.
     */
    override fun onPause() {
        super.onPause()
        if (playerState == PlayerStates.PLAYING) {
            stopPlayer()
        }
    }

    override fun onDestroy() {
        // Removes the pending runnable, which could otherwise still reach views after the fragment
        // is gone.
        routineHandler.removeCallbacks(routineRunnable)
        stepChangeTonePlayer?.release()
        stepChangeTonePlayer = null
        super.onDestroy()
    }

    private fun setOnBackPressHandler() {
        try {
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
            // back presses route through closeRoutinePlayer only while the view exists.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeRoutinePlayer()
                }
            })
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }

    /**
     * LOADING blocks play taps and shows the spinner. ERROR is entered after any failed speed
     * command, status poll or connection.
     */
    enum class PlayerStates {
        PLAYING, STOPPED, ERROR, LOADING
    }

}
