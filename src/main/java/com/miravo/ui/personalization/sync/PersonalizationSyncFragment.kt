/*
 * Drives the screen where a user links Strava or Google Fit and, when opened from settings,
 * reviews their saved activity and challenge preferences. onViewCreated builds the sync list
 * first, then picks one of three layouts from the navigation args and the inherited forYouFlow.
 * Two LiveData flags from the shared personalization view model keep the sync rows, the stored
 * "strava_sync" and "google_fit_sync" preferences and the continue button in step. Unlinking a
 * provider runs in a fixed order: an alert, then deleting recently synced activities, then
 * deauthorizing Strava or signing out of Google, which posts false back to the same flags. In the
 * settings layout, the preference grids are filled from the server response by matching saved
 * names against the supported catalogues.
 */
package com.miravo.ui.personalization.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.PersonalizationFlowArgs
import com.miravo.R
import com.miravo.databinding.FragmentPersonalizationSyncBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.consts.SyncApp
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.home.foryou.preferences.adapter.PreferencesListAdapter
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.ui.personalization.PersonalizationViewModel
import com.miravo.utils.apiDateFormat
import com.miravo.utils.debugLog
import com.miravo.utils.setBackgroundColorRes
import com.miravo.utils.setStatusBarColor
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.util.Calendar

class PersonalizationSyncFragment : BasePersonalizationFragment() {
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated hierarchy
     * instead of inflating again.
     */
    private lateinit var binding: FragmentPersonalizationSyncBinding
    private val args: PersonalizationFlowArgs by navArgs()
    /**
     * Scoped to this fragment; it loads and deletes preference data, while sync flags come from
     * getViewModelInstance().
     */
    private lateinit var viewModel: ActivitiesPainViewModel
    private var syncListAdapter: SyncListAdapter? = null
    /**
     * Becomes true once either provider reports linked; setAppSyncView reads it to choose the
     * enabled or greyed button style.
     */
    private var isSyncEnable: Boolean = false
    /**
     * Snapshot taken when the view is created: true means Google Fit sync was off on entry.
     * Leaving the screen triggers a Google Fit sync only if it was off then and is on now.
     */
    private var isGoogleFitDisabled: Boolean = false
    private var challengeListAdapter: PreferencesListAdapter? = null
    private var activitiesListAdapter: PreferencesListAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[ActivitiesPainViewModel::class.java]
        // When the binding survives, its root may still be attached to an old parent during a
        // pending exit transition; ending that transition lets the same root be returned and
        // attached again.
        return if (::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        } else {
            FragmentPersonalizationSyncBinding.inflate(inflater).also {
                binding = it
            }.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        isGoogleFitDisabled = !PrefManager.preferences.getBoolean("google_fit_sync", false)
        // Three layouts: from settings with no activity added shows only the sync list; from
        // settings otherwise shows the preference grids; outside settings shows the onboarding
        // intro.
        if (args.isFromSetting && !isActivityAdded()) {
            setCurrentUserFlow()
        } else if (args.isFromSetting) {
            settingViewManage()
        } else {
            if (forYouFlow == ForYouFlow.PROFILE) {
                introViewManage()
                setProfileView()
            } else {
                // Any flow other than PROFILE is normalised to GET_START before the intro is
                // shown.
                forYouFlow = ForYouFlow.GET_START
                introViewManage()
            }
        }
        // Bound to viewLifecycleOwner so the callback is removed with the view and does not
        // outlive it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isGoogleFitDisabled && PrefManager.preferences.getBoolean(
                            "google_fit_sync", false
                        )
                    ) {
                        (activity as? HomeActivity)?.checkAndSyncGoogleFit()
                    }
                    findNavController().navigateUp()
                }
            })
    }

    /**
     * Settings layout for a user with no activity added: hides the preference grids and the sticky
     * footer, and leaves the sync list as the only content.
     */
    private fun setCurrentUserFlow() {
        binding.txtTitle.text = requireActivity().getString(R.string.foryou_preferences)
        binding.lyPreferenceViews.visibility = View.GONE
        binding.txtTitleSync.visibility = View.VISIBLE
        setOnBoardingProgress(true, true, true, 30, false, {
            if (!isGoogleFitDisabled && PrefManager.preferences.getBoolean(
                    "google_fit_sync", false
                )
            ) {
                (activity as? HomeActivity)?.checkAndSyncGoogleFit()
            }
            findNavController().navigateUp()
        })
        binding.lyStickyView.visibility = View.GONE
    }

    /**
     * Onboarding header; the continue action goes straight to onboarding step 3, and the flag
     * passed to setOnBoardingProgress is false only in the PROFILE flow.
     */
    private fun setTitleProgressView() {
        binding.txtTitle.text = requireActivity().getString(R.string.personalization_connect_title)
        binding.txtSubTitle.text =
            requireActivity().getString(R.string.personalization_connect_subtitle)
        setOnBoardingProgress(
            true, true, false, 15, forYouFlow != ForYouFlow.PROFILE, {
                if (!isGoogleFitDisabled && PrefManager.preferences.getBoolean(
                        "google_fit_sync", false
                    )
                ) {
                    (activity as? HomeActivity)?.checkAndSyncGoogleFit()
                }
                findNavController().navigateUp()
            }, {
                findNavController().navigate(
                    PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToOnBoardingForYouStep3(
                        ForYouOnBoardingSteps.STEP3.name
                    )
                )
            })
        binding.txtSubTitle.visibility = View.VISIBLE
        binding.lyPreferenceViews.visibility = View.GONE
        binding.txtTitleSync.visibility = View.GONE
        binding.lyStickyView.visibility = View.VISIBLE
    }

    /**
     * Settings layout with editable preferences; each Edit button opens its editor with a
     * preference-edit action name so that screen knows it was reached from here.
     */
    private fun settingViewManage() {
        binding.txtTitle.text = requireActivity().getString(R.string.foryou_preferences)
        setOnBoardingProgress(true, true, true, 30, false, {
            if (!isGoogleFitDisabled && PrefManager.preferences.getBoolean(
                    "google_fit_sync", false
                )
            ) {
                (activity as? HomeActivity)?.checkAndSyncGoogleFit()
            }
            findNavController().navigateUp()
        })
        binding.txtSubTitle.visibility = View.GONE
        binding.btnAppSync.visibility = View.GONE
        binding.txtTitleSync.visibility = View.VISIBLE
        binding.viewRegularActivities.btnAddEdit.setOnClickListener {
            findNavController().navigate(
                PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToForyouActivitiesFragment(
                    ActivityAction.PREFERENCE_EDIT_ACTIVITY.name
                )
            )
        }
        binding.viewChronicPain.btnAddEdit.setOnClickListener {
            findNavController().navigate(
                PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToChronicPainFragment(
                    PainAction.PREFERENCE_EDIT_PAIN.name
                )
            )
        }
        // Hides the list, titles, sticky view and health note until the preferences load;
        // getAAPWPreferences shows them again after any response.
        setSettingVisibility(View.GONE)
        prepareList()
    }

    private fun setSettingVisibility(visibility: Int) {
        binding.rvSync.visibility = visibility
        binding.txtTitle.visibility = visibility
        binding.txtTitleSync.visibility = visibility
        binding.lyStickyView.visibility = visibility
        binding.txtHealthNote.visibility = visibility
    }

    private fun setProfileView() {
        binding.lyStickyView.visibility = View.GONE
    }

    /**
     * Adapters are created only when the RecyclerViews have none, so a reused binding keeps its
     * existing adapters and item state.
     */
    private fun prepareList() {
        // Called before the adapters are created, but LiveData only delivers to an observer once
        // viewLifecycleOwner is started, so both adapter fields exist by the time the result is
        // applied.
        getAAPWPreferences()
        binding.viewChronicPain.txtTitle.text =
            requireActivity().getString(R.string.foryou_preferences_chronic_pain)
        binding.viewRegularActivities.txtTitle.text =
            requireActivity().getString(R.string.foryou_preferences_activities)
        if (binding.viewChronicPain.rvPreferences.adapter == null) {
            setupListChallenges(binding.viewChronicPain.rvPreferences)
            binding.viewChronicPain.btnAddEdit.text =
                requireActivity().getString(R.string.edit)
        }

        if (binding.viewRegularActivities.rvPreferences.adapter == null) {
            setupListActivities(binding.viewRegularActivities.rvPreferences)
            binding.viewRegularActivities.btnAddEdit.text =
                requireActivity().getString(R.string.edit)
        }
    }

    private fun introViewManage() {
        setTitleProgressView()
        binding.btnAppSync.visibility = View.VISIBLE
    }

    private fun stravaClickHandle() {
        findNavController().navigate(
            PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToPersonalizationIntro()
        )
    }

    private fun googleFitClickHandle() {
        findNavController().navigate(
            PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToGoogleFitIntro()
        )
    }

    private fun setAdapter() {
        // Layout manager, adapter and divider are set once per view; the list data, click handler
        // and observers below are applied on every call.
        if (binding.rvSync.adapter == null) {
            binding.rvSync.layoutManager = LinearLayoutManager(binding.rvSync.context)
            syncListAdapter = SyncListAdapter(requireContext())
            binding.rvSync.adapter = syncListAdapter
            val dividerItemDecoration = DividerItemDecoration(
                binding.rvSync.context, DividerItemDecoration.VERTICAL
            )
            val dDrawable: Drawable? = ContextCompat.getDrawable(
                binding.rvSync.context, R.drawable.item_divider_white
            )
            dDrawable?.let {
                dividerItemDecoration.setDrawable(it)
            }
            binding.rvSync.addItemDecoration(dividerItemDecoration)
        }
        // Each row's name is a string resource id, which the click handler and the observers
        // compare against R.string ids.
        syncListAdapter?.setList(SyncApp.getSyncAppList())
        // A row that is not linked opens that provider's intro screen; a linked row opens the
        // unlink confirmation instead.
        syncListAdapter?.setOnClickListener { syncModel, _, _ ->
            if (!syncModel.isSync) {
                if (syncModel.name == R.string.personalization_connect_strava) {
                    stravaClickHandle()
                } else if (syncModel.name == R.string.personalization_connect_google_fit) {
                    googleFitClickHandle()
                }
            } else {
                disableAlert(syncModel.name)
            }
        }
        // Marks the Strava row from the live flag and stores it. For example, stored false with
        // isStrava true resets recommendations, enables the continue button and saves true; an
        // unchanged value only refreshes the rows.
        getViewModelInstance().isStravaEnabled.observe(requireActivity()) { isStrava ->
            syncListAdapter?.getList()?.forEach {
                if (it.name == R.string.personalization_connect_strava) {
                    it.isSync = isStrava
                }
            }
            if (PrefManager.preferences.getBoolean("strava_sync", false) != isStrava) {
                PersonalizationViewModel.resetRecommendation()
            }
            if (isStrava) {
                isSyncEnable = true
                setAppSyncView()
            }
            val editor = PrefManager.preferences.edit()
            editor.putBoolean("strava_sync", isStrava)
            // commit() writes synchronously, so the stored flag is already current when the next
            // emission compares against it.
            editor.commit()
            syncListAdapter?.notifyDataSetChanged()
        }
        // Same handling as the Strava observer, for the Google Fit row and the "google_fit_sync"
        // key.
        getViewModelInstance().isGoogleFit.observe(viewLifecycleOwner) { isGoogleFit ->
            syncListAdapter?.getList()?.forEach {
                if (it.name == R.string.personalization_connect_google_fit) {
                    it.isSync = isGoogleFit
                }
            }
            if (PrefManager.preferences.getBoolean("google_fit_sync", false) != isGoogleFit) {
                PersonalizationViewModel.resetRecommendation()
            }
            if (isGoogleFit) {
                isSyncEnable = true
                setAppSyncView()
            }
            val editor = PrefManager.preferences.edit()
            editor.putBoolean("google_fit_sync", isGoogleFit)
            editor.commit()
            syncListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Enabled state: stores the "for_you_into" flag, turns the button black and makes it continue
     * to onboarding step 3. Otherwise the button is tinted with the filled-border colour and no
     * click listener is set here.
     */
    private fun setAppSyncView() {
        if (isSyncEnable) {
            val editor = PrefManager.preferences.edit()
            editor.putBoolean("for_you_into", true)
            editor.commit()
            ViewCompat.setBackgroundTintList(
                binding.btnAppSync,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
            )
            setBackgroundColorRes(binding.btnAppSync, R.color.black)
            binding.btnAppSync.setOnClickListener {
                findNavController().navigate(
                    PersonalizationSyncFragmentDirections.actionPersonalizationSyncFragmentToOnBoardingForYouStep3(
                        ForYouOnBoardingSteps.STEP3.name
                    )
                )
            }
        } else {
            ViewCompat.setBackgroundTintList(
                binding.btnAppSync,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.input_filled_border)
                )
            )
            setBackgroundColorRes(binding.btnAppSync, R.color.input_filled_border)
        }
    }

    /**
     * The disable button starts the unlink chain in deleteActivities; cancel does nothing. The
     * provider's string resource id is passed through to pick the provider.
     */
    private fun disableAlert(healthProviderType: Int) {
        AlertView(activity).showAlert(
            requireActivity().getString(R.string.health_app_alert_subtitle),
            requireActivity().getString(R.string.health_app_alert_title),
            activity?.getString(R.string.health_app_button_disable),
            {
                deleteActivities(healthProviderType)
            },
            activity?.getString(R.string.health_app_button_cancel),
            {
            },
        )
    }

    /**
     * Builds the same default sign-in options with email and signs out. Only a successful sign-out
     * posts false to isGoogleFit, which the observer then stores and uses to reset
     * recommendations.
     */
    private fun signOutFromGoogle() {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        GoogleSignIn.getClient(requireActivity(), gso)?.signOut()?.addOnCompleteListener {
            if (it.isSuccessful) {
                getViewModelInstance().isGoogleFit.postValue(false)
            }
        }
    }

    /**
     * Last step of unlinking Strava. The loading indicator shown by deleteActivities stays up
     * until this call either succeeds or fails.
     */
    private fun stravaDeauthorize() {
        getViewModelInstance().stravaDeauthorize().observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                // postValue is delivered to the isStravaEnabled observer above, which clears the
                // Strava row and the stored flag.
                getViewModelInstance().isStravaEnabled.postValue(false)
                hideLoading()
                val thirdPartyApp = requireActivity().getString(R.string.personalization_connect_strava)
                showThirdPartyAppDisableMessage(thirdPartyApp)
            } else if (it is LiveDataResult.Error) {
                hideLoading()
                CustomSnackBar.showSnackBar(it.message.toString(), true, requireActivity()).show(
                    requireActivity()
                )
            } else if (it is LiveDataResult.Loading) {
                debugLog("Loading...")
            }
        }
    }

    /**
     * Three-column grid for the challenge preferences; the adapter is kept in a field so
     * getAAPWPreferences can fill it later.
     */
    private fun setupListChallenges(rvActivities: RecyclerView) {
        rvActivities.layoutManager = GridLayoutManager(
            rvActivities.context, 3
        )
        challengeListAdapter = PreferencesListAdapter(requireActivity())
        rvActivities.adapter = challengeListAdapter
        rvActivities.scheduleLayoutAnimation()
    }

    /**
     * Three-column grid for regular activities, filled later the same way through
     * activitiesListAdapter.
     */
    private fun setupListActivities(rvActivities: RecyclerView) {
        rvActivities.layoutManager = GridLayoutManager(
            rvActivities.context, 3
        )
        activitiesListAdapter = PreferencesListAdapter(requireActivity())
        rvActivities.adapter = activitiesListAdapter
        rvActivities.scheduleLayoutAnimation()
    }

    /**
     * Builds the challenge grid in three blocks: pains, then the first argument's matches, then
     * wellness. An empty pain list adds the no-pain placeholders, and an empty first list adds the
     * no-ailments placeholders. For example, no pains, one saved ailment and no wellness gives the
     * no-pain items plus that one ailment. getAAPWPreferences passes the ailments list as the
     * first argument.
     */
    private fun getAllSavedChallengesList(
        activitySavedList: List<String>, paiSavedList: List<String>, wellnessSavedList: List<String>
    ): ArrayList<AAPWModel> {
        val models = arrayListOf<AAPWModel>()
        models.addAll(getAPWList(paiSavedList))
        if (paiSavedList.isEmpty()) {
            models.addAll(SupportedActivitiesChallenges.getNoPainList())
        }
        models.addAll(getAPWList(activitySavedList))
        if (activitySavedList.isEmpty()) {
            models.addAll(SupportedActivitiesChallenges.getNoAilmentsList())
        }
        models.addAll(getAPWList(wellnessSavedList))
        return models
    }

    /**
     * Returns catalogue models whose idType equals a saved name, in catalogue order rather than
     * saved order. A name saved twice adds its model twice, and a name with no catalogue entry
     * adds nothing.
     */
    private fun getAPWList(
        apwSavedList: List<String>,
    ): ArrayList<AAPWModel> {
        val models = arrayListOf<AAPWModel>()
        if (apwSavedList.isNotEmpty()) {
            SupportedActivitiesChallenges.getAllChallenges().forEach { model ->
                apwSavedList.forEach {
                    if (it == model.idType) {
                        models.add(model)
                    }
                }
            }
        }
        return models
    }

    /**
     * Same matching against the activities catalogue, except that an empty saved list yields the
     * no-activities placeholders instead of an empty grid.
     */
    private fun getAllSavedActivitiesList(activitySavedList: List<String>): ArrayList<AAPWModel> {
        val models = arrayListOf<AAPWModel>()
        if (activitySavedList.isNotEmpty()) {
            SupportedActivitiesChallenges.getAllActivitiesList().forEach { model ->
                activitySavedList.forEach {
                    if (it == model.idType) {
                        models.add(model)
                    }
                }
            }
        } else {
            models.addAll(SupportedActivitiesChallenges.getNoActivitiesList())
        }
        return models
    }

    /**
     * Reapplied on every resume, so returning from another screen restores the hidden bottom
     * navigation and the white status bar.
     */
    override fun onResume() {
        super.onResume()
        isShowBottomNavigation(false)
        setStatusBarColor(requireActivity(), AppConstant.StatusBarColor.WHITE)
    }

    private fun deleteActivities(healthProviderType: Int) {
        showLoading()
        // Removes the activities synced during the last 48 hours
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, -48)
        // Range runs from 48 hours ago to now, both formatted with apiDateFormat for the API.
        val date = apiDateFormat.format(calendar.time.time)
        val presentDate = apiDateFormat.format(Calendar.getInstance().time)
        // Any id other than the Strava string maps to "Google Fit".
        val dataProvider =
            if (healthProviderType == R.string.personalization_connect_strava) "Strava" else "Google Fit"
        viewModel.deleteActivities(date, presentDate, dataProvider).observe(viewLifecycleOwner) { res ->
            when (res) {
                is ApiResponse.Success -> {
                    // A success with no data hides the loader and stops, so the provider stays
                    // linked.
                    res.data?.let {
                        debugLog("Success...")
                        // Strava keeps the loader up while deauthorizing. Google Fit hides it and
                        // signs out, and the message appears before the sign-out completes.
                        if (healthProviderType == R.string.personalization_connect_strava) {
                            stravaDeauthorize()
                        } else {
                            hideLoading()
                            signOutFromGoogle()
                            val thirdPartyApp = requireActivity().getString(R.string.personalization_connect_google_fit)
                            showThirdPartyAppDisableMessage(thirdPartyApp)
                        }
                    } ?: run {
                        hideLoading()
                    }
                }

                else -> {
                    hideLoading()
                    CustomSnackBar.showSnackBar(res.message, true, requireActivity()).show(
                        requireActivity()
                    )
                }
            }
        }
    }

    private fun showThirdPartyAppDisableMessage(thirdPartyApp: String) {
        CustomSnackBar.showSnackBar(
            requireActivity().getString(R.string.third_party_app_disabled, thirdPartyApp), false, requireActivity()
        ).show(requireActivity())
    }

    /**
     * The loader is shown only when the view model holds no cached preferences, so a reload with
     * cached data is silent.
     */
    private fun getAAPWPreferences() {
        if (viewModel.userPreferences == null) {
            showLoading()
        }
        viewModel.getAAPWPreferences().observe(viewLifecycleOwner) { res ->
            when (res) {
                is ApiResponse.Success -> {
                    hideLoading()
                    res.data?.let {
                        debugLog("Success...")

                        // Names are trimmed before matching against catalogue idType values; null
                        // entries and null names are skipped.
                        val activitySavedList = arrayListOf<String>()
                        val paiSavedList = arrayListOf<String>()
                        val ailmentsSavedList = arrayListOf<String>()
                        val wellnesseSavedList = arrayListOf<String>()
                        it.data?.activities?.forEach {
                            it?.name?.let { name -> activitySavedList.add(name.trim()) }
                        }
                        it.data?.ailments?.forEach {
                            it?.name?.let { name -> ailmentsSavedList.add(name.trim()) }
                        }
                        it.data?.pains?.forEach {
                            it?.name?.let { name -> paiSavedList.add(name.trim()) }
                        }
                        it.data?.wellness?.forEach {
                            it?.name?.let { name -> wellnesseSavedList.add(name.trim()) }
                        }
                        // The ailments list goes in as the first argument, so it is placed after
                        // pains and uses the no-ailments placeholder when empty.
                        val allChallengesList = getAllSavedChallengesList(ailmentsSavedList, paiSavedList, wellnesseSavedList)
                        challengeListAdapter?.setList(allChallengesList)
                        activitiesListAdapter?.setList(getAllSavedActivitiesList(activitySavedList))
                    }
                    // The grids become visible only on success; after an error they stay hidden
                    // while the other settings views reappear.
                    binding.lyPreferenceViews.visibility = View.VISIBLE
                }

                else -> {
                    hideLoading()
                    CustomSnackBar.showSnackBar(res.message, true, requireActivity()).show(
                        requireActivity()
                    )
                }
            }
            // Runs for every response type, undoing the GONE set in settingViewManage even when
            // loading fails.
            setSettingVisibility(View.VISIBLE)
        }
    }
}
