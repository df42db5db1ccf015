/*
 * Shows a routine's preview screen before playback, filling the title, image, duration, body part,
 * attachments and optional intro video from the navigation arguments and listing the routine's
 * steps. onViewCreated runs the full setup only while the step adapter is still empty; when the
 * kept binding returns with steps loaded, it only refreshes the preference-driven views and
 * reconnects. Whether the start button needs a Bluetooth link depends on the default device and
 * the stored routine mode. While a link is required, observeDeviceState keeps isConnected and the
 * button in step with the view model's connection LiveData and retries after each failure.
 * Bookmarking, the firmware check and the first-use tooltip each run through view-model LiveData
 * observed on the view lifecycle.
 */
package com.miravo.ui.home.preroutine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixreno.model.BleResult
import com.miravo.R
import com.miravo.databinding.FragmentPreroutineBinding
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.consts.SupportedBodyTypes
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.SaveRoutinesEntity
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.manager.permission.PermissionManager
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.devicemanagement.editdevice.DeviceEditFragment
import com.miravo.ui.home.routineplayer.StepsListAdapter
import com.miravo.utils.NetworkConnectLiveData
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.debugLog
import com.miravo.utils.getScreenHeight
import com.miravo.utils.setDrawableTint
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.setMargin
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.tooltip.BaseTooltipView
import com.miravo.widget.tooltip.TooltipDialogView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import java.io.IOException
import java.net.UnknownHostException

class PreRoutineFragment : BaseFragment() {

    /**
     * Inflated once and kept for the fragment's lifetime, so coming back from another destination
     * reuses the same views and adapter contents.
     */
    private lateinit var binding: FragmentPreroutineBinding
    private lateinit var viewModel: PreRoutineVM
    private val args: PreRoutineFragmentArgs by navArgs()
    /**
     * Read from the view model in every onCreateView and replaced after a successful firmware
     * update. Null means no device, which leads to the non-BLE start state.
     */
    private var defaultDevice: DeviceDetails? = null

    /**
     * Outlives view recreation; its item count is how onViewCreated tells a first setup from a
     * return to this screen.
     */
    private var stepListAdapter: StepsListAdapter = StepsListAdapter()
    /**
     * connectionHandler holds at most one pending task in connectionRunnable, either a reconnect
     * or the connect-device prompt. The old task is removed before each new post and again in
     * onStop.
     */
    private val connectionHandler: Handler = Handler()
    private var connectionRunnable: Runnable = Runnable {}
    private var videoPlayerHandler: Handler = Handler()
    /**
     * Set to -1 after a successful connection and when reconnecting on return, and to 0 when the
     * user taps to retry.
     */
    internal var retryCount = 0
    /**
     * Gates the BLE start button: showBleStartRoutine enables it only when this is true, and
     * showNonBleStartRoutine sets it true because no link is needed.
     */
    private var isConnected: Boolean = false


    /**
     * Cleared the first time playback is started from the video card.
     */
    private var isStarter = true
    /**
     * Cleared when the video source fails with an unknown host. The network observer then rebuilds
     * the player on the next available report and sets it back.
     */
    private var isNetworkConnected = true

    /**
     * Snapshot taken when the fragment is constructed. updateViewsAsPerRoutinePreference compares
     * it with the repository's current value when the user comes back from the preference screen.
     */
    private var routinePreferences: UserDetailResponse.RoutinePreferences = RoutinePreferenceRepo.getCommonRoutinePreference()

    /**
     * Layout params of the progress guideline, captured in videoPlayerHandle and reused each time
     * the guideline is moved.
     */
    var constraintLayoutVideo: ConstraintLayout.LayoutParams? = null
    private lateinit var networkAvailability: NetworkConnectLiveData
    /**
     * Non-null only after the first-use tooltip was prepared; it is closed when the user opens
     * routine preferences.
     */
    private var toolTipView: TooltipDialogView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoped to the fragment, not the view, so the same view model and its connection LiveData
        // survive view recreation.
        this.viewModel = ViewModelProvider(this)[PreRoutineVM::class.java]
        this.defaultDevice = viewModel.getLastKnownDefaultDevice()

        // On a return, the kept root may still be in its exit transition on the old parent.
        // endViewTransition ends that transition so the view can be handed back as this fragment's
        // root.
        if (!::binding.isInitialized) {
            binding = FragmentPreroutineBinding.inflate(inflater)
        } else {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is filled only by the delayed initStepList, so an empty adapter means first
        // display. The else branch refreshes only what can change while away: the stretch
        // preference, the routine mode, the tag and the connection.
        if (stepListAdapter.getListItems().size == 0) {
            initViews()
            // filterStepList must run before setPreRoutineData, because the duration, attachment
            // text and step list all read the filtered args.libraryCard.protocolSteps.
            filterStepList()
            setPreRoutineData()
            setOnClickListeners()
            getDefaultDevice()

        } else {
            updateViewsAsPerRoutinePreference()
            setNewTagVisibility()
            // The device speed is reset to 0, and the observer is attached before the new
            // connection attempt so its result reaches the button.
            if (isBLEConnectionRequireForDevice()) {
                isConnected = false
                showBleStartRoutine()
                viewModel.setDeviceSpeed(0)
                retryCount = -1
                observeDeviceState()
                if (viewModel.getDeviceConnectionObserver().value is BleResult.Error) {
                    isConnected = false
                    showBleStartRoutine()
                }
                connectToDevice()
            } else {
                showNonBleStartRoutine()
            }
        }

        // Only acts after a source error has cleared isNetworkConnected. The first "available"
        // report then sets the flag and builds a fresh player.
        networkAvailability = NetworkConnectLiveData(requireActivity())

        networkAvailability.observe(viewLifecycleOwner) { isAvailable ->
            if (!isNetworkConnected) {
                if (isAvailable) {
                    isNetworkConnected = true
                    initVideoPlayer()
                }
            }
        }

        setOnBackPressHandler()
        // Pushes the back and bookmark buttons below the status bar and consumes the insets, so
        // children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootConstraint) { _, insets ->
            binding.imgBack.setMargin(top = insets.systemWindowInsetTop)
            binding.imgBookmark.setMargin(top = insets.systemWindowInsetTop)
            insets.consumeSystemWindowInsets()
        }
    }

    private fun updateViewsAsPerRoutinePreference() {
        val updatedRoutinePreference = RoutinePreferenceRepo.getCommonRoutinePreference()
        // Only the stretch flag is compared. On a change, the snapshot is updated, stretch steps
        // are shown or hidden and the total time is recomputed. The freestyle button is refreshed
        // either way because the routine mode may have changed.
        if (routinePreferences.stretchEnabled != updatedRoutinePreference.stretchEnabled) {
            routinePreferences.stretchEnabled = updatedRoutinePreference.stretchEnabled
            stepListAdapter.setStretchingStepsVisibility(routinePreferences.stretchEnabled)
            displayRoutineDuration()
        }
        setFreeStyleCTAVisibility()
    }

    private fun setBookMarkIcon() {
        // Hidden when opened from either For You entry; explore and search show it.
        if (args.preRoutineFrom == ARG_NAVIGATION_FOR_YOU || args.preRoutineFrom == ARG_NAVIGATION_FOR_YOU_MY_ROUTINE) {
            binding.imgBookmark.visibility = View.GONE
        } else {
            binding.imgBookmark.visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        binding.lyStickyView.visibility = View.GONE
        binding.txtTitle.visibility = View.VISIBLE
        binding.imgBack.visibility = View.VISIBLE
        // The My Routine entry hides the body part, shows the get-started subtitle over a fixed
        // background and places the title at bias 0.85 instead of 0.9.
        if (args.preRoutineFrom == ARG_NAVIGATION_FOR_YOU_MY_ROUTINE) {
            binding.imgBody.visibility = View.GONE
            binding.txtBody.visibility = View.GONE
            binding.txtSubTitle.visibility = View.VISIBLE

            binding.txtSubTitle.text = getString(R.string.my_routine_get_started_message)
            binding.imgCardView.setImageResource(R.drawable.bg_personalization_pre_routine)

            val titleParams = binding.txtTitle.layoutParams as ConstraintLayout.LayoutParams
            titleParams.verticalBias = 0.85f
            binding.txtTitle.layoutParams = titleParams
        } else {
            val titleParams = binding.txtTitle.layoutParams as ConstraintLayout.LayoutParams
            titleParams.verticalBias = 0.9f
            binding.txtTitle.layoutParams = titleParams
        }
        // The list and tooltip are set up 500 ms later and skipped if the view is gone by then.
        // Until this runs the adapter stays empty, so a view recreated within that window is still
        // treated as a first display.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            initStepList()
            // Routine preference's FTUF code
            initPreferenceFTUFtoolTip()
        }, 500)
        setFreeStyleCTAVisibility()
        setAttachmentState()
        setBookMarkIcon()
    }

    /**
     * Created tooltip view to show on customize routine widget
     */
    private fun prepareToolTip(): TooltipDialogView {
        // Anchored to anchorView with the arrow at the bottom. Closing it records first-use as
        // completed through updateFtufCompletedPreference.
        return TooltipDialogView
            .on(requireContext(), binding.root, binding.anchorView)
            .apply {
                setTitle(requireActivity().getString(R.string.customize_your_routine))
                setMessage(requireActivity().getString(R.string.customize_your_routine_sub_title))
                setArrowPosition(BaseTooltipView.ArrowPosition.BOTTOM)
                setDistanceWithView(resources.getDimension(R.dimen.tooltip_target_view).toInt())
                setBGColor(ContextCompat.getColor(requireContext(), R.color.input_focus_border))
                setToolTipMargin(
                    left = resources.getDimension(R.dimen.tooltip_margin).toInt(),
                    right = resources.getDimension(R.dimen.tooltip_margin).toInt()
                )
                setCornerRadius(resources.getDimension(R.dimen.tooltip_margin).toInt())
                setOnCloseListener(object : BaseTooltipView.CloseListener {
                    override fun onClose() {
                        updateFtufCompletedPreference(true)
                    }
                })
            }
    }

    /**
     * Show Routine preference tooltip view based on isFtufCompleted value
     */
    private fun initPreferenceFTUFtoolTip() {
        // Scrolling of nestedScroll is turned on only once the tooltip has shown, or at once when
        // first use is already complete.
        if (!routinePreferences.ftufCompleted) {
            toolTipView = prepareToolTip()
            toolTipView?.showToolTip(true)
            toolTipView?.setOnShowListener(object : BaseTooltipView.ShowListener {
                override fun onShow(view: View) {
                    binding.nestedScroll.scrollable = true
                }
            })
        } else {
            binding.nestedScroll.scrollable = true
        }
    }

    /**
     * Create list of routine steps
     */
    private fun initStepList(): Unit = with(binding.rvRoutineStep) {
        // The device type is set before the list so roller rows render correctly. Playing index -1
        // highlights no step, and preview mode marks the list as not playing.
        layoutManager = LinearLayoutManager(context)
        adapter = stepListAdapter
        stepListAdapter.setDeviceType(isDeviceTypeRoller())
        stepListAdapter.setList(args.libraryCard.protocolSteps)
        stepListAdapter.setPlayingIndex(-1)
        stepListAdapter.setStretchingStepsVisibility(isVisible = routinePreferences.stretchEnabled)
        stepListAdapter.setIsInPreviewMode(isInPreviewMode = true)
        scheduleLayoutAnimation()
    }

    private fun setFreeStyleCTAVisibility() {
        // Shown only for the "ask_every_time" mode, letting the user start a routine without the
        // device.
        if (RoutinePreferenceRepo.getRoutineModeForDevice() == "ask_every_time") {
            binding.btnStartFreestyleRoutine.visibility = View.VISIBLE
        } else {
            binding.btnStartFreestyleRoutine.visibility = View.GONE
        }
    }

    /**
     * Connects to the default device and observes its connection state when a BLE
     * connection is required, otherwise shows the non-BLE start state.
     */
    private fun getDefaultDevice() {
        // Shows the not-connected state, starts connecting, then observes. A previous error only
        // resets retryCount; the observer's replay of that error schedules the next attempt.
        defaultDevice?.let {
            if (isBLEConnectionRequireForDevice()) {
                showBleStartRoutine()
                connectToDevice()
                if (viewModel.getDeviceConnectionObserver().value is BleResult.Error) {
                    retryCount = -1
                }
                observeDeviceState()
            } else {
                showNonBleStartRoutine()
            }
        } ?: showNonBleStartRoutine()
    }

    /**
     * This function filters the list of protocol steps based on the
     * availability of a specific attachment type of device.
     */
    private fun filterStepList() {
        args.libraryCard.apply {
            // Drops every step whose attachment is "Supersoft", ignoring case, unless the view
            // model allows it. The filtered list is written back onto the args card, so later
            // reads of protocolSteps all see it.
            protocolSteps = protocolSteps.filter { steps ->
                viewModel.isSuperSoftEnabled() || !steps.attachment.equals(
                    "Supersoft",
                    ignoreCase = true
                )
            }
        }
    }

    /**
     * Displays the default device name and connection state.
     */
    @SuppressLint("SetTextI18n")
    fun showBleStartRoutine() {
        binding.lyStickyView.visibility = View.VISIBLE
        binding.txtDeviceName.visibility = View.VISIBLE
        // The connected label reads "[model display name] device display name". Both isConnected
        // and a device are needed to enable the button; otherwise it is grey and disabled.
        if (isConnected && defaultDevice != null) {
            defaultDevice?.let { device ->
                val deviceName = "[${SupportedDevices.getDeviceDetailById(device.details.deviceModelId).getDisplayNameString()}] ${device.details.displayName}"
                binding.txtDeviceName.text = getString(R.string.pre_routine_connected, deviceName)
                binding.btnStartRoutine.text = getString(R.string.pre_routine_start_routine)
                binding.btnStartRoutine.background.setDrawableTint(requireContext(), R.color.bluetooth)
                binding.btnStartRoutine.isEnabled = true
            }
        } else {
            binding.txtDeviceName.text = getString(R.string.pre_routine_not_connected)
            binding.btnStartRoutine.text = getString(R.string.pre_routine_turn_on_device)
            binding.btnStartRoutine.background.setDrawableTint(requireContext(), R.color.battleshipGrey)
            binding.btnStartRoutine.isEnabled = false
        }
    }

    /**
     * Shows the "connect device" state while the device is not connected.
     */
    @SuppressLint("SetTextI18n")
    fun showBleConnectDevice() {
        // Reached through the delayed task when BLE permissions are missing. The button stays
        // enabled so a tap runs the retry branch of the start click.
        if (!isConnected) {
            binding.txtDeviceName.text = getString(R.string.pre_routine_not_connected)
            binding.btnStartRoutine.text = getString(R.string.pre_routine_connect_device)
            binding.btnStartRoutine.background.setDrawableTint(requireContext(), R.color.black)
            binding.btnStartRoutine.isEnabled = true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showNonBleStartRoutine() {
        // No link is needed here, so the device is treated as connected and the button is enabled
        // straight away.
        isConnected = true
        binding.lyStickyView.visibility = View.VISIBLE
        binding.txtDeviceName.visibility = View.GONE
        binding.btnStartRoutine.text = getString(R.string.pre_routine_start_routine)
        binding.btnStartRoutine.background.setDrawableTint(requireContext(), R.color.bluetooth)
        binding.btnStartRoutine.isEnabled = true
    }

    /**
     * It sets up the click listeners for the buttons in the fragment.
     */
    private fun setOnClickListeners() {
        binding.btnStartRoutine.setOnClickListener {
            // An empty filtered step list makes the tap do nothing. With a device and a required
            // link: if connected, the firmware gate runs and then the player opens; if not
            // connected, retryCount resets and a new connection starts. Any other case opens the
            // player without BLE.
            if(args.libraryCard.protocolSteps.isNotEmpty()){
                if (defaultDevice != null && isBLEConnectionRequireForDevice()) {
                    if (isConnected) {
                        // When the "force-firmware-update" flag is on and the device firmware is
                        // not supported, an alert is shown. OK starts the firmware check and
                        // cancel does nothing.
                        if(FeatureFlagManager.isFeatureEnabled("force-firmware-update") &&
                            !SupportedDevices.isDeviceOnSupportedFirmware(defaultDevice!!)) {
                            AlertView(activity).showAlert(
                                getString(R.string.firmware_update_message),
                                getString(R.string.firmware_update_title),
                                getString(R.string.dialog_firmware_ok),
                                { checkForLatestFirmwareVersionForDevice() },
                                activity?.getString(R.string.search_cancel),
                                {}
                            )
                        } else {
                            navigateToRoutinePlayer(isInBleMode = isBLEConnectionRequireForDevice())
                        }
                    } else {
                        showBleStartRoutine()
                        retryCount = 0
                        connectToDevice()
                    }
                }else {
                    navigateToRoutinePlayer(false)
                }
            }
        }

        binding.imgBookmark.setOnClickListener {
            // The saved state lives in the view tag as the string "true" or "false", which
            // setBookMark writes together with the icon.
            if (binding.imgBookmark.tag == "true") {
                observerDeleteSaveRoutine()
            } else {
                observerSaveRoutine()
            }
        }

        binding.btnStartFreestyleRoutine.setOnClickListener {
            navigateToRoutinePlayer(isInBleMode = false)
        }

        binding.containerRoutinePreference.setOnClickListener {
            navigateToRoutinePreference()
        }
    }

    /**
     * Handle the navigation action from PreRoutine to Routine preferences
     */
    private fun navigateToRoutinePreference() {
        toolTipView?.closeToolTip(false)
        val action = PreRoutineFragmentDirections.actionToPreferenceListFragment()
        navigateHandle(action)
    }

    /**
     * Navigates to the routine player screen
     * @param isInBleMode Whether the routine player runs in BLE mode
     */
    private fun navigateToRoutinePlayer(isInBleMode: Boolean) {
        // Passes the BLE flag, the default device (which may be null) and the filtered card to the
        // player.
        val action = PreRoutineFragmentDirections.actionToRoutinePlayer(isInBleMode, defaultDevice, args.libraryCard)
        navigateHandle(action)
    }

    /**
     * Checks for the latest firmware of the default device and opens the firmware upgrade screen
     */
    fun checkForLatestFirmwareVersionForDevice() {
        // The loader stays up until the response arrives. On success with data, the device is
        // disconnected before the upgrade activity opens for a result, which onActivityResult
        // handles. Otherwise the response message is shown as an error.
        showLoading()
        viewModel.checkForLatestFirmwareVersion(device = defaultDevice!!).observe(viewLifecycleOwner) {
            hideLoading()
            if (it is com.miravo.datarepo.api.retrofit.model.ApiResponse.Success) {
                it.data?.let { response ->
                    viewModel.disconnectDevice()
                    val intent = FirmwareUpgradeActivity.getInstance(requireActivity(), response)
                    startActivityForResult(intent, DeviceEditFragment.REQUEST_CODE_FIRMWARE)
                }
            } else {
                showMessage(it.message, true)
            }
        }
    }



    /**
     * Tag and icon always change together, so the click handler's tag check matches what is drawn.
     */
    private fun setBookMark(isSaved: Boolean = false) {
        if (isSaved) {
            binding.imgBookmark.tag = "true"
            binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_fill)

        } else {
            binding.imgBookmark.tag = "false"
            binding.imgBookmark.setImageResource(R.drawable.ic_bookmark)
        }
    }

    /**
     * Determines whether the routine should run connected to the device via Bluetooth.
     * @return [Boolean] true if the default device has Bluetooth and the routine mode is BLE,
     * or the routine mode is ask every time
     */
    private fun isBLEConnectionRequireForDevice(): Boolean {
        // For example, a Bluetooth device with mode "connected_with_ble" gives true. Mode
        // "ask_every_time" gives true even with no device. A device without Bluetooth in
        // "connected_with_ble" mode gives false.
        val hasBluetooth = defaultDevice?.details?.hasBluetooth ?: false
        val routineModeForDevice = RoutinePreferenceRepo.getRoutineModeForDevice()

        return (hasBluetooth && routineModeForDevice.equals(
            "connected_with_ble",
            ignoreCase = true
        )) || routineModeForDevice.equals("ask_every_time", ignoreCase = true)
    }

    private fun observerSaveRoutine() {
        // User details come from a JSON preference. A null parse result or any exception leaves
        // the default UserDetail, and the exception is printed.
        var userDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val entity = SaveRoutinesEntity(
            userId = userDetail.userId, cardId = args.libraryCard.cardId
        )
        val cardId = args.libraryCard.cardId

        // true shows the saved message and fills the icon, false leaves it empty, and null is
        // ignored.
        viewModel.insertRoutine(entity).observe(viewLifecycleOwner) {
            it?.let {
                if (it) showMessage(requireActivity().getString(R.string.saved_routines_added))
                setBookMark(it)
            }
        }
    }

    private fun showMessage(message: String, isError: Boolean = false) {
        // Bottom padding equals the sticky bar height so the snackbar sits above the start button.
        CustomSnackBar.showSnackBar(
            message,
            isError,
            requireActivity(),
            bottomPadding = binding.lyStickyView.height
        ).show(requireActivity())

    }

    private fun observeIsSavedRoutine() {
        var userDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Sets the initial bookmark icon from the stored saved-routine state for this card and
        // user.
        viewModel.isSavedRoutine(args.libraryCard.cardId, userDetail.userId)
            .observe(viewLifecycleOwner) {
                it?.let {
                    setBookMark(it)
                }
            }
    }

    private fun observerDeleteSaveRoutine() {
        var userDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val cardId = args.libraryCard.cardId

        // On success the icon turns empty with setBookMark(false); on failure setBookMark(true)
        // keeps it filled.
        viewModel.deleteSaveRoutine(cardId, userID = userDetail.userId)
            .observe(viewLifecycleOwner) { isSuccess ->
                isSuccess?.let {
                    if (isSuccess) showMessage(requireActivity().getString(R.string.saved_routines_removed))
                    setBookMark(!isSuccess)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation stays hidden while this screen is shown.
        isShowBottomNavigation(false)
    }

    /**
     * This function called to change visibility of bottom navigation
     */
    override fun onDetach() {
        super.onDetach()
        // On detach the bottom navigation is restored, except when the screen was opened from
        // search.
        when (args.preRoutineFrom) {
            ARG_NAVIGATION_SEARCH -> {
                isShowBottomNavigation(false)
            }
            else -> {
                isShowBottomNavigation(true)
            }
        }
    }

    /**
     * Connect to Bluetooth device if available.
     */
    fun connectToDevice() {
        // Only Bluetooth devices connect. The returned LiveData is observed with an empty body;
        // results are read through getDeviceConnectionObserver in observeDeviceState.
        defaultDevice?.let { device ->
            if (device.details.hasBluetooth) {
                viewModel.connectToDevice(device)
                    .observe(viewLifecycleOwner) { }
            }
        }
    }

    /**
     * Observes the device connection state and schedules a retry when the connection fails
     */
    private fun observeDeviceState() {
        // Success marks the device connected and enables the button; Loading only logs. On Error,
        // while a link is still required, the next step is posted 600 ms later: the connect prompt
        // if BLE permissions are missing, otherwise another connect attempt. Each later error
        // repeats this as long as the view lives.
        viewModel.getDeviceConnectionObserver().observe(viewLifecycleOwner) {
            when (it) {
                is BleResult.Success -> {
                    isConnected = true
                    showBleStartRoutine()
                    retryCount = -1
                    debugLog("Connected observe device")
                }

                is BleResult.Loading -> {
                    debugLog("Loading observe device")
                }

                is BleResult.Error -> {
                    isConnected = false
                    if (isBLEConnectionRequireForDevice()) {
                        debugLog("Connection Failed Pre routine observeDeviceState")
                        if (!PermissionManager.isBlePermissionsGranted()) {
                            // Removing the old task first keeps one pending task, even when errors
                            // arrive quickly.
                            connectionHandler.removeCallbacks(connectionRunnable)
                            connectionRunnable = Runnable { showBleConnectDevice() }
                            connectionHandler.postDelayed(
                                connectionRunnable,
                                600L
                            )
                        } else {
                            connectionHandler.removeCallbacks(connectionRunnable)
                            connectionRunnable = Runnable { connectToDevice() }
                            connectionHandler.postDelayed(connectionRunnable, 600L)
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops any queued reconnect or prompt; errors received after a restart queue new ones.
        connectionHandler.removeCallbacks(connectionRunnable)
    }

    /**
     * This method is responsible for setting the data for the pre-routine screen.
     * It sets the
     * image, title, description, and other details for the routine.
     *
     */
    private fun setPreRoutineData() {
        observeIsSavedRoutine()

        binding.imgBack.setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }

        val layoutParams = binding.imgCardView.layoutParams
        // The card image and the video area each take 46% of the screen height, e.g. 2000 px gives
        // 920 px.
        layoutParams.height = (getScreenHeight(requireActivity()) * 0.46).toInt()

        val layoutParamsVideo = binding.videoPlayer.layoutParams
        layoutParamsVideo.height = (getScreenHeight(requireActivity()) * 0.46).toInt()

        val cardImage = args.libraryCard.cardImage
        if (!cardImage.isNullOrEmpty()) binding.imgCardView.setGlideUrlImage(cardImage)

        binding.txtTitle.text = args.libraryCard.title

        binding.txtDescriptions.text = args.libraryCard.baseCopy

        displayRoutineDuration()

        binding.txtBody.text = getString(
            SupportedBodyTypes.getBodyType(
                args.libraryCard.bodyPartLabel
            ).name
        )


        // linkedSetOf keeps the first step for each trimmed attachment in step order, because add
        // returns false for repeats. For example, "Ball", " Ball", "Cone" keeps the first and
        // third steps.
        val uniqueProtocolSteps = args.libraryCard.protocolSteps.let { steps ->
            val uniqueAttachments = linkedSetOf<String>()
            steps.filter { uniqueAttachments.add(it.attachment.trim()) }
        }

        // Each kept step's attachment is looked up untrimmed and the names are joined with
        // joinToString's default ", ".
        binding.txtAttachment.text = uniqueProtocolSteps.joinToString { steps ->
            getString(DeviceAttachments.getAttachmentInfo(steps.attachment).name)
        }

        videoPlayerHandle()

        setNewTagVisibility()
    }

    private fun displayRoutineDuration() {
        binding.txtTime.text = TheraBodyUtils.getSecondToMinute(0)
        // Stretch steps are not counted while stretching is disabled
        var routineDuration = 0
        args.libraryCard.protocolSteps.forEach {
            routineDuration += if (it.stretchStep && !routinePreferences.stretchEnabled) {
                0
            } else {
                it.numberOfSeconds
            }
        }
        binding.txtTime.text = TheraBodyUtils.getSecondToMinute(routineDuration)
    }

    private fun setNewTagVisibility() {
        // The new tag shows whenever displayTag is non-empty, whatever its text.
        if (args.libraryCard.displayTag.isNotEmpty()) {
            binding.txtNewTag.visibility = View.VISIBLE
        } else binding.txtNewTag.visibility = View.GONE
    }

    private fun videoPlayerHandle() {
        // The card shows only when a video URL is set. The player view itself stays hidden until
        // the card is tapped.
        if (args.libraryCard.cardVideoURL != "") {
            binding.constraintVideoView.visibility = View.VISIBLE
        } else binding.constraintVideoView.visibility = View.GONE

        binding.imgVideoThumb.setGlideUrlImage(
            args.libraryCard.cardVideoThumbnail,
            ContextCompat.getDrawable(binding.imgVideoThumb.context, R.drawable.ic_circular_solid),
            true
        )

        binding.txtVideoTitle.text = args.libraryCard.cardVideoTitle
        constraintLayoutVideo =
            binding.progressGuideline.layoutParams as ConstraintLayout.LayoutParams
        binding.videoPlayer.visibility = View.GONE

        binding.constraintVideoView.setOnClickListener {
            if (isNetworkConnected() == true) {
                // player is read before initVideoPlayer, so on the first tap it is null and the
                // else branch runs: the pause icon is set and progress polling starts, while
                // initVideoPlayer already set playWhenReady. Later taps toggle play and pause on
                // the existing player.
                var player = binding.videoPlayer.getExoPlayerView()?.player
                if (player == null) {
                    initVideoPlayer()
                }
                setRoutinePlayerView(View.GONE)
                setVideoPlayerView(View.VISIBLE)
                if (player?.isPlaying == true) {
                    videoPlayerHandler.removeCallbacks(updateProgressAction)
                    binding.imgPlayPause.setImageResource(R.drawable.ic_video_play)
                    player.playWhenReady = false
                } else {
                    videoPlayerHandler.removeCallbacks(updateProgressAction)
                    binding.imgPlayPause.setImageResource(R.drawable.ic_video_pause)
                    player?.playWhenReady = true
                    updateProgressBar()
                    isStarter = false
                }
            } else {
                showMessage(requireActivity().getString(R.string.error_message_network), true)
                binding.videoPlayer.hideProgress()
            }
        }

        // Restores the header, hides the player and releases it, so the next tap on the card
        // builds a new player.
        binding.imgClose.setOnClickListener { view ->
            setRoutinePlayerView(View.VISIBLE)
            setVideoPlayerView(View.GONE)
            resetPlayer()
        }

        // Captions are switched on only when a caption URL is present.
        if (args.libraryCard.cardVideoCCURL != "") {
            binding.videoPlayer.setCaptionVisibility(true)
        } else {
            binding.videoPlayer.setCaptionVisibility(false)
        }
    }

    /**
     * Builds the player under the tag "pre_routine_video", starts it with the caption URL or an
     * empty one, fixes the width and turns off repeat. At the end of playback the guideline is
     * filled and the close handler resets everything; source errors go to processSourceError.
     */
    private fun initVideoPlayer() {
        val videoCardUrl = args.libraryCard.cardVideoURL
        if (videoCardUrl != null && videoCardUrl != "") {
            binding.videoPlayer.initExoPlayer("pre_routine_video")
            binding.videoPlayer.playVideo(videoCardUrl, args.libraryCard.cardVideoCCURL.orEmpty())
            val player = binding.videoPlayer.getExoPlayerView()?.player
            binding.videoPlayer.getExoPlayerView()?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            if (null != player) {
                player.playWhenReady = true
                player.repeatMode = Player.REPEAT_MODE_OFF
                player.addListener(object : Player.EventListener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            setVideoProgressGuideLine(1f)
                            binding.imgClose.performClick()
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                            processSourceError(error.sourceException)
                        }
                    }
                })
            }
        }
    }

    private fun processSourceError(error: IOException) {
        // Only an unknown-host cause is treated as lost network: playback pauses, the play icon
        // returns, polling stops and the flag lets the network observer rebuild the player.
        if (error.cause is UnknownHostException) {
            isNetworkConnected = false
            binding.videoPlayer.hideProgress()
            val player = binding.videoPlayer.getExoPlayerView()?.player
            videoPlayerHandler.removeCallbacks(updateProgressAction)
            binding.imgPlayPause.setImageResource(R.drawable.ic_video_play)
            player?.playWhenReady = false
        }
    }

    private fun updateProgressBar() {
        val player = binding.videoPlayer.getExoPlayerView()?.player
        val duration = player?.duration ?: 0L
        val position = player?.currentPosition ?: 0L
        binding.videoPlayer.updateStartPosition()
        // Moves the guideline to the played fraction, e.g. 30000 of 120000 ms gives 0.25. The
        // pending update is then replaced, and a new one is posted only while the player is
        // neither idle nor ended.
        setVideoProgressGuideLine(100f * position / duration / 100)
        videoPlayerHandler.removeCallbacks(updateProgressAction)
        val playbackState = player?.playbackState ?: Player.STATE_IDLE

        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long
            if (player!!.playWhenReady && playbackState == Player.STATE_READY) {
                // While playing, the next tick lands on the next 10 ms step of the position, at
                // least 2 ms away. For example, position 1234 waits 6 ms and position 1239 waits
                // 11 ms. When paused or buffering it waits 10 ms.
                delayMs = 10 - position % 10
                if (delayMs < 2) delayMs += 10
            } else {
                delayMs = 10
            }

            videoPlayerHandler.postDelayed(updateProgressAction, delayMs)
        }
    }

    /**
     * One shared Runnable, so removeCallbacks can cancel the pending progress update.
     */
    private val updateProgressAction = Runnable { updateProgressBar() }

    private fun setVideoPlayerView(visibility: Int) {
        binding.videoPlayer.visibility = visibility
        binding.imgClose.visibility = visibility
    }

    /**
     * Hiding clears the title, tag, bookmark and back button. Showing re-applies the tag and
     * bookmark rules rather than forcing them visible.
     */
    private fun setRoutinePlayerView(visibility: Int) {
        binding.txtTitle.visibility = visibility
        if (visibility == View.VISIBLE) {
            setNewTagVisibility()
            setBookMarkIcon()
        } else {
            binding.txtNewTag.visibility = visibility
            binding.imgBookmark.visibility = visibility
        }
        binding.imgBack.visibility = visibility
    }

    /**
     * Returns to the start, pauses, stops polling, empties the progress, clears the saved start
     * position and releases the player.
     */
    private fun resetPlayer() {
        val player = binding.videoPlayer.getExoPlayerView()?.player
        binding.imgPlayPause.setImageResource(R.drawable.ic_video_play)
        player?.seekToDefaultPosition(0)
        player?.playWhenReady = false
        videoPlayerHandler.removeCallbacks(updateProgressAction)
        setVideoProgressGuideLine(0f)
        binding.videoPlayer.clearStartPosition()
        binding.videoPlayer.releasePlayer()
    }

    private fun setVideoProgressGuideLine(percentageReached: Float) {
        // guidePercent is a fraction from 0 to 1, so 0.25 places the guideline a quarter of the
        // way along.
        constraintLayoutVideo?.guidePercent = percentageReached
        binding.progressGuideline.layoutParams = constraintLayoutVideo
    }

    override fun onPause() {
        super.onPause()
        // A visible close button means the video is open; the same close handler runs so the
        // player is released when the screen pauses.
        if (binding.imgClose.visibility == View.VISIBLE) {
            binding.imgClose.performClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode 1 is handled, and requestCode is not checked. The device is reloaded to
        // pick up its new firmware version, and a message is shown only while the fragment is
        // visible.
        when (resultCode) {
            1 -> {
                if (viewModel.getLastKnownDefaultDevice() != null) {
                    defaultDevice = viewModel.getLastKnownDefaultDevice()
                    if (isVisible)
                        showMessage(
                            getString(
                                R.string.fragment_firmware_update_success_msg,
                                defaultDevice!!.details.firmwareVersion
                            ),
                            false
                        )
                }
            }
        }
    }

    private fun setAttachmentState() {
        // Roller devices hide the attachment icon and text.
        if (isDeviceTypeRoller()) {
            binding.imgDampener.visibility = View.GONE
            binding.txtAttachment.visibility = View.GONE
        } else {
            binding.imgDampener.visibility = View.VISIBLE
            binding.txtAttachment.visibility = View.VISIBLE
        }
    }

    private fun isDeviceTypeRoller(): Boolean {
        return SupportedDevices.isDeviceTypeRoller(defaultDevice)
    }

    private fun setOnBackPressHandler() {
        // Navigation happens 500 ms after the back press. An IllegalStateException from
        // findNavController or navigateUp is only logged. The callback is tied to the view
        // lifecycle, so it goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Handler().postDelayed({
                        try {
                            findNavController().navigateUp()
                        } catch (e: IllegalStateException) {
                            debugLog(e.cause.toString())
                        }
                    }, 500)
                }
            })
    }

    private fun updateFtufCompletedPreference(
        isFtufCompleted: Boolean,
        onCompleteListener: (isUpdateSuccess: Boolean) -> Unit = {}
    ) {
        // Success calls the listener with true; Error calls it with false and shows the message.
        // Any other response type is ignored.
        viewModel.updateFTUFPreference(isFtufCompleted).observe(viewLifecycleOwner) { response ->
            if (response is com.miravo.datarepo.api.retrofit.model.ApiResponse.Success) {
                // Update listener callback
                onCompleteListener.invoke(true)
            } else if (response is com.miravo.datarepo.api.retrofit.model.ApiResponse.Error) {
                onCompleteListener.invoke(false)
                showSnackbarMessage(response.message, true)
            }
        }
    }

    /**
     * Constant fields
     */
    companion object {
        /**
         * Values of args.preRoutineFrom telling which screen opened this one; they drive the
         * bookmark visibility, the My Routine layout and the bottom navigation on detach.
         */
        const val ARG_NAVIGATION_EXPLORE = 0

        const val ARG_NAVIGATION_FOR_YOU = 1

        const val ARG_NAVIGATION_FOR_YOU_MY_ROUTINE = 2

        const val ARG_NAVIGATION_SEARCH = 3
    }
}
