/*
 * Runs a three-tab chooser of pains, ailments and wellness items, with one ChronicListFragment
 * page per tab, in a mode picked by the painAction navigation argument. In preference and
 * onboarding modes it loads the saved preferences, checks the matching items on each page, and
 * saves through setAAPWPreferences. In add-recent and edit-recent modes it preselects the recent
 * item and calls setAPW, editAPW or deleteAPW. It then refetches the last 48 hours of recent
 * activities and returns a result bundle under "add_activity_result" before navigating up. Each
 * check, clear or collect step walks the page positions in list and finds each page with
 * findFragmentAtPosition. The shared isItemSelected flag drives the save button's colour.
 */
package com.miravo.ui.home.foryou.preferences.chronicpain

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentPreferenceChronicPainBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.api.retrofit.model.foryou.apw.ActivitiesItem
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.apiDateFormat
import com.miravo.utils.debugLog
import com.miravo.utils.findFragmentAtPosition
import com.miravo.utils.setNavigationResult
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar

class ChronicPainFragment : BasePersonalizationFragment(){

    private lateinit var binding: FragmentPreferenceChronicPainBinding
    private lateinit var viewModel: ActivitiesPainViewModel
    /**
     * painAction arrives as a String and is compared against PainAction enum names, not against
     * enum values.
     */
    private val args: ChronicPainFragmentArgs by navArgs()
    /**
     * Cached result of isItemChecked. It is read by setSaveButtonColor and by the edit-recent save
     * click, and stays false until isItemChecked runs.
     */
    private var isItemSelected: Boolean = false
    /**
     * Tab titles. Their count (three once prepareAdapter has run) bounds every loop over pages, so
     * those loops do nothing while the list is empty.
     */
    private var list = listOf<String>()

    /**
     * Values of the recent item's type, mapped to tab positions 0, 1 and 2 in
     * setScrollToPositionAddRecent.
     */
    companion object {
        const val TYPE_PAINS = "Pains"
        const val TYPE_WELLNESS = "Wellness"
        const val TYPE_AILMENT = "Ailment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so cached fields such as userPreferences and recentActivities
        // live as long as the fragment does.
        viewModel = ViewModelProvider(this).get(ActivitiesPainViewModel::class.java)
        binding = FragmentPreferenceChronicPainBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imgBack.setOnClickListener { findNavController().navigateUp() }
        // This initial progress value is replaced in setAction for the onboarding mode.
        setOnBoardingProgress(false,false, false,30)

        // The adapter must exist before setAction, because setAction's callbacks look up pages by
        // position.
        prepareAdapter()
        setSaveButtonColor()
        setAction()
    }

    private fun prepareAdapter() {
        // Builds the tabs only while the pager has no adapter, so a second call does not attach
        // another mediator or callback.
        if (binding.viewpager.adapter == null) {
            // The title order must match the page order the rest of the code assumes: 0 is pain, 1
            // is ailments, 2 is wellness.
            list = listOf(
                requireActivity().getString(R.string.pain_tab),
                requireActivity().getString(R.string.pain_tab_ailments),
                requireActivity().getString(R.string.pain_tab_wellness)
            )
            // The pages receive the same painAction string as this fragment.
            binding.viewpager.adapter = ChronicPagerAdapter(this, args.painAction)
            TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
                tab.text = list[position]
            }.attach()

            binding.viewpager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
            // With three pages, a limit of 2 keeps every page alive from any position, so
            // findFragmentAtPosition can reach off-screen pages when checking, clearing or
            // collecting items.
            binding.viewpager.offscreenPageLimit = 2
        }
    }


    override fun onResume() {
        super.onResume()
        // Hides the bottom navigation every time the fragment resumes, not only on first creation.
        isShowBottomNavigation(false)
    }

    private fun setAction() {
        // Exactly one branch runs per mode; an unrecognised painAction leaves the default title
        // and an unwired save button.
        args.painAction.also {
            if (it == PainAction.ADD_RECENT_ADD_PAIN.name) {
                binding.txtMainTitle.text = requireActivity().getString(R.string.pain_add_recent)
                setAddRecentAddView()
            } else if (it == PainAction.PREFERENCE_ADD_PAIN.name || it == PainAction.PREFERENCE_EDIT_PAIN.name) {
                // The pager stays hidden until the delayed fetch below starts, so items do not
                // appear before their checks are applied.
                binding.viewpager.visibility = View.INVISIBLE
                binding.txtMainTitle.text =
                    requireActivity().getString(R.string.challenges_long_term)
                setPreferenceAddEditView()
                // The fetch runs 300 ms later. The view check stops the callback from touching
                // binding after the view has been destroyed. setItemCheck does nothing for a page
                // that cannot yet be found.
                Handler().postDelayed({
                    if (view == null) return@postDelayed
                    getAAPWPreferences()
                    binding.viewpager.visibility = View.VISIBLE
                }, 300)
            } else if (it == PainAction.ADD_RECENT_EDIT_PAIN.name) {
                binding.txtMainTitle.text = requireActivity().getString(R.string.pain_edit)
                setAddRecentEditPainView()
            } else if (it == PainAction.FOR_YOU_ON_BOARDING_QUESTION.name) {
                binding.imgBack.visibility = View.INVISIBLE
                binding.imgBack.isClickable = false
                binding.txtMainTitle.visibility = View.INVISIBLE
                binding.txtTitle.visibility = View.VISIBLE
                binding.txtSubTitle.visibility = View.VISIBLE
                // In the get-started flow the progress bar also gets a skip handler. If sync is
                // enabled or an activity was already added, skipping goes to the loading screen;
                // otherwise the quit alert offers to leave personalisation.
                if (BasePersonalizationFragment.forYouFlow == ForYouFlow.GET_START) {
                    setOnBoardingProgress(true,true, false,65, true,{
                        findNavController().navigateUp()
                    },{
                        if (isSyncEnabledNow() || isActivityAdded()) {
                            showSkipAlert()
                        } else {
                            showQuiteAlert()
                        }
                    })
                } else {
                    setOnBoardingProgress(true,true, false,55,false,{
                        findNavController().navigateUp()
                    })
                }
                // Unlike preference mode, onboarding fetches preferences immediately, without the
                // delay or the hidden pager.
                getAAPWPreferences()
                setOnBoardingQuestionView()
            }
        }
    }

    /**
     * Confirming skips this step and moves straight on to the get-started loading screen;
     * cancelling only closes the alert.
     */
    private fun showSkipAlert() {
        val alertView = AlertView(requireActivity())
        val subTitle = requireActivity().getString(R.string.activity_skip_subtitle)
        val title = requireActivity().getString(R.string.activity_skip_title)
        val cta = requireActivity().getString(R.string.on_board_skip)
        val cancel = requireActivity().getString(R.string.search_cancel)
        alertView.showAlert(subTitle, title, cta, {
            findNavController().navigate(R.id.action_chronicPainFragmentGetStart_to_forYouLoadingFragment)
        }, cancel)
    }

    /**
     * Confirming pops the back stack up to and including personalizationFlow, leaving the whole
     * flow.
     */
    private fun showQuiteAlert() {
        val alertView = AlertView(requireActivity())
        val subTitle = requireActivity().getString(R.string.activity_skip_subtitle_quit)
        val title = requireActivity().getString(R.string.activity_skip_title)
        val cta = requireActivity().getString(R.string.activity_skip_quit)
        val cancel = requireActivity().getString(R.string.search_cancel)
        alertView.showAlert(subTitle, title, cta, {
            findNavController().popBackStack(R.id.personalizationFlow, true)
        }, cancel)
    }

    /**
     * In both flows the button saves through setAAPWPreferences; the flow only changes what
     * happens after the save.
     */
    private fun setOnBoardingQuestionView() {
        binding.btnSave.text = requireActivity().getString(R.string.foryou_preferences_add_challenge)
        if (BasePersonalizationFragment.forYouFlow == ForYouFlow.GET_START) {
            binding.btnSave.setOnClickListener {
                setAAPWPreferences()
            }
        } else {
            binding.btnSave.setOnClickListener { setAAPWPreferences() }
        }
    }

    private fun setPreferenceAddEditView() {
        binding.btnSave.text = requireActivity().getString(R.string.add_edit_activity_save)
        binding.btnSave.setOnClickListener {
            setAAPWPreferences()
        }
    }

    /**
     * The button starts black whatever the selection. With any item checked it edits the recent
     * entry; with nothing checked it deletes it, so unchecking everything and saving removes the
     * entry. The action string is later carried into the result bundle.
     */
    private fun setAddRecentEditPainView() {
        binding.btnSave.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.black))
        binding.btnSave.text = requireActivity().getString(R.string.challenges_save)
        binding.btnSave.setOnClickListener {
            if (isItemSelected) {
                if (args.painAction == PainAction.ADD_RECENT_EDIT_PAIN.name) {
                    editAPW("edit_pain")
                } else {
                    setAPW("add_pain")
                }
            } else {
                deleteAPW("remove_pain")
            }
        }
        setListAnimation()
        setScrollToPositionAddRecent()
    }

    /**
     * After 300 ms, the recent item's type chooses the tab: Pains gives 0, Ailment gives 1,
     * Wellness gives 2. A null or unmatched type leaves the pager as it is.
     */
    private fun setScrollToPositionAddRecent() {
        Handler().postDelayed({
            viewModel.recentActivities?.data?.data?.apw?.type?.let { type ->
                when (type) {
                    TYPE_PAINS -> setCurrentTabData(0)
                    TYPE_AILMENT -> setCurrentTabData(1)
                    TYPE_WELLNESS -> setCurrentTabData(2)
                }
            }
        }, 300)
    }

    /**
     * Waits 100 ms, then scrolls the first tab to its selected item.
     */
    private fun setScrollToPositionPreferences() {
        Handler().postDelayed({ setScrollToSelectedItem(0) }, 100)
    }

    /**
     * Alpha is forced to 0 first, so the one-second fade always starts from invisible after a 400
     * ms delay.
     */
    private fun setListAnimation() {
        binding.viewpager.alpha = 0f
        ObjectAnimator.ofFloat(binding.viewpager, "alpha", binding.viewpager.alpha, 1f).setDuration(1000).apply {
            startDelay = 400
            start()
        }
    }

    /**
     * Checks the item whose name equals the recent item's name, then switches to that tab and
     * scrolls to it. A null name is still passed, as a one-element list holding null.
     */
    private fun setCurrentTabData(tabPosition: Int) {
        val matchName = viewModel.recentActivities?.data?.data?.apw?.name
        setItemCheck(tabPosition, listOf(matchName))
        binding.viewpager.currentItem = tabPosition
        setScrollToSelectedItem(tabPosition)
    }

    /**
     * Clicks with no checked item on any tab are ignored, so nothing is sent.
     */
    private fun setAddRecentAddView() {
        binding.btnSave.text = requireActivity().getString(R.string.foryou_preferences_add_challenge)
        binding.btnSave.setOnClickListener {
            if (getAllCheckedChallenges().size > 0) {
                setAPW("add_pain")
            }
        }
    }

    /**
     * Builds the result handed back to the previous screen. For remove, the name and icon come
     * from the deleted item's model, because nothing is checked; a null model gives a null name
     * and no icon. For add and edit they come from the first checked item in page order, so at
     * least one item must be checked.
     */
    private fun getPreparedBundle(resultType: String, apw: AAPWModel?) : Bundle {
        val bundle = Bundle()
        bundle.putString("bundle_result_type", resultType)
        if (resultType == "remove_pain") {
            bundle.putString("bundle_item_name", apw?.displayName)
            apw?.image?.let { bundle.putInt("bundle_item_icon", it) }
        } else {
            bundle.putString("bundle_item_name", getAllCheckedChallenges()[0].displayName)
            bundle.putInt("bundle_item_icon", getAllCheckedChallenges()[0].image)
        }
        return bundle
    }

    /**
     * True only for a list page that reports a check; a null answer from the page counts as false.
     */
    private fun itemCheck(fragment: Fragment?): Boolean = when (fragment) {
        is ChronicListFragment -> {
            fragment.isAnyItemCheck() ?: false
        }
        else -> {
            false
        }
    }

    /**
     * Clears checks on every page except the given position; null clears all of them. For example,
     * position 1 clears pages 0 and 2.
     */
    fun clearSelection(position: Int?) {
        list.indices.forEach {
            if (position == null || position != it) {
                val fragment =
                    findFragmentAtPosition(binding.viewpager, childFragmentManager, it)
                if (fragment is ChronicListFragment) {
                    fragment.clearItemCheck()
                }
            }
        }
    }

    /**
     * Order matters: the flag is recomputed before setSaveButtonColor reads it.
     */
    fun setSaveButtonState() {
        isItemChecked()
        setSaveButtonColor()
    }

    /**
     * Collects the selected models page by page in tab order 0, 1, 2, skipping pages without a
     * check. The placeholder items for no pain or no ailments are included when checked.
     */
    private fun getAllCheckedChallenges(): List<AAPWModel> {
        val preparedList = mutableListOf<AAPWModel>()
        list.indices.forEach {
            val fragment = findFragmentAtPosition(binding.viewpager, childFragmentManager, it)
            if (fragment != null && itemCheck(fragment)) {
                if (fragment is ChronicListFragment) {
                    fragment.getAllSelectedItems()?.let { it1 -> preparedList.addAll(it1) }
                }
            }
        }
        return preparedList
    }

    /**
     * Sets the flag to true if any page reports a check, and to false otherwise.
     */
    fun isItemChecked() {
        var checked = false
        list.indices.forEach {
            val fragment =
                findFragmentAtPosition(binding.viewpager, childFragmentManager, it)
            if (fragment != null && itemCheck(fragment)) {
                checked = true
            }
        }
        isItemSelected = checked
    }

    /**
     * Black marks a saveable selection and grey marks none; only the colour changes, not whether
     * the button is enabled.
     */
    private fun setSaveButtonColor() {
        if (isItemSelected) {
            binding.btnSave.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.black))
        } else {
            binding.btnSave.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.battleshipGrey))
        }
    }

    /**
     * The loader appears only when no preferences are cached. Each call adds a new observer tied
     * to viewLifecycleOwner.
     */
    private fun getAAPWPreferences() {
        if (viewModel.userPreferences == null) {
            showLoading()
        }
        viewModel.getAAPWPreferences().observe(viewLifecycleOwner) { it ->
            if (it is ApiResponse.Success) {
                hideLoading()
                if (it.data != null) {
                    debugLog("Success...")
                    // Each category's names are trimmed before matching, so a saved " Knee "
                    // checks "Knee" on tab 0. An empty pains list checks the NO_PAIN placeholder
                    // instead.
                    val painsSize = it.data?.data?.pains?.size ?: 0
                    if (painsSize > 0) {
                        val pain = mutableListOf<String?>()
                        it.data?.data?.pains?.let { data ->
                            data.forEach { activitiesItem ->
                                activitiesItem?.name?.let {
                                    pain.add(it.trim())
                                }
                            }
                        }
                        setItemCheck(0, pain)
                    } else {
                        val pain = mutableListOf<String?>()
                        pain.add(ChronicListFragment.NO_PAIN)
                        setItemCheck(0, pain)
                    }

                    // Empty ailments check the NO_AILMENTS placeholder on tab 1, in the same way
                    // as pains.
                    val ailmentsSize = it.data?.data?.ailments?.size ?: 0
                    if (ailmentsSize > 0) {
                        val ailment = mutableListOf<String?>()
                        it.data?.data?.ailments?.let { data ->
                            data.forEach { activitiesItem ->
                                activitiesItem?.name?.let {
                                    ailment.add(it.trim())
                                }
                            }
                        }
                        setItemCheck(1, ailment)
                    } else {
                        val ailment = mutableListOf<String?>()
                        ailment.add(ChronicListFragment.NO_AILMENTS)
                        setItemCheck(1, ailment)
                    }

                    // Wellness has no placeholder, so an empty list leaves tab 2 unchecked.
                    val wellnessSize = it.data?.data?.wellness?.size ?: 0
                    if (wellnessSize > 0) {
                        val wellness = mutableListOf<String?>()
                        it.data?.data?.wellness?.let { data ->
                            data.forEach { activitiesItem ->
                                activitiesItem?.name?.let {
                                    wellness.add(it.trim())
                                }
                            }
                        }
                        setItemCheck(2, wellness)
                    }
                }

                // Runs after any success, even when the body is null: refresh the button state,
                // fade the list in, then scroll tab 0.
                setSaveButtonState()
                setListAnimation()
                setScrollToPositionPreferences()
            } else {
                hideLoading()
                CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                    .show(requireActivity())
            }
        }
    }

    /**
     * Forwards the names and the tab index to the page; if no list page is found at that position,
     * nothing happens.
     */
    private fun setItemCheck(position: Int, names: List<String?>) {
        when (val fragment =
            findFragmentAtPosition(binding.viewpager, childFragmentManager, position)) {
            is ChronicListFragment -> fragment.setMatchItemSelected(names, position)
        }
    }

    private fun setScrollToSelectedItem(position: Int) {
        when (val fragment =
            findFragmentAtPosition(binding.viewpager, childFragmentManager, position)) {
            is ChronicListFragment -> fragment.setScrollToSelectedItem()
        }
    }

    /**
     * Builds the request list: the idType of each checked item except the two placeholders, then
     * the names of the cached activities from userPreferences, so those are sent along too.
     */
    private fun getPreparedList(): MutableList<String> {
        val preparedList = mutableListOf<String>()

        getAllCheckedChallenges().forEach {
            if (it.idType != ChronicListFragment.NO_AILMENTS && it.idType != ChronicListFragment.NO_PAIN) {
                preparedList.add(it.idType)
            }
        }

        viewModel.userPreferences?.data?.data?.activities?.let {
            if (it.size > 0) {
                it.forEach { obj -> obj?.name?.let { name -> preparedList.add(name) } }
            }
        }

        // When nothing remains, a list holding one empty string is sent instead of an empty list.
        if (preparedList.size == 0) {
            preparedList.add("")
        }
        return preparedList
    }

    /**
     * Only proceeds when some item is checked, and a checked placeholder counts. On success the
     * cache is updated before navigation, so both happen in that order.
     */
    private fun setAAPWPreferences() {
        if (getAllCheckedChallenges().size > 0) {
            showLoading()
            viewModel.setAAPWPreferences(getPreparedList()).observe(viewLifecycleOwner) {
                if (it is ApiResponse.Success) {
                    hideLoading()
                    if (it.data != null) {
                        debugLog("Success...")
                        setUserPreferenceState()
                        setAAPWResponseAction()
                    }
                } else {
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                        .show(requireActivity())
                }
            }
        }
    }

    /**
     * Mirrors the saved selection into the cached userPreferences per tab, dropping the pain and
     * ailment placeholders. Wellness is copied as is. Nothing is written when userPreferences is
     * null.
     */
    private fun setUserPreferenceState() {
        list.indices.forEach { position ->
            val fragment = findFragmentAtPosition(binding.viewpager, childFragmentManager, position)
            if (fragment is ChronicListFragment) {
                when (position) {
                    0 -> {
                        fragment.getAllSelectedItems()?.let { list1 ->
                            val pain = mutableListOf<ActivitiesItem>()
                            list1.forEach { modal1 ->
                                if (modal1.idType != ChronicListFragment.NO_PAIN) {
                                    pain.add(ActivitiesItem(modal1.idType))
                                }
                            }
                            viewModel.userPreferences?.data?.data?.pains = pain
                        }
                    }
                    1 -> {
                        fragment.getAllSelectedItems()?.let { list1 ->
                            val ailments = mutableListOf<ActivitiesItem>()
                            list1.forEach { modal1 ->
                                if (modal1.idType != ChronicListFragment.NO_AILMENTS) {
                                    ailments.add(ActivitiesItem(modal1.idType))
                                }
                            }
                            viewModel.userPreferences?.data?.data?.ailments = ailments
                        }
                    }
                    else -> {
                        fragment.getAllSelectedItems()?.let { list1 ->
                            val wellness = mutableListOf<ActivitiesItem>()
                            list1.forEach { modal1 ->
                                wellness.add(ActivitiesItem(modal1.idType))
                            }
                            viewModel.userPreferences?.data?.data?.wellness = wellness
                        }
                    }
                }
            }
        }
    }

    /**
     * The next step depends on the mode: preference modes go back, and onboarding moves on to its
     * loading screen. Other modes do nothing here.
     */
    private fun setAAPWResponseAction() {
        if (args.painAction == PainAction.PREFERENCE_ADD_PAIN.name
            || args.painAction == PainAction.PREFERENCE_EDIT_PAIN.name) {
            findNavController().navigateUp()
        } else if (args.painAction == PainAction.FOR_YOU_ON_BOARDING_QUESTION.name) {
            if (BasePersonalizationFragment.forYouFlow == ForYouFlow.GET_START) {
                // commit writes the activity_added flag synchronously, before navigating away.
                val editor = PrefManager.preferences.edit()
                editor.putBoolean("activity_added", true)
                editor.commit()
                findNavController().navigate(R.id.action_chronicPainFragmentGetStart_to_forYouLoadingFragment)
            } else {
                findNavController().navigate(ChronicPainFragmentDirections.actionPainFragmentToOnForYouOnBoardingLoadingFragment())
            }
        }
    }

    /**
     * Sends the idType of every checked item. On success the loader stays up while recent
     * activities are refetched; a null body hides it and stays on this screen.
     */
    private fun setAPW(action: String) {
        showLoading()
        val activities = mutableListOf<String>()
        getAllCheckedChallenges().forEach {
            activities.add(it.idType)
        }

        viewModel.setAPW(activities).observe(viewLifecycleOwner) {
            if (it is ApiResponse.Success) {
                if (it.data != null) {
                    debugLog("Success...")
                    getRecentActivities(action, null)
                } else {
                    hideLoading()
                }
            } else {
                hideLoading()
                CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                    .show(requireActivity())
            }
        }
    }

    /**
     * The window runs from 48 hours before now to now. For example, a call at 10:00 asks from
     * 10:00 two days earlier up to 10:00 now, both formatted with apiDateFormat.
     */
    private fun getRecentActivities(action: String, apw: AAPWModel?) {
        val fromDate = Calendar.getInstance()
        fromDate.add(Calendar.HOUR_OF_DAY, -48)
        val fromStringDate = apiDateFormat.format(fromDate.time.time)

        val toDate = Calendar.getInstance()
        val toStringDate = apiDateFormat.format(toDate.time)

        viewModel.getRecentActivities(fromStringDate, toStringDate, true)
            .observe(viewLifecycleOwner) {
                if (it is ApiResponse.Success) {
                    hideLoading()
                    if (it.data != null) {
                        debugLog("Success...")
                        // Each known action stores its bundle under "add_activity_result" for the
                        // previous destination. An unknown action stores nothing but still
                        // navigates up.
                        when (action) {
                            "edit_pain" -> setNavigationResult(getPreparedBundle("edit_pain", apw), "add_activity_result")
                            "add_pain" -> setNavigationResult(getPreparedBundle("add_pain", apw), "add_activity_result")
                            "remove_pain" -> setNavigationResult(getPreparedBundle("remove_pain", apw), "add_activity_result")
                        }
                        findNavController().navigateUp()
                    }
                } else {
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                        .show(requireActivity())
                }
            }
    }

    /**
     * Needs the recent item's id; without one, no request is sent.
     */
    private fun deleteAPW(action: String) {
        showLoading()
        viewModel.recentActivities?.data?.data?.apw?.id?.let {
            viewModel.deleteAPW(it).observe(viewLifecycleOwner) {
                if (it is ApiResponse.Success) {
                    if (it.data != null) {
                        debugLog("Success...")
                        // Looks up the model matching the deleted item's type and name, so the
                        // result bundle can still carry its name and icon.
                        val type = viewModel.recentActivities?.data?.data?.apw?.type ?: ""
                        val name = viewModel.recentActivities?.data?.data?.apw?.name ?: ""
                        val model = SupportedActivitiesChallenges.getMatchAPW(type, name)
                        getRecentActivities(action, model)
                    } else {
                        hideLoading()
                    }
                } else {
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                        .show(requireActivity())
                }
            }
        }
    }

    /**
     * Replaces the recent item with the given id by the currently checked idTypes. On success it
     * refetches recent activities, as setAPW does.
     */
    private fun editAPW(action: String) {
        showLoading()
        val activities = mutableListOf<String>()
        getAllCheckedChallenges().forEach {
            activities.add(it.idType)
        }
        viewModel.recentActivities?.data?.data?.apw?.id?.let {
            viewModel.editAPW(it, activities).observe(viewLifecycleOwner) {
                if (it is ApiResponse.Success) {
                    if (it.data != null) {
                        debugLog("Success...")
                        getRecentActivities(action, null)
                    } else {
                        hideLoading()
                    }
                } else {
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                        .show(requireActivity())
                }
            }
        }
    }
}
