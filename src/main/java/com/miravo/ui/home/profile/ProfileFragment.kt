/*
 * Shows the signed-in user's profile screen: name, email or phone number, app version, a card for
 * the default device's attachments or garment, and a list of option rows that navigate, show
 * alerts or sign out. onCreateView creates the view model and binding. onViewCreated wires the
 * adapter before its row listener and only then replays a pending deep link. onResume rebuilds the
 * attachment card and the option list, so changes made on other screens appear on return. The last
 * known default device decides which rows and card branch appear, user details come from stored
 * preferences, and row taps are routed by matching each row's label against the same localized
 * strings used to build the list.
 */
package com.miravo.ui.home.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.BuildConfig
import com.miravo.R
import com.miravo.databinding.FragmentProfileBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices.DeviceType
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.country.SupportedCountries
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.MainActivity
import com.miravo.ui.home.profile.adapter.ProfileListAdapter
import com.miravo.ui.home.profile.adapter.ProfileListModel
import com.miravo.ui.home.profile.deleteaccount.DeleteAccountDialogFragment
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.setStatusBarColor
import com.miravo.utils.toPx
import com.miravo.widget.alerts.AlertView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class ProfileFragment : BasePersonalizationFragment() {

    /**
     * Null until setAdapter creates it; every use goes through ?., so a call made before
     * setAdapter does nothing.
     */
    private var profileListAdapter: ProfileListAdapter? = null
    private lateinit var binding: FragmentProfileBinding
    private lateinit var viewModel: ProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across view recreation.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        binding = FragmentProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setAdapter must run before setOnClickListeners, because the row listener is attached
        // through profileListAdapter?. and would be skipped while it is null; the card listener
        // must also exist before checkForDeeplink clicks it.
        setAdapter()
        setOnClickListeners()
        initView()
        checkForDeeplink()
        playFadeInAnimation()
    }

    private fun checkForDeeplink() {
        // Only a pending deep link with routeID 1 is handled here: it clicks the attachment card,
        // so navigation goes through the same listener as a real tap, then hides loading and
        // consumes the link through DeeplinkManager; links with other route ids are left pending.
        DeeplinkManager.deepLinkDetail?.let {
            if (it.routeID == 1) {
                binding.constraintAttachment.performClick()
                hideLoading()
                DeeplinkManager.consumeCurrentDeepLink()
            }
        }
    }

    private fun setOnClickListeners() {
        // Picks the destination from defaultDevice: the attachment screen for the first device
        // type checked and the garment screen otherwise, both given the device model id and 0.
        binding.constraintAttachment.setOnClickListener {
            if (defaultDevice.deviceType == DeviceType.THERAGUN) {
                navigateHandle(
                    ProfileFragmentDirections.actionToAttachmentFragment(
                        defaultDevice.deviceModelId,
                        0))
            } else {
                navigateHandle(
                    ProfileFragmentDirections.actionToGarmentFragment(
                        defaultDevice.deviceModelId,
                        0))
            }
        }
        // Rows carry no id, so a tap is routed by comparing displayLbl with localized strings;
        // each string here must use the same resource and format arguments as in
        // getProfileOptionsList (the network row also formats getAppName()), or the tap matches
        // nothing and does nothing. The second lambda argument is ignored.
        profileListAdapter?.setOnClickListener { item, _ ->
            when (item.displayLbl) {
                requireActivity().getString(R.string.profile_routine_preferences) -> {
                    navigateHandle(ProfileFragmentDirections.actionProfileFragmentToPreferenceListFragment())
                }
                requireActivity().getString(R.string.ra_recovery_stats) -> {
                    navigateHandle(ProfileFragmentDirections.actionProfileFragmentToMyStatsFragment())
                }
                requireActivity().getString(R.string.ra_usage) -> {
                    navigateHandle(ProfileFragmentDirections.actionProfileFragmentToDeviceUsageFragment())
                }
                requireActivity().getString(R.string.profile_notifications) -> {
                    navigateHandle(ProfileFragmentDirections.actionProfileFragmentToNotificationFragment())
                }
                requireActivity().getString(R.string.profile_country) -> {
                    navigateHandle(ProfileFragmentDirections.actionToCountryFragment())
                }
                requireActivity().getString(R.string.profile_language_selection) -> {
                    navigateHandle(ProfileFragmentDirections.actionProfileFragmentToLanguageFragment())
                }
                requireActivity().getString(R.string.profile_therabody_network, getAppName()) -> {
                    // This row and the three document rows call findNavController().navigate
                    // directly, unlike the other rows, which go through navigateHandle.
                    findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToTherabodyNetworkFragment())
                }
                requireActivity().getString(R.string.profile_health_app) -> {
                    navigationToSync()
                }
                requireActivity().getString(R.string.profile_log_out) -> {
                    logOutAlert()
                }
                requireActivity().getString(R.string.profile_faqs) -> {
                    // The FAQ, privacy policy and terms rows share one destination and differ only
                    // in the key string passed along with true.
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                            true, "faq"))
                }
                requireActivity().getString(R.string.profile_privacy_policy) -> {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                            true, "privacy-policy"))
                }
                requireActivity().getString(R.string.profile_terms_of_use) -> {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                            true, "terms-condition"))
                }
                requireActivity().getString(R.string.contact_us) -> {
                    // A message-only alert with no action attached.
                    AlertView(activity).showAlert(
                        getString(R.string.contact_us_alert_message))
                }
                requireActivity().getString(R.string.delete_account) -> {
                    // Confirmation first: only the OK button opens the delete account dialog, and
                    // no action is passed for the cancel button.
                    AlertView(activity).showAlert(
                        getString(R.string.profile_account_termination_alert_message),
                        null,
                        getString(R.string.dialog_ok),
                        { showDeleteAccountDialog() },
                        getString(R.string.dialog_cancel_btn)
                    )
                }
            }
        }
    }

/**
 * Opens a dialog to delete the users account
 */
fun showDeleteAccountDialog(){
    // Shown on the activity's fragment manager, not this fragment's child manager, under a fixed
    // tag.
    DeleteAccountDialogFragment.newInstance()
        .show(requireActivity().supportFragmentManager, "DeleteAccountDialogFragment")
}

    private fun initView() {
        // Starts from a blank UserDetail and replaces it only when the JSON stored under
        // "user_detail" parses to a non-null object; a missing key, an empty string or malformed
        // JSON keeps the defaults, and an exception is only printed.
        var prefs = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            val stored: UserDetail? = PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)
            if (stored != null) prefs = stored
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Version label is the localized prefix plus BuildConfig.VERSION_NAME, joined by one
        // space.
        binding.txtVersion.text = "${requireActivity().getString(R.string.profile_version)} ${BuildConfig.VERSION_NAME}"
        // In the China build the email field shows the phone number instead.
        if (isChinaBuild()){
            binding.txtEmail.text = prefs.phoneNumber
        } else {
            binding.txtEmail.text = prefs.email
        }
        binding.txtName.text = prefs.name

        /**
         * Hide the edit option for social sign-in users and for the China build
         * */
        if (prefs.isSocialSignIn || isChinaBuild()) {
            // INVISIBLE rather than GONE keeps the edit label's layout space, and no click
            // listener is set in this branch.
            binding.txtEdit.visibility = View.INVISIBLE
        } else {
            binding.txtEdit.setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToEditProfileFragment())
            }
        }
        LocaleManager.WebviewWorkaround(requireContext())
    }

    private fun setAttachmentView() {
        // Reads user details through UserDetailRepo here, whereas initView and
        // getProfileOptionsList parse the stored JSON themselves.
        val prefs = UserDetailRepo.getUserPreferenceDetail()
        // Three cases: the first device type shows attachments and their count; Recovery Air,
        // except for one excluded model id, shows the primary garment's name and icon; every other
        // device hides the whole card.
        if (defaultDevice.deviceType == DeviceType.THERAGUN) {
            binding.imgInfo.setImageResource(R.drawable.ic_attachments_group)
            binding.textInfo.text = getString(R.string.attachments_title)
            setAttachmentCount(prefs)
        } else if (isDeviceTypeMatch(DeviceType.RECOVERY_AIR) && !isDeviceMatch("jetboot")) {
            binding.textInfo.text = getString(R.string.ra_garment)
            binding.txtValue.text = getString(getPrimaryGarment(prefs).name)
            binding.imgInfo.setImageResource(getPrimaryGarment(prefs).iconRes)
        } else {
            binding.constraintAttachment.visibility = View.GONE
        }
    }

    private fun setAttachmentCount(prefs: UserDetail) {
        // The count appears only when attachmentPreference holds entries; otherwise the value text
        // is hidden. Example: 3 entries picks the plural resource formatted with 3, while 1 entry
        // picks the singular one.
        if (prefs.attachmentPreference.isNullOrEmpty().not() &&
            (prefs.attachmentPreference.isNullOrEmpty().not() ||
                viewModel.getLastKnownDefaultDevice() != null)) {
            binding.txtValue.text = requireActivity().getString(
                if (prefs.attachmentPreference!!.size > 1) {
                    R.string.attachments_selected_counts
                } else {
                    R.string.attachments_selected_count
                },
                prefs.attachmentPreference.size)
        } else {
            binding.txtValue.visibility = View.GONE
        }

    }

    /**
     * Recomputed on every access from the view model's last known device; if the device, its
     * details or its model id is null, the lookup falls back to the id "other". Methods that read
     * it several times query the view model each time.
     */
    private val defaultDevice: SupportedDevice get() = viewModel.getLastKnownDefaultDevice()?.details?.deviceModelId?.let { SupportedDevices.getDeviceDetailById(it) }?: SupportedDevices.getDeviceDetailById("other")

    private fun getPrimaryGarment(prefs: UserDetail): DeviceAttachments.RecoveryAttachment {
        // Maps the stored primaryGarment to its attachment info, whose name is used as a string
        // resource id and iconRes as a drawable.
        return DeviceAttachments.getRecoveryAttachmentInfo(prefs.primaryGarment)
    }

    private fun navigationToSync() {
        // Sets PROFILE in the shared static forYouFlow before navigating; it stays set after this
        // screen is left. false is passed to the sync destination.
        BasePersonalizationFragment.forYouFlow = BasePersonalizationFragment.ForYouFlow.PROFILE
        findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToPersonalizationSyncFragment(false))
    }

    private fun setAdapter() {
        // Guards against building a second layout manager, adapter and divider when the view is
        // created again over an already configured list.
        if (binding.rvProfile.adapter == null) {
            binding.rvProfile.layoutManager = LinearLayoutManager(binding.rvProfile.context)
            profileListAdapter = ProfileListAdapter(requireContext())
            binding.rvProfile.adapter = profileListAdapter
            val dividerItemDecoration =
                DividerItemDecoration(binding.rvProfile.context, DividerItemDecoration.VERTICAL)
            val drawable =
                ContextCompat.getDrawable(
                    binding.rvProfile.context,
                    R.drawable.item_divider_black_line)
            // If the divider drawable is missing, the decoration keeps its default divider.
            if (drawable != null) dividerItemDecoration.setDrawable(drawable)
            binding.rvProfile.addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the bottom navigation and hides the floating button each time the screen resumes.
        isShowBottomNavigation(true)
        isShowFab(false)
        setAttachmentView()
        // The list is rebuilt on every resume, so country, language or entitlement changes made
        // elsewhere appear here.
        profileListAdapter?.list = getProfileOptionsList()

        setStatusBarColor(
            requireActivity(),
            AppConstant.StatusBarColor.TRANSPARENT)

        setOnBoardingProgress(false, isBackArrowVisible = false, isOnlyBack = false, 0)
    }

    private fun isBLERecoveryAirDevice(): Boolean {
        // True only for a Recovery Air device whose details report hasBluetooth.
        return defaultDevice.deviceType== DeviceType.RECOVERY_AIR && defaultDevice.hasBluetooth
    }

    private fun isDeviceTypeMatch(deviceType: DeviceType): Boolean {
        return defaultDevice.deviceType == deviceType
    }

    private fun isDeviceMatch(modelId:String): Boolean {
        // Compares the raw model id case-sensitively; a null device, details or id gives false,
        // since nullable equals against a non-null string returns false. It reads the view model
        // directly and ignores the "other" fallback used by defaultDevice.
        return viewModel.getLastKnownDefaultDevice()?.details?.deviceModelId.equals(modelId)
    }

    private fun getProfileOptionsList(): List<ProfileListModel> {
        // Same parse and fallback as in initView: a blank UserDetail unless stored JSON parses to
        // a non-null object.
        var prefs = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            val stored: UserDetail? = PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)
            if (stored != null) prefs = stored
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val currentLanguage = LocaleManager.getCurrentLocale()
        val listProfileOption = mutableListOf<ProfileListModel>()

        // The routine preferences row is added for every device type except Recovery Air.
        if (isDeviceTypeMatch(DeviceType.RECOVERY_AIR).not()) {
            // Settings Section
            listProfileOption.add(
                ProfileListModel(
                    requireActivity().getString(R.string.profile_settings),
                    requireActivity().getString(R.string.profile_routine_preferences)
                )
            )
        }
        /**
         * Device section, shown only for BLE Recovery Air devices
         * */
        if (isBLERecoveryAirDevice()) {
            // Stats are shown for every Bluetooth Recovery Air device; the usage row below is
            // added only for the two model ids checked.
            listProfileOption.add(
                ProfileListModel(
                    requireActivity().getString(R.string.ra_device),
                    requireActivity().getString(R.string.ra_recovery_stats)
                )
            )
            if (isDeviceMatch("RPX") || isDeviceMatch("ra-pro")){
                listProfileOption.add(
                    ProfileListModel(
                        "",
                        requireActivity().getString(R.string.ra_usage)
                    )
                )
            }
        }
        // Account Section, notification and country option should only be visible for non-china markets
        var accountSectionTitle = requireActivity().getString(R.string.profile_account)
        // Only the first row in a section carries its title; later rows get "". Outside China the
        // notifications row takes the account title and the country and language rows get ""; in
        // the China build both rows are skipped, so the language row carries the account title.
        if (!isChinaBuild()) {
            listProfileOption.add(
                ProfileListModel(
                    accountSectionTitle,
                    requireActivity().getString(R.string.profile_notifications)
                )
            )
            accountSectionTitle = ""
            // The value column shows the country name looked up from the stored countryCode.
            listProfileOption.add(
                ProfileListModel(
                    accountSectionTitle,
                    requireActivity().getString(R.string.profile_country),
                    SupportedCountries.getCountryByCode(prefs.countryCode).countryName
                )
            )
        }
       // The language row is always present and shows the current locale's titleTranslation.
       listProfileOption.add(
            ProfileListModel(
                accountSectionTitle,
                requireActivity().getString(R.string.profile_language_selection),
                currentLanguage.titleTranslation
            ))

        /**
         * The health app option is hidden for the China build and for Recovery Air and roller devices
         */
        if (!isChinaBuild() && !isDeviceTypeMatch(DeviceType.RECOVERY_AIR) && !isDeviceTypeMatch(DeviceType.ROLLER)) {
            // Health app row, under the add-ons title, appears only outside the China build and
            // only when the device type is neither Recovery Air nor roller.
            listProfileOption.add(
                ProfileListModel(
                    requireActivity().getString(R.string.profile_add_ons),
                    requireActivity().getString(R.string.profile_health_app)
                )
            )
        }
        /**
         * The network option is shown only when the user has the TTN entitlement
         * */
        if (prefs.entitlementsTTNStatus){
            // Added only when entitlementsTTNStatus is true; its label is formatted with
            // getAppName(), which the click handler repeats to match it.
            listProfileOption.add(
                ProfileListModel(
                    requireActivity().getString(R.string.profile_referrals),
                    requireActivity().getString(R.string.profile_therabody_network, getAppName())
                )
            )
        }

        // Support Section
        var supportSectionTitle = requireActivity().getString(R.string.profile_support)

        /** For Chinese and Japanese languages and the china build we hide the FAQ option **/
        if (currentLanguage.languageCode != "zh-CN" &&
            currentLanguage.languageCode != "ja-JP" &&
            !isChinaBuild()) {
            // When this FAQ row is skipped, for example with language code "ja-JP", the terms row
            // below takes the support title instead.
            listProfileOption.add(
                ProfileListModel(
                    supportSectionTitle,
                    requireActivity().getString(R.string.profile_faqs)
                )
            )
            supportSectionTitle = ""
        }

        listProfileOption.add(
            ProfileListModel(
                supportSectionTitle,
                requireActivity().getString(R.string.profile_terms_of_use)
            )
        )
        // Privacy policy is always added with an empty title, so it sits under whichever row
        // opened the support section.
        listProfileOption.add(
            ProfileListModel(
                "",
                requireActivity().getString(R.string.profile_privacy_policy)
            )
        )
        // Contact option for the China build
        if (isChinaBuild()) {
            listProfileOption.add(
                ProfileListModel(
                    "",
                    requireActivity().getString(R.string.contact_us)
                )
            )
        }

        // Log out is always added, after the contact row in the China build.
        listProfileOption.add(
            ProfileListModel(
                "",
                requireActivity().getString(R.string.profile_log_out)
            )
        )

        /** If China build then we need to show the delete account option **/
        if (isChinaBuild()){
            listProfileOption.add(
                ProfileListModel(
                    "",
                    requireActivity().getString(R.string.delete_account)
                )
            )
        }
        return listProfileOption
    }

    /**
     * logout alert
     */
    private fun logOutAlert() {
        // Confirmation alert; only the positive button signs out, and the cancel button gets an
        // empty action.
        AlertView(activity).showAlert(
            requireActivity().getString(R.string.profile_log_out_alert_msg),
            requireActivity().getString(R.string.profile_log_out_alert_title),
            activity?.getString(R.string.profile_log_out),
            {
                // A new LiveData is handed to AuthManager.signOut; the observer is tied to
                // viewLifecycleOwner and ignores the posted value, so any result delivered while
                // the view exists restarts MainActivity and finishes this task's activities with
                // finishAffinity.
                val res = MutableLiveData<LiveDataResult<Boolean>>()
                res.observe(viewLifecycleOwner, Observer {
                    activity?.startActivity(Intent(activity, MainActivity::class.java))
                    activity?.finishAffinity()
                })
                // Google sign-out is skipped in the China build and is started before
                // AuthManager.signOut without waiting for its result.
                if (!isChinaBuild()) { signOutFromGoogle() }
                AuthManager.signOut(res)},
            activity?.getString(R.string.health_app_button_cancel),
            {}
        )
    }

    private fun signOutFromGoogle() {
        // Builds a client with the default sign-in options plus email; signOut gets an empty
        // completion listener, so its outcome is neither checked nor awaited.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        val mGoogleSignInClient =
            GoogleSignIn.getClient(requireActivity(), gso.build())
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut()?.addOnCompleteListener { }
        }
    }

    private fun playFadeInAnimation() {
        // Each of the four views is first snapped, with zero duration, to full transparency and
        // 50.toPx() lower than its current position.
        binding.constraintAttachment.animate().alpha(0f)
            .translationYBy(50.toPx().toFloat()).setDuration(0).start()

        binding.imgBG.animate().alpha(0f)
            .translationYBy(50.toPx().toFloat()).setDuration(0).start()

        binding.rvProfile.animate().alpha(0f)
            .translationYBy(50.toPx().toFloat()).setDuration(0).start()
        binding.txtVersion.animate().alpha(0f)
            .translationYBy(50.toPx().toFloat()).setDuration(0).start()


        // After a 200 ms delay each view fades in over 300 ms while moving back by the same
        // amount; translationYBy is relative, so +50 then -50 restores the original offset.
        binding.constraintAttachment.animate()
            .setStartDelay(200)
            .alpha(1f)
            .translationYBy((-50).toPx().toFloat())
            .setDuration(300)
            .start()

        binding.imgBG.animate()
            .setStartDelay(200)
            .alpha(1f)
            .translationYBy((-50).toPx().toFloat())
            .setDuration(300)
            .start()

        binding.rvProfile.animate()
            .setStartDelay(200)
            .alpha(1f)
            .translationYBy((-50).toPx().toFloat())
            .setDuration(300)
            .start()

        binding.txtVersion.animate()
            .setStartDelay(200)
            .alpha(1f)
            .translationYBy((-50).toPx().toFloat())
            .setDuration(300)
            .start()
    }
}
