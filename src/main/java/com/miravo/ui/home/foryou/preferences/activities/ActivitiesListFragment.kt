/*
 * Shows a selectable list of activities and handles it in one of several ways, chosen by the
 * activityAction navigation argument. The list is built once: setUpList creates the adapter, fills
 * it and wires item clicks. setAction then sets the titles, the save button and the back behaviour
 * for the chosen flow. In the preference and onboarding flows, selections are loaded from and
 * saved to the view model's preferences calls. In the recent-activity flows, an add/edit dialog is
 * opened, and its result goes back to the previous screen as a navigation result. Both branches
 * read the adapter that setUpList must have created first.
 */
package com.miravo.ui.home.foryou.preferences.activities

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentForyouActivitiesBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.api.retrofit.model.foryou.apw.AAPWPreferencesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.ActivitiesItem
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.ui.home.foryou.duration.AddEditActivityDialogFragment
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.home.foryou.preferences.adapter.AddActivityAdapter
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.debugLog
import com.miravo.utils.setNavigationResult
import com.miravo.widget.CustomSnackBar

class ActivitiesListFragment : BasePersonalizationFragment() {
    private lateinit var binding: FragmentForyouActivitiesBinding
    /**
     * Created only in setupList, so it stays null until the list has been set up; every later use
     * goes through a safe call.
     */
    private var addActivityAdapter: AddActivityAdapter? = null
    private lateinit var viewModel: ActivitiesPainViewModel
    /**
     * activityAction is a plain string compared against ActivityAction enum names, so a value
     * matching no name falls through every when without a branch running.
     */
    private val args by navArgs<ActivitiesListFragmentArgs>()

    companion object {
        // This is the idType of the first entry in the shared activities list, which acts as an
        // exclusive "no activity" choice. prepareList removes that same index-0 entry in the
        // recent-activity flows, so there it never appears.
        val NO_ACTIVITY_REGULAR_ACTIVITIES = SupportedActivitiesChallenges.getAllActivitiesList()[0].idType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so each new fragment instance starts with its own cached
        // preferences and recentActivities.
        viewModel = ViewModelProvider(this)[ActivitiesPainViewModel::class.java]
        // When the view is recreated for the same fragment instance, for example on return from
        // the back stack, the old binding and root are reused. endViewTransition finishes any
        // pending removal of that root from its old parent so it can be returned again. Because
        // the RecyclerView keeps its adapter, the adapter-null checks below skip rebuilding, and
        // the user's selection survives.
        if (::binding.isInitialized) {
            (binding.root.parent as ViewGroup?)?.endViewTransition(binding.root)
        } else {
            binding = FragmentForyouActivitiesBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets the default progress state. setAction, which runs later, may call
        // setOnBoardingProgress again and override it for its flow.
        setOnBoardingProgress(isVisibleProgress = false, isBackArrowVisible = false, isOnlyBack = false, progressValue = 30)
        // Must run before setAction, because setAddRecentEdit and getAAPWPreferences read
        // selections from addActivityAdapter, which setupList creates.
        setUpList()
        binding.imgBack.setOnClickListener { findNavController().navigateUp() }
        setAction()
    }

    private fun setUpList() {
        // Only the recent-edit flow builds the adapter in edit mode. Every other action passes the
        // default false.
        if (args.activityAction == ActivityAction.ADD_RECENT_EDIT_ACTIVITY.name) {
            if (binding.rvActivities.adapter == null) {
                setupList(true)
            }
        } else {
            if (binding.rvActivities.adapter == null) {
                setupList()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isShowBottomNavigation(false)
    }

    private fun setAction() {
        args.activityAction.let { action ->
            when (action) {
                ActivityAction.ADD_RECENT_ADD_ACTIVITY.name -> { setAddRecentAddView() }
                ActivityAction.PREFERENCE_ADD_ACTIVITY.name, ActivityAction.PREFERENCE_EDIT_ACTIVITY.name -> { setPreferenceAddEditView() }
                ActivityAction.ADD_RECENT_EDIT_ACTIVITY.name -> { setAddRecentEdit() }
                ActivityAction.FOR_YOU_ON_BOARDING_QUESTION.name -> {
                    // The fetch only starts the request and observer, and results arrive later.
                    // That is why the view setup on the next line can run first in practice.
                    getAAPWPreferences()
                    setOnBoardingQuestionView()
                }
            }
        }
    }

    private fun setupList(isActivityEdit: Boolean = false) {
        // This check guards against adding a second adapter and a second divider decoration when
        // the view is reused.
        if(binding.rvActivities.adapter == null) {
            binding.rvActivities.layoutManager = LinearLayoutManager(binding.rvActivities.context)
            addActivityAdapter = AddActivityAdapter(requireContext(), isActivityEdit)
            binding.rvActivities.adapter = addActivityAdapter
            val dividerItemDecoration = DividerItemDecoration(binding.rvActivities.context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(
                binding.rvActivities.context, R.drawable.item_divider_add_activity
            )?.let { dividerItemDecoration.setDrawable(it) }
            binding.rvActivities.addItemDecoration(dividerItemDecoration)

            prepareList()
            // prepareList only hands data to the adapter, so a full refresh is forced here before
            // the button colour is computed from the selection.
            addActivityAdapter?.notifyDataSetChanged()
            setSaveButtonColor()
            addActivityAdapter?.setOnClickListener(object : AddActivityAdapter.OnClickListener{
                override fun onEditClickListener(item: AAPWModel, position: Int) {
                    showAddActivityDialog(isActivityEdit, item.idType, item.isDistance)
                }

                override fun onItemClickListener(item: AAPWModel, position: Int) {
                    args.activityAction.also { action ->
                        when (action) {
                            // In these multi-select flows, the "no activity" entry excludes every
                            // other choice. Tapping it makes it the single selection. Tapping any
                            // other item first clears the "no activity" entry and then toggles the
                            // tapped item. For example, with "no activity" selected, tapping B
                            // leaves only B selected.
                            ActivityAction.FOR_YOU_ON_BOARDING_QUESTION.name, ActivityAction.PREFERENCE_ADD_ACTIVITY.name, ActivityAction.PREFERENCE_EDIT_ACTIVITY.name -> {
                                if (item.idType == NO_ACTIVITY_REGULAR_ACTIVITIES) {
                                    addActivityAdapter?.setSingleItemSelected(position)
                                } else {
                                    // Remove single activity selection
                                    addActivityAdapter?.let { adapter ->
                                        adapter.getList()?.let { list ->
                                            list.forEachIndexed { position, item ->
                                                if (item.idType == NO_ACTIVITY_REGULAR_ACTIVITIES) {
                                                    item.isSelected = false
                                                    addActivityAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }
                                    }
                                    addActivityAdapter?.setMultipleItemSelected(position)
                                }
                            }
                            ActivityAction.ADD_RECENT_ADD_ACTIVITY.name -> {
                                // Recent-add keeps a single selection and opens the add dialog
                                // straight away for the tapped activity.
                                addActivityAdapter?.setSingleItemSelected(position)
                                showAddActivityDialog(isActivityEdit, item.idType, item.isDistance)
                            }
                            ActivityAction.ADD_RECENT_EDIT_ACTIVITY.name -> {
                                addActivityAdapter?.setSingleItemSelected(position)
                                // setAddRecentEdit marks the activity being edited with
                                // isEditActivity. Tapping that entry again only reselects it,
                                // while tapping a different activity opens the dialog for it.
                                if (!item.isEditActivity) {
                                    showAddActivityDialog(isActivityEdit, item.idType, item.isDistance)
                                }
                            }
                            else -> addActivityAdapter?.setSingleItemSelected(position)
                        }
                    }
                    // The button colour is refreshed after every tap, whichever branch ran.
                    setSaveButtonColor()
                }
            })
        }
    }

    /**
     * activityName is passed the item's idType. The dialog's Remove and Save both post a bundle
     * under the key "add_activity_result" to the previous destination and then close this screen.
     * Cancel keeps the screen open but clears the selection.
     */
    private fun showAddActivityDialog(isActivityEdit:Boolean, activityName: String, isDistance: Boolean) {
        val addActivityDialog = AddEditActivityDialogFragment.newInstance(isActivityEdit, activityName, isDistance)
        addActivityDialog.setOnClickListener(object :
            AddEditActivityDialogFragment.OnClickListener{
            override fun onRemoveClickListener() {
                this@ActivitiesListFragment.setNavigationResult(getPreparedBundle("remove_activity"), "add_activity_result")
                findNavController().navigateUp()
            }

            override fun onSaveClickListener() {
                if (isActivityEdit) {
                    this@ActivitiesListFragment.setNavigationResult(getPreparedBundle("edit_activity"), "add_activity_result")
                } else {
                    this@ActivitiesListFragment.setNavigationResult(getPreparedBundle("add_activity"), "add_activity_result")
                }
                findNavController().navigateUp()
            }

            override fun onCancelClickListener() {
                addActivityAdapter?.clearCheck()
                setSaveButtonColor()
            }

        })
        // The dialog is shown on the activity's fragment manager rather than this fragment's child
        // manager.
        addActivityDialog.show(requireActivity().supportFragmentManager, "DeviceManageDialogHostFragment")
    }

    private fun setSaveButtonColor() {
        // This only changes the colour: black when any item is checked, grey otherwise. Each save
        // click handler still checks the selection again itself.
        if (addActivityAdapter?.isCheckedAnyItem == true) {
            binding.btnSave.setBackgroundColor(
                ContextCompat.getColor(requireActivity(), R.color.black)
            )
        } else {
            binding.btnSave.setBackgroundColor(
                ContextCompat.getColor(requireActivity(), R.color.battleshipGrey)
            )
        }
    }

    private fun setAddRecentAddView() {
        binding.txtMainTitle.text = requireActivity().getString(R.string.activity_add_recent)
        binding.btnSave.text = requireActivity().getString(R.string.activity_add)
        setOnBoardingProgress(
            isVisibleProgress = false,
            isBackArrowVisible = false,
            isOnlyBack = false,
            progressValue = 30,
            setOnBackListener = { findNavController().navigateUp() })
        // In recent-add, saving just closes the screen when something is selected. The actual
        // result is sent by the dialog callbacks.
        binding.btnSave.setOnClickListener {
            if (addActivityAdapter?.isCheckedAnyItem == true) {
                findNavController().navigateUp()
            }
        }
    }

    private fun setPreferenceAddEditView() {
        binding.txtMainTitle.text = requireActivity().getString(R.string.foryou_preferences_activities)
        binding.btnSave.text = requireActivity().getString(R.string.add_edit_activity_save)
        // Saving here sends the full preference list through setAAPWPreferences, which does
        // nothing if no item is selected.
        binding.btnSave.setOnClickListener {
            setAAPWPreferences()
        }
        getAAPWPreferences()
        setSaveButtonColor()
    }

    private fun setAddRecentEdit() {
        binding.btnSave.text = requireActivity().getString(R.string.foryou_preferences_save_activity)
        binding.txtMainTitle.text = requireActivity().getString(R.string.activity_edit)
        binding.btnSave.setOnClickListener {
            if (addActivityAdapter?.isCheckedAnyItem == true) {
                findNavController().navigateUp()
            }
        }
        // The type of the recent activity being edited is read from the view model's cached
        // recentActivities. If any link in that chain is null, a list holding null is passed for
        // matching.
        val activityType = viewModel.recentActivities?.data?.data?.activity?.activityType
        addActivityAdapter?.setMatchItemSelected(listOf(activityType))
        // The first selected item is marked as the one being edited, which is what the tap check
        // in onItemClickListener compares against.
        addActivityAdapter?.allSelectedItems?.get(0)?.isEditActivity = true
        setScrollToPosition()
        addActivityAdapter?.notifyDataSetChanged()
        setSaveButtonColor()
        setListAnimation()
    }

    private fun setScrollToPosition() {
        addActivityAdapter?.let { adapter ->
            binding.rvActivities.scrollToPosition(adapter.selectedItemPosition)
        }
    }

    private fun setListAnimation() {
        // Alpha is set to 0 first, so the animator's start value, read from the view on the next
        // line, is 0. The list then fades to fully visible over 1000 ms.
        binding.rvActivities.alpha = 0f
        ObjectAnimator.ofFloat(
            binding.rvActivities,
            "alpha",
            binding.rvActivities.alpha,
            1f
        ).setDuration(1000).start()
    }

    private fun setOnBoardingQuestionView() {
        binding.btnSave.text = requireActivity().getString(R.string.activity_add_activities)
        binding.imgBack.visibility = View.INVISIBLE
        binding.imgBack.isClickable = false
        binding.txtMainTitle.visibility = View.INVISIBLE
        binding.txtTitle.visibility = View.VISIBLE
        binding.txtSubTitle.visibility = View.VISIBLE
        // The GET_START flow shows progress 65 and a Skip button that jumps to the chronic pain
        // screen without saving. Other flows show progress 55 and no skip. In both, Save goes
        // through setAAPWPreferences.
        if (forYouFlow == ForYouFlow.GET_START) {
            setOnBoardingProgress(
                isVisibleProgress = true,
                isBackArrowVisible = true,
                isOnlyBack = false,
                progressValue = 65,
                isSkipVisible = true,
                setOnBackListener = { findNavController().navigateUp() },
                setOnSkipListener = {
                    findNavController().navigate(
                        R.id.action_foryouActivitiesFragment_to_chronicPainFragment
                    )
                })
            binding.btnSave.setOnClickListener { setAAPWPreferences() }
        } else {
            setOnBoardingProgress(isVisibleProgress = true, isBackArrowVisible = true, isOnlyBack = false, progressValue = 55)
            binding.btnSave.setOnClickListener { setAAPWPreferences() }
        }
    }

    private fun prepareList() {
        when(args.activityAction) {
            ActivityAction.ADD_RECENT_ADD_ACTIVITY.name, ActivityAction.ADD_RECENT_EDIT_ACTIVITY.name -> {
                // toMutableList makes a new list, so removing index 0 here does not change the
                // shared list that NO_ACTIVITY_REGULAR_ACTIVITIES is read from.
                SupportedActivitiesChallenges.getAllActivitiesList().toMutableList().run {
                    removeAt(0)
                    addActivityAdapter?.setList(this)
                }
            }
            else -> {
                addActivityAdapter?.setList(SupportedActivitiesChallenges.getAllActivitiesList())
            }
        }
    }

    private fun setForYouFeedFlag(response: AAPWPreferencesResponse) {
        response.data?.run {
            // Both flags are set to true if any of the four categories holds at least one entry.
            // They are never set back to false here, so an empty response leaves earlier values as
            // they were.
            if (!activities.isNullOrEmpty() || !wellness.isNullOrEmpty() || !pains.isNullOrEmpty() || !ailments.isNullOrEmpty()) {
                // activity_added is true when at least one item of any type is saved
                PrefManager.preferences.edit().apply {
                    putBoolean("activity_added", true)
                    // commit writes synchronously, and each flag uses its own editor and commit.
                    commit()
                }
                PrefManager.preferences.edit().apply {
                    putBoolean("for_you_into", true)
                    commit()
                }
            }
        }
    }

    private fun getAAPWPreferences() {
        // The loader is shown only when the view model holds no cached preferences. The request is
        // made in either case, and the observer is tied to the view lifecycle, so it stops when
        // the view is destroyed.
        if (viewModel.userPreferences == null) {
            binding.rvActivities.visibility = View.GONE
            showLoading()
        }
        viewModel.getAAPWPreferences().observe(viewLifecycleOwner) { response ->
            binding.rvActivities.visibility = View.VISIBLE
            when(response) {
                is ApiResponse.Success -> {
                    hideLoading()
                    response.data?.let { data->
                        debugLog("Success...")
                        setForYouFeedFlag(data)
                        // Add all selected items in list to set pre-selected activity
                        val list = arrayListOf<String>()
                        val activities = data.data?.activities
                        if (!activities.isNullOrEmpty()) {
                            activities.forEach { activityItem ->
                                activityItem?.name?.let {
                                    // Names are trimmed so that stray whitespace in the response
                                    // does not stop them matching the adapter's entries.
                                    list.add(it.trim())
                                }
                            }
                        } else {
                            // A user with no saved activities gets the "no activity" entry
                            // preselected, so the list never opens with nothing chosen.
                            list.add(NO_ACTIVITY_REGULAR_ACTIVITIES) // No activities name to manage selection
                        }
                        // The list can still be empty here when activities exist but every name is
                        // null. In that case the preselection, scroll and fade are all skipped.
                        if (list.size > 0) {
                            addActivityAdapter?.setMatchItemSelected(list)
                            addActivityAdapter?.allSelectedItems?.get(0)?.isEditActivity = true
                            setScrollToPosition()
                            addActivityAdapter?.notifyDataSetChanged()
                            setSaveButtonColor()
                            setListAnimation()
                        }
                    }
                }
                else -> {
                    hideLoading()
                    CustomSnackBar.showSnackBar(response.message, true, requireActivity()).show(requireActivity())
                }
            }
        }
    }

    /**
     * The request list contains the selected activity idTypes, leaving out "no activity", followed
     * by the already saved pains, ailments and wellness names, so those go along unchanged. For
     * example, selected activities A and B plus a saved pain P give [A, B, P]. If the view model
     * has no cached preferences, only the activities are included.
     */
    private fun getPreparedList(): List<String> {
        val aapwTagList: ArrayList<String> = ArrayList()

        addActivityAdapter?.allSelectedItems?.forEach {
            if (it.idType != NO_ACTIVITY_REGULAR_ACTIVITIES) {
                aapwTagList.add(it.idType)
            }
        }

        // Keep already added pains and ailments
        viewModel.userPreferences?.data?.data?.pains?.let {
            if (!it.isNullOrEmpty()) {
                it.forEach { painItem ->
                    painItem?.name?.let { name -> aapwTagList.add(name) }
                }
            }
        }

        viewModel.userPreferences?.data?.data?.ailments?.let {
            if(!it.isNullOrEmpty()) {
                it.forEach { ailmentItem ->
                    ailmentItem?.name?.let { name -> aapwTagList.add(name) }
                }
            }
        }

        // Keep already added wellness
        viewModel.userPreferences?.data?.data?.wellness?.let {
            if(!it.isNullOrEmpty()) {
                it.forEach { ailmentItem ->
                    ailmentItem?.name?.let { name -> aapwTagList.add(name) }
                }
            }
        }

        // This happens when only "no activity" is selected and no other preferences are saved.
        if (aapwTagList.size == 0) {
            aapwTagList.add("") // Empty string so the list is never empty
        }
        return aapwTagList
    }

    private fun setAAPWPreferences() {
        // Nothing happens, not even the loader, when no item is selected.
        if ((addActivityAdapter?.allSelectedItems?.size ?: 0) > 0) {
            showLoading()
            viewModel.setAAPWPreferences(getPreparedList()).observe(viewLifecycleOwner) { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        hideLoading()
                        response.data?.let {
                            debugLog("Success...")
                            // After a successful save, the selected activities, minus "no
                            // activity", are written into the cached preferences. A later
                            // getPreparedList or reload therefore sees the new state without a new
                            // request.
                            val activities = arrayListOf<ActivitiesItem>()
                            addActivityAdapter?.allSelectedItems?.let { adapter ->
                                adapter.forEach { aapw ->
                                    if (aapw.idType != NO_ACTIVITY_REGULAR_ACTIVITIES) {
                                        activities.add(ActivitiesItem(aapw.idType))
                                    }
                                }
                            }

                            viewModel.userPreferences?.data?.data?.activities = activities
                            // Navigation happens only when response.data is non-null. A success
                            // with no data hides the loader and leaves the screen as it is.
                            setAAPWResponseAction()
                        }
                    }
                    else -> {
                        hideLoading()
                        CustomSnackBar.showSnackBar(response.message, true, requireActivity()).show(requireActivity())
                    }
                }
            }
        }
    }

    private fun setAAPWResponseAction() {
        // Only the preference and onboarding actions navigate here. Recent-activity actions never
        // reach setAAPWPreferences, so they have no branch.
        args.activityAction.also { action ->
            when (action) {
                ActivityAction.PREFERENCE_ADD_ACTIVITY.name, ActivityAction.PREFERENCE_EDIT_ACTIVITY.name -> { findNavController().navigateUp() }
                ActivityAction.FOR_YOU_ON_BOARDING_QUESTION.name -> {
                    // Both onboarding paths store the same two flags before moving to the chronic
                    // pain screen. GET_START uses a plain action id, while the other path passes
                    // PainAction.FOR_YOU_ON_BOARDING_QUESTION as the argument.
                    if (forYouFlow == ForYouFlow.GET_START) {
                        PrefManager.preferences.edit().apply {
                            putBoolean("activity_added", true)
                            commit()
                        }
                        PrefManager.preferences.edit().apply {
                            putBoolean("for_you_into", true)
                            commit()
                        }
                        findNavController().navigate(R.id.action_foryouActivitiesFragment_to_chronicPainFragment)
                    } else {
                        PrefManager.preferences.edit().apply {
                            putBoolean("activity_added", true)
                            commit()
                        }
                        PrefManager.preferences.edit().apply {
                            putBoolean("for_you_into", true)
                            commit()
                        }
                        findNavController().navigate(ActivitiesListFragmentDirections.actionActivitiesFragmentToChronicPainFragment(PainAction.FOR_YOU_ON_BOARDING_QUESTION.name))
                    }
                }
            }
        }
    }

    /**
     * The bundle is built from the first selected item only. The icon key is added only when that
     * item has an image, and the name may be null.
     */
    private fun getPreparedBundle(resultType: String): Bundle {
        return Bundle().apply {
            putString("bundle_result_type", resultType)
            putString("bundle_item_name", addActivityAdapter?.allSelectedItems?.get(0)?.displayName)
            addActivityAdapter?.allSelectedItems?.get(0)?.image?.let { putInt("bundle_item_icon", it) }
        }
    }
}
