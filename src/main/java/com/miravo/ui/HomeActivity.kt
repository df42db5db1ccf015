/*
 * Runs the home screen: it hosts a navigation graph whose start destination and bottom menu follow
 * the type of the default device, plus a floating button that opens device management.
 * Default-device changes arrive through the DeviceRepo observable and are copied into
 * DeviceRepo.lastKnowDefaultDevice, which setStartDestination, setFABState,
 * setBottomMenuItemsVisibility and the first-use tooltip all read afterwards. Google Fit data goes
 * from onResume through the permission checks into googleFitDataObserver and then to
 * GoogleFitViewModel for upload. The static globalErrorObserver lets any code sign the user out
 * and return to MainActivity. navController and navGraph are set at the start of onCreate and must
 * be ready before the observers run.
 */
package com.miravo.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.amplifyframework.auth.AuthException
import com.miravo.R
import com.miravo.databinding.ActivityHomeBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.manager.googlefit.GoogleFitManager
import com.miravo.manager.googlefit.model.GoogleFitDataModel
import com.miravo.manager.localisation.LocaleManager
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.firmware.alert.FirmwareUpdateRequiredDialogFragment
import com.miravo.ui.home.HomeViewModel
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.home.saved.googlefit.GoogleFitViewModel
import com.miravo.ui.home.saved.model.ActivityModel
import com.miravo.utils.debugLog
import com.miravo.utils.handleApiView
import com.miravo.utils.setStatusBarColor
import com.miravo.utils.toPx
import com.miravo.utils.setMargin
import com.miravo.utils.NetworkConnectLiveData
import com.miravo.utils.TheraBodyUtils
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.tooltip.BaseTooltipView
import com.miravo.widget.tooltip.TooltipDialogView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {

    companion object {
        /**
         * Static, so it is shared by every instance for the life of the process. It is posted with
         * the last known default device after a device sync and whenever the device-management
         * dialog closes, and others read it through deviceDialogObservable.
         */
        private val dialogDismissObserver = MutableLiveData<DeviceDetails?>()
        val deviceDialogObservable: MutableLiveData<DeviceDetails?>
            get() = dialogDismissObserver
        /**
         * Static error channel read in setObservers; an errorCode of 461, 1 or 2 signs the user
         * out, and any other code is ignored.
         */
        private val globalErrorObserver = MutableLiveData<LiveDataResult<Int>>()
        val globalErrorObservable: MutableLiveData<LiveDataResult<Int>>
            get() = globalErrorObserver
        /**
         * Passed to GoogleSignIn.requestPermissions and matched again in onActivityResult to tell
         * the Google Fit consent result apart from other results.
         */
        private const val REQUEST_CODE_GOOGLE_FIT_PERMISSIONS = 1
    }

    private lateinit var binding: ActivityHomeBinding
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate and
     * onRestoreInstanceState.
     */
    private val KEY_SAVE_NAVIGATION_STATE = "navigation_state"
    private val KEY_SAVE_DEFAULT_DEVICE = "default_device"
    /**
     * Stays null until initDeviceManageToolTip builds the tooltip; after that the same view is
     * shown and removed again rather than rebuilt.
     */
    private var toolTipView: TooltipDialogView? = null
    private lateinit var viewModel: GoogleFitViewModel
    /**
     * Filled by GoogleFitManager.readActivityData and consumed by setGoogleFitDataObserver, which
     * passes the activities on for upload.
     */
    private val googleFitDataObserver = MutableLiveData<ApiResponse<GoogleFitDataModel>?>()
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        setStatusBarColor(this)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment
        navController = navHostFragment.navController
        // The inflated graph is kept so that setStartDestination can change its start destination
        // and hand it to the controller.
        navGraph = navController.navInflater.inflate(R.navigation.home_navigation)
        viewModel = ViewModelProvider(this)[GoogleFitViewModel::class.java]

        // Make sure navigation is restored whenever the activity hierarchy needs to be recreated
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVE_NAVIGATION_STATE)) {
            navController.restoreState(savedInstanceState.getBundle(KEY_SAVE_NAVIGATION_STATE))
            // An empty string means no device was saved, so setStartDestination falls back to
            // DeviceRepo.lastKnowDefaultDevice.
            val defaultDevice = savedInstanceState.getString(KEY_SAVE_DEFAULT_DEVICE) ?: ""
            setStartDestination(defaultDevice)
        }
        setOnClickListeners()
        // Must come after navController and navGraph are assigned, because the default-device
        // observer can call setStartDestination, which uses both lateinit fields.
        setObservers()

        // Observes the live data of the googlefit
        if (!isChinaBuild()){
            setGoogleFitAPIObserver()
            // Observes the live data of the googlefit api that gives user data
            setGoogleFitDataObserver()
        }
        syncDataWithServer()
        // On board view
        binding.viewProgressBar.txtSkip.visibility = View.INVISIBLE
        binding.viewProgressBar.progressBar.visibility = View.GONE
        // Shows any firmware dialog still pending from before this activity was created.
        displayFWUpgradeDialogIfRequire()

        UserDetailRepo.identifyUser()
        // Checked once at creation; a connection lost later does not bring up the snackbar from
        // here.
        networkCheck()
    }

    override fun onResume() {
        super.onResume()
        if (!isChinaBuild()){
            // Runs on every resume, so coming back from the permission and consent screens tries
            // the sync again.
            checkAndSyncGoogleFit() // To check if user is connected with google fit and sync the fitness data
        }
        // check if app is forceUpdate or not
        FeatureFlagManager.refreshFeatureFlags().observe(this) {
            // forceUpdate runs on each emission of the refreshed flags, whatever the emitted value
            // is.
            TheraBodyUtils.forceUpdate(this)
        }
    }

    private fun networkCheck() {
        if(!NetworkConnectLiveData(this).isConnected()){
            showSnackbarMessage(getString(R.string.ra_no_internet),true)
        }
    }

    private fun setGoogleFitDataObserver() {
        // Error results show their message. A Success with a null or empty activity list sends
        // nothing, and any other state is ignored.
        googleFitDataObserver.observe(this) {
            when (it) {
                is ApiResponse.Error -> {
                    CustomSnackBar.showSnackBar(it?.message, true, this).show(this)
                }

                is ApiResponse.Success -> {
                    val data = it.data?.activities
                    // The isNullOrEmpty check just before guarantees data is not null when the !!
                    // is reached.
                    if (data.isNullOrEmpty().not()) sendGoogleFitData(data!!)
                }
                else -> {}
            }
        }
    }

    fun checkAndSyncGoogleFit() {
        // Nothing happens unless the "google_fit_sync" preference is true; the default is false.
        val shouldSync = PrefManager.preferences.getBoolean("google_fit_sync", false)
        if (shouldSync){
            if (!PermissionManager.isActivityRecognitionPermissionGranted()) {
                // The data is read only after the activity-recognition permission resolves to
                // Success; Loading and Error are only logged, so a denial ends the sync for this
                // resume.
                PermissionManager.getActivityRecognitionPermission(this)
                    .observe(this) { liveResource ->
                        when(liveResource) {
                            is LiveDataResult.Success -> {
                                requestUserActivityData()
                            }
                            is LiveDataResult.Loading -> {debugLog("error")}
                            is LiveDataResult.Error -> {debugLog("error")}
                        }
                    }
            } else {
                requestUserActivityData()
            }
        }
    }

    /**
     * Gets access to google fit activity data
     */
    private fun requestUserActivityData() {
        if (!GoogleFitManager.areAuthPermissionsApproved(this)) {
            // Starts the Google account consent flow; its result comes back in onActivityResult
            // under REQUEST_CODE_GOOGLE_FIT_PERMISSIONS, and that result starts the read.
            GoogleSignIn.requestPermissions(
                this,
                REQUEST_CODE_GOOGLE_FIT_PERMISSIONS,
                GoogleFitManager.getGoogleAccount(this),
                GoogleFitManager.fitnessOptions
            )
        } else {
            GoogleFitManager.readActivityData(this, googleFitDataObserver)
        }
    }

    private fun setGoogleFitAPIObserver() {
        viewModel.apiState.observe(this) {
            // Reports the loading, success and error state of the Google Fit upload through the
            // shared handleApiView helper.
            handleApiView(it, this)
        }
    }

    private fun sendGoogleFitData(activityModel: List<ActivityModel>) {
        viewModel.sendGoogleFitData(activityModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are acted on by request code. A failed or cancelled result shows
        // an error just for the Google Fit request, and other failures, including code 2001, are
        // dropped.
        when {
            resultCode == RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_GOOGLE_FIT_PERMISSIONS -> {
                        GoogleFitManager.readActivityData(this, googleFitDataObserver)
                    }

                    // Forwarded to the fragments hosted in the navigation host
                    2001 -> {
                        // Looks only at the first top-level fragment, and only if it is a
                        // NavHostFragment, so the result reaches the screens inside the navigation
                        // host.
                        supportFragmentManager.fragments.first().let { navHostFragment ->
                            (navHostFragment as? NavHostFragment)?.let { fragment ->
                                fragment.childFragmentManager.fragments.forEach { fragment ->
                                    fragment.onActivityResult(requestCode, resultCode, data)
                                }
                            }
                        }
                    }
                }
            }

            requestCode == REQUEST_CODE_GOOGLE_FIT_PERMISSIONS -> {
                CustomSnackBar.showSnackBar(
                    getString(R.string.google_fit_signin_error),
                    true, this
                ).show(this)
            }
        }
    }

    private fun setObservers() {
        DeviceRepo.getDefaultDeviceObservable().observe(this) {
            // Stored first so that every helper called below reads the new device and not the
            // previous one.
            DeviceRepo.lastKnowDefaultDevice = it
            // The start destination is set here only when nothing is shown yet or the device is
            // gone. A change to another non-null device is picked up by the dismiss listener in
            // showDeviceManagementDialog and by syncDataWithServer instead.
            if (navController.currentDestination == null || it == null) onDefaultDeviceReceived()

            setFABState(it)
            setBottomMenuItemsVisibility()
        }

        globalErrorObserver.observe(this) {
            when (it.errorCode) {
                461 -> {
                    // will destroy the current screen and
                    // navigates the user to the login screen when the account has been deleted
                    signOutUser(bundleOf("BUNDLE_ACCOUNT_DELETE" to true))
                    // Replacing the handled code keeps LiveData from delivering it again to an
                    // observer attached later, for example in a recreated activity, which would
                    // sign the user out a second time.
                    globalErrorObserver.value = LiveDataResult.Success(0)
                }

                1 -> {
                    signOutUser()
                    globalErrorObserver.value = LiveDataResult.Success(0)
                }

                2 -> {
                    // will destroy the current screen and
                    // navigates the user to the login screen if an error code of 2 is received
                    // when token expires in China
                    signOutUser(bundleOf("BUNDLE_CN_SESSION_EXPIRED" to true))
                    globalErrorObserver.value = LiveDataResult.Success(0)
                }
            }
        }
    }

    private fun onDefaultDeviceReceived() {
        // With no argument, the start destination comes from the repository's last known default
        // device.
        setStartDestination()
        // only when Language settings done in app only
        if (LocaleManager.isLanguageChanged) {
            // The flag is cleared straight away, so the jump to the profile tab happens once per
            // in-app language change.
            binding.bottomNavView.selectedItemId = R.id.profileFragment
            LocaleManager.isLanguageChanged = false
        }
    }

    /**
     * Syncs the devices with the cloud server and checks that the auth session is still valid.
     */
    private fun syncDataWithServer() {
        // Runs off the main thread, which is why the results are posted with postValue and the UI
        // work is moved back to Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.Default) {
            if (DeviceRepo.isDeviceSyncComplete) {
                // When an earlier sync has already finished, the device is posted again after a
                // 1000 ms wait rather than syncing a second time.
                delay(1000)
                dialogDismissObserver.postValue(DeviceRepo.lastKnowDefaultDevice)
            } else {
                debugLog("Syncing devices")
                val deviceSyncStatus =
                    DeviceRepo.syncDevicesWithCloud(false)
                // On a failed sync nothing is posted and the start destination is left as it is.
                if (deviceSyncStatus is LiveDataResult.Success) {
                    dialogDismissObserver.postValue(DeviceRepo.lastKnowDefaultDevice)
                    lifecycleScope.launch(Dispatchers.Main) {
                        setStartDestination()
                        checkIfLocaleChangeIsRequire()
                        showDeviceManageToolTip()
                    }
                }
            }
            // Open the profile tab when the pending deep link asks for it
            lifecycleScope.launch(Dispatchers.Main) {
                // This coroutine starts only after the sync branch above has returned, so any
                // profile-tab selection comes after setStartDestination has rebuilt the menu.
                val deepLinkDetail = DeeplinkManager.deepLinkDetail
                if (deepLinkDetail != null && deepLinkDetail.routeID == 1) {
                    binding.bottomNavView.selectedItemId = R.id.profileFragment
                    hideLoading()
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Runs alongside the device sync. Only a SessionExpiredException signs the user
                // out; every other failure while fetching the token is ignored.
                AuthManager.getIdTokenAsync().await()
            } catch (e: Throwable) {
                when (e) {
                    is AuthException.SessionExpiredException -> signOutUser()
                    else -> {}
                }
            }
        }
    }

    private fun signOutUser(bundle: Bundle = bundleOf()) {

        // Local LiveData that AuthManager.signOut reports to. It is observed before the call, so
        // the result is not missed.
        val liveDataResult = MutableLiveData<LiveDataResult<Boolean>>()

        liveDataResult.observe(this@HomeActivity) {
            // Any emission, success or error, opens MainActivity with the given extras, and
            // finishAffinity then closes every activity of this task below it.
            startActivity(Intent(this@HomeActivity, MainActivity::class.java).apply {
                putExtras(bundle)
            })
            finishAffinity()
        }
        AuthManager.signOut(liveDataResult)
    }

    internal fun checkIfLocaleChangeIsRequire() {
        // Only acts when a new cloud locale is returned. The locale is applied at once without
        // waiting for the dialog, and the OK button applies it again with the third argument set
        // to true.
        LocaleManager.getNewCloudLocaleOrNull()?.let { newLocale ->
            AlertView(this).showAlert(
                getString(R.string.locale_dialog_msg, getAppName()),
                getString(R.string.locale_dialog_title),
                getString(R.string.dialog_ok),
                { LocaleManager.setNewLocale(newLocale, this, true) }
            )
            LocaleManager.setNewLocale(newLocale, this)
        }
    }

    private fun setFABState(deviceDetail: DeviceDetails?) {
        try {
            // Three states: grey plus icon with no default device, black plus icon for a device
            // without Bluetooth, and the Bluetooth colour and icon otherwise.
            when {
                deviceDetail == null -> {
                    binding.fabDeviceManage.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.battleshipGrey, null))
                    binding.fabDeviceManage.setImageResource(R.drawable.ic_add)
                }

                !deviceDetail.details.hasBluetooth -> {
                    binding.fabDeviceManage.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.black, null))
                    binding.fabDeviceManage.setImageResource(R.drawable.ic_add)
                }

                else -> {//if device has BLE
                    binding.fabDeviceManage.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.bluetooth, null))
                    binding.fabDeviceManage.setImageResource(R.drawable.ic_bluetooth)
                }
            }
        } catch (e: Exception) {
            // If tinting throws, the exception is printed and the button keeps its earlier look.
            e.printStackTrace()
        }
    }

    fun changeTab(tabID: Int) {
        // Selecting the item navigates to that tab, because setStartDestination wired the bottom
        // bar to the NavController.
        binding.bottomNavView.selectedItemId = tabID
    }

    private fun setOnClickListeners() {
        binding.fabDeviceManage.setOnClickListener {
            // Any first-use tooltip is closed before the dialog opens.
            toolTipView?.closeToolTip(false)
            if (!PermissionManager.isBlePermissionsGranted())
                // The dialog opens only once all BLE permissions come back as Success; a denial
                // leaves the click without effect.
                PermissionManager.getAllBlePermissions(this).observe(this) {
                    if (it is LiveDataResult.Success) {
                        showDeviceManagementDialog()
                    }
                }
            else showDeviceManagementDialog()
        }
    }

    /**
     * @param redirectionFlow is handed to the `Device Management` dialog to pick the next action
     * after completion of the flow.
     * **/
    fun showDeviceManagementDialog(redirectionFlow: String = "") {
        val deviceManageDialog = DeviceManageDialogHostFragment.newInstance(redirectionFlow)
        // showNow creates the dialog at once, so the dismiss listener that refreshes the FAB, start
        // destination and firmware check reaches the dialog itself too.
        deviceManageDialog.showNow(supportFragmentManager, "DeviceManageDialogHostFragment")
        deviceManageDialog.setOnDialogDismissListener {
            // The default device may have changed inside the dialog, so the shared observable,
            // button, start destination and firmware check are all refreshed from the repository.
            dialogDismissObserver.postValue(DeviceRepo.lastKnowDefaultDevice)
            setFABState(DeviceRepo.lastKnowDefaultDevice)
            setStartDestination()
            displayFWUpgradeDialogIfRequire()
        }
    }

    fun isShowBottomNavigation(isShow: Boolean = false) {
        if (isShow) binding.bottomNavView.visibility = View.VISIBLE
        else {
            binding.bottomNavView.visibility = View.GONE
            // Hiding the bottom bar also hides the button; showing the bar does not show the
            // button again.
            isShowFab()
        }
    }

    fun isShowFab(isShow: Boolean = false) {
        if (isShow) binding.fabDeviceManage.visibility = View.VISIBLE
        else binding.fabDeviceManage.visibility = View.INVISIBLE
        // Before the first device sync completes the tooltip is left alone, because
        // syncDataWithServer calls showDeviceManageToolTip itself once syncing succeeds.
        if (DeviceRepo.isDeviceSyncComplete) showDeviceManageToolTip()
    }

    private fun showDeviceManageToolTip() {
        // The tooltip is shown only when first-use device management is not yet done and there is
        // no default device, and only while the button is visible. When a default device exists,
        // the step is just marked done locally.
        if (UserDetailRepo.getUserPreferenceDetail().isDeviceManageForFtuDone.not() && DeviceRepo.lastKnowDefaultDevice == null) {
            if (binding.fabDeviceManage.visibility == View.VISIBLE) {
                if (toolTipView != null) {
                    // An existing tooltip is shown again after a 400 ms wait, and only if it is
                    // not already attached to a parent.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (toolTipView?.parent == null) {
                            toolTipView?.showToolTip(false)
                        }
                    }, 400)
                } else initDeviceManageToolTip()
            } else toolTipView?.removeNow()
        } else if (UserDetailRepo.getUserPreferenceDetail().isDeviceManageForFtuDone.not() && DeviceRepo.lastKnowDefaultDevice != null) {
            setDeviceManageForFTUPreference()
        }
    }

    private fun setBottomMenuItemsVisibility() {
        val supportedDevice: SupportedDevice? =
            DeviceRepo.lastKnowDefaultDevice?.toSupportedDevice()
        // Example: a null default device gives a null type, so the else branch shows For You
        // unless isChinaBuild() is true. A ROLLER device hides For You, and a RECOVERY_AIR device
        // hides Saved only when its model id is "RecoveryAir".
        when (supportedDevice?.deviceType) {
            SupportedDevices.DeviceType.ROLLER -> {
                binding.bottomNavView.menu.findItem(R.id.forYouFragment)?.isVisible = false
            }

            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                //below condition is to hide the saved menu for the "RecoveryAir" model
                binding.bottomNavView.menu.findItem(R.id.raSavedFragment)?.isVisible =
                    !(supportedDevice.deviceModelId == "RecoveryAir")
            }

            else -> {
                binding.bottomNavView.menu.findItem(R.id.forYouFragment)?.isVisible =
                    isChinaBuild().not()
            }
        }
    }

    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        isOnlyBack: Boolean = false,
        progressValue: Int = 5,
        isSkipVisible: Boolean = false,
        onBackListener: (() -> Unit)?,
        onSkipListener: (() -> Unit)?
    ) {
        if (!isVisibleProgress)
            binding.lytProgressBar.visibility = View.GONE
        else {
            binding.lytProgressBar.visibility = View.VISIBLE
            if (isBackArrowVisible) {
                binding.viewProgressBar.imgBack.visibility = View.VISIBLE
                binding.viewProgressBar.imgBack.isEnabled = true
                binding.viewProgressBar.imgBack.setOnClickListener {
                    // A null onBackListener makes the Elvis fall through to onBackPressed, so the
                    // default back behaviour applies.
                    onBackListener?.invoke() ?: onBackPressed()
                }
            } else {
                binding.viewProgressBar.imgBack.visibility = View.INVISIBLE
                binding.viewProgressBar.imgBack.isEnabled = false
            }
            if (isOnlyBack)
                binding.viewProgressBar.progressBar.visibility = View.GONE
            else
                binding.viewProgressBar.progressBar.visibility = View.VISIBLE
            if (isSkipVisible) {
                binding.viewProgressBar.txtSkip.visibility = View.VISIBLE
                binding.viewProgressBar.txtSkip.setOnClickListener { onSkipListener?.invoke() }
                binding.viewProgressBar.txtSkip.text = getString(R.string.on_board_skip)
                // When Skip is shown it gets a 16 dp start padding; when hidden, the start padding
                // is 0 and the top, end and bottom padding stay the same.
                binding.viewProgressBar.txtSkip.setPadding(
                    16.toPx().toInt(),
                    16.toPx().toInt(),
                    24.toPx().toInt(),
                    16.toPx().toInt()
                )
            } else {
                binding.viewProgressBar.txtSkip.visibility = View.INVISIBLE
                binding.viewProgressBar.txtSkip.text = ""
                binding.viewProgressBar.txtSkip.setPadding(
                    0,
                    16.toPx().toInt(),
                    24.toPx().toInt(),
                    16.toPx().toInt()
                )
                binding.viewProgressBar.txtSkip.isClickable = false
            }
            // Animates from the bar's current value to progressValue over 300 ms, so moving from
            // step 5 to 10 fills the bar gradually.
            ObjectAnimator.ofInt(binding.viewProgressBar.progressBar, "progress", progressValue)
                .setDuration(300)
                .start()
            // Registered again on each call, replacing the earlier listener; it keeps the progress
            // bar below the status bar by using the top system inset as its top margin.
            ViewCompat.setOnApplyWindowInsetsListener(binding.constraintHome) { _, insets ->
                binding.lytProgressBar.setMargin(top = insets.systemWindowInsetTop)
                insets
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Store the navigation state
        outState.putBundle(KEY_SAVE_NAVIGATION_STATE, navController.saveState())
        // Store latest default device id for correctly initializing start destination
        outState.putString(
            KEY_SAVE_DEFAULT_DEVICE,
            DeviceRepo.lastKnowDefaultDevice?.details?.deviceModelId ?: ""
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey(KEY_SAVE_NAVIGATION_STATE))
            // The navigation state is restored here as well as in onCreate; this method runs after
            // onStart.
            navController.restoreState(savedInstanceState.getBundle(KEY_SAVE_NAVIGATION_STATE))
    }

    private fun setStartDestination(lastKnownDefaultDeviceID: String = "") {
        var defaultDeviceModelId: String? = lastKnownDefaultDeviceID
        if (defaultDeviceModelId.isNullOrEmpty()) {
            // Example: with no argument, a default device whose model id is "RecoveryAir" is used;
            // if its type is RECOVERY_AIR the start becomes raModeFragment, and any other type, or
            // no device, gives routineFragment.
            defaultDeviceModelId = DeviceRepo.lastKnowDefaultDevice?.details?.deviceModelId
        }
        val deviceDetail = SupportedDevices.getDeviceDetailById(defaultDeviceModelId)

        val destination = when (deviceDetail.deviceType) {
            SupportedDevices.DeviceType.RECOVERY_AIR -> R.id.raModeFragment
            else -> R.id.routineFragment
        }

        // setGraph rebuilds the back stack at the new start, so the menu swap and the graph reset
        // run only when the start destination actually changes.
        if (navGraph.startDestination != destination) {
            // The menu is cleared before inflating the other one, because inflateMenu adds items
            // to the menu already there.
            binding.bottomNavView.menu.clear()
            navGraph.startDestination = destination
            when (deviceDetail.deviceType) {
                SupportedDevices.DeviceType.RECOVERY_AIR -> binding.bottomNavView.inflateMenu(R.menu.bottom_navigation_ra_menu)
                else -> binding.bottomNavView.inflateMenu(R.menu.bottom_navigation_menu)
            }
            navController.setGraph(navGraph)
            binding.bottomNavView.setupWithNavController(navController)
        }

        setBottomMenuItemsVisibility()
        // A null tint list shows the menu icons in their own drawable colours.
        binding.bottomNavView.itemIconTintList = null
    }

    private fun initDeviceManageToolTip() {
        // Anchored to the device-management button and placed inside the root layout.
        toolTipView = TooltipDialogView.on(this, binding.root as ViewGroup, binding.fabDeviceManage)
        toolTipView?.also { toolTipView ->
            toolTipView.setTitle(getString(R.string.ftuf_device_manage_tooltip_title))
            toolTipView.setMessage(getString(R.string.ftuf_device_manage_tooltip_body))
            toolTipView.setArrowPosition(BaseTooltipView.ArrowPosition.TOP)
            toolTipView.setDistanceWithView(
                toolTipView.resources.getDimension(R.dimen.tooltip_target_view).toInt()
            )
            toolTipView.setBGColor(ContextCompat.getColor(this, R.color.input_focus_border))
            toolTipView.setToolTipMargin(
                toolTipView.resources.getDimension(R.dimen.tooltip_device_manage_start_margin)
                    .toInt(), 0,
                toolTipView.resources.getDimension(R.dimen.tooltip_device_manage_end_margin)
                    .toInt(), 0
            )
            toolTipView.setCornerRadius(
                toolTipView.resources.getDimension(R.dimen.tooltip_margin).toInt()
            )
            // Closing the tooltip records that first-use device management is done, on the server
            // through setDeviceManageForFTU.
            toolTipView.setOnCloseListener(object : BaseTooltipView.CloseListener {
                override fun onClose() {
                    setDeviceManageForFTU()
                }
            })
            toolTipView.showToolTip(true)
        }
    }

    private fun setDeviceManageForFTUPreference() {
        val updatedUserDetail = UserDetailRepo.getUserPreferenceDetail().also {
            it.isDeviceManageForFtuDone = true
        }
        val editor = PrefManager.preferences.edit()
        try {
            // If serialisation throws, the editor is still committed with no change, but the
            // in-memory detail below is updated anyway.
            editor.putString("user_detail", PrefManager.obj_gson.toJson(updatedUserDetail))
        } catch (e: Exception) {
            // The stored value is left unchanged when serialisation fails
        }
        // commit writes synchronously, so the flag is on disk before the repository is updated.
        editor.commit()
        UserDetailRepo.setUserPreferenceDetail(updatedUserDetail)
    }

    private fun setDeviceManageForFTU() {
        showLoading()
        // Each emission of the request ends with hideLoading, whatever its state.
        homeViewModel.updateProfile(UpdateProfileRequest(isDeviceManageForFtue = true))
            .observe(this) {
                when (it) {
                    is ApiResponse.Success -> {
                        if (null != it.data) {
                            debugLog("Success...")
                            // Removing the close listener stops a later close of the tooltip from
                            // sending the same update again. A Success with null data changes
                            // nothing.
                            toolTipView?.setOnCloseListener(null)
                            setDeviceManageForFTUPreference()
                        }
                    }

                    else -> {
                        // On failure the tooltip is offered again, so the user can close it and
                        // retry the update.
                        showDeviceManageToolTip()
                        CustomSnackBar.showSnackBar(
                            it?.message,
                            true,
                            this,
                            2000
                        ).show(
                            this
                        )
                    }
                }
                hideLoading()
            }
    }

    private fun displayFWUpgradeDialogIfRequire() {
        if (FirmwareUpdateRequiredDialogFragment.shouldShowFWUpdateDialog()) {
            val deviceDetails = FirmwareUpdateRequiredDialogFragment.getPendingFWDialogDeviceDetails()
            // The pending details are cleared before the dialog is shown, so a later call here,
            // for example from the dismiss listener, does not show the same firmware dialog twice.
            FirmwareUpdateRequiredDialogFragment.resetDeviceDetails()
            val firmwareUpdateRequiredFragment =
                FirmwareUpdateRequiredDialogFragment.newInstance(deviceDetails)
            firmwareUpdateRequiredFragment.setFWUpdateCompleteListener { networkCallResult ->
                if (networkCallResult is LiveDataResult.Success) {
                    // Only a successful update shows the snackbar, with the version from the
                    // result in the message; a failed result shows nothing here.
                    showSnackbarMessage(
                        firmwareUpdateRequiredFragment.getString(
                            R.string.ra_firmware_update_complete,
                            networkCallResult.data?.version
                        ),
                        false
                    )
                }
            }
            firmwareUpdateRequiredFragment.show(
                supportFragmentManager,
                "FirmwareUpdateRequiredFragment"
            )
        }
    }
}
