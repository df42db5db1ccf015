/*
 * Builds a two-row "add recent" list: row 0 summarizes the latest activity and row 1 the
 * response's apw entry, both filled from a view-model request covering the last 48 hours.
 * onViewCreated sets up the adapter once and starts the fetch. When the fetch succeeds,
 * setRecentActivityData writes names, icons, a duration/distance line and flags into the two
 * adapter rows through provider-specific helpers. It then applies any pending result Bundle and
 * refreshes the list. Tapping a row opens the activity or pain screen with an add or edit action,
 * and results from those screens come back through resultHandle, which refetches before marking
 * the row.
 */
package com.miravo.ui.home.foryou.addrecent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentAddRecentBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.addrecent.GetRecentActivitiesResponse
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.ui.home.foryou.ForYouFragmentDirections
import com.miravo.ui.home.foryou.duration.AddEditActivityDialogFragment
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.apiDateFormat
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import java.util.Calendar
import java.util.Locale

class AddRecentFragment : BasePersonalizationFragment() {

    /**
     * Kept after the view is destroyed, so onCreateView can hand back the same root and the
     * adapter's rows survive a return to this screen.
     */
    private var binding: FragmentAddRecentBinding? = null
    private lateinit var viewModel: ActivitiesPainViewModel
    private var addRecentListAdapter: AddRecentListAdapter? = null
    /**
     * Per-row display state; resultHandleAfterApiCall uses the same values for the pain row as for
     * the activity row.
     */
    enum class AddRecentState {
        ADD_ACTIVITY, REMOVE_ACTIVITY, DEFAULT, EDIT_ACTIVITY
    }

    /**
     * The string constants are the values expected under BUNDLE_RESULT_TYPE and for the activity's
     * healthProvider; addRecentState lives in the companion, so it is shared by every instance.
     */
    companion object {
        const val DEFAULT = "default"
        const val ADD_ACTIVITY = "add_activity"
        const val ADD_PAIN = "add_pain"
        const val REMOVE_ACTIVITY = "remove_activity"
        const val REMOVE_PAIN = "remove_pain"
        const val EDIT_ACTIVITY = "edit_activity"
        const val EDIT_PAIN = "edit_pain"
        const val ACTIVITY_PAIN_RESULT = "add_activity_result"
        const val BUNDLE_RESULT_TYPE = "bundle_result_type"
        const val BUNDLE_ITEM_NAME = "bundle_item_name"
        const val BUNDLE_ITEM_ICON = "bundle_item_icon"
        const val HEALTH_PROVIDER_STRAVA = "Strava"
        const val HEALTH_PROVIDER_THERABODY = "Therabody"
        const val HEALTH_PROVIDER_APPLE_HEALTH = "Apple Health"
        const val HEALTH_PROVIDER_GOOGLE_FIT = "Google Fit"
        var addRecentState: AddRecentState = AddRecentState.DEFAULT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this)[ActivitiesPainViewModel::class.java]

        // A cached root may still be attached to a parent that is running an exit transition;
        // endViewTransition is called on that parent so the same view can be returned and
        // reattached.
        binding?.also {
            if (it.root.parent != null) {
                (it.root.parent as ViewGroup).endViewTransition(it.root)
            }
            return it.root
        }

        binding = FragmentAddRecentBinding.inflate(inflater)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        getRecentActivities()
    }

    private fun setAdapter() {
        // Runs only when no adapter is attached yet, so a reused binding keeps its adapter, list
        // contents and decoration instead of getting a second divider.
        if (binding!!.rvAddRecent.adapter == null) {

            ActivitiesPainViewModel.resetRecentActivities()

            binding!!.rvAddRecent.apply {
                layoutManager = LinearLayoutManager(context)
                addRecentListAdapter = AddRecentListAdapter(requireContext())
                adapter = addRecentListAdapter
                val dividerItemDecoration =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                ContextCompat.getDrawable(
                    binding!!.rvAddRecent.context, R.drawable.item_divider_white_add_recent
                )?.let { dividerItemDecoration.setDrawable(it) }
                addItemDecoration(dividerItemDecoration)

                // Row order matters: navigation and every allList.get call treat index 0 as the
                // activity row and index 1 as the pain/apw row.
                addRecentListAdapter?.setList(SupportedActivitiesChallenges.getAddRecentList())
                // The adapter's position argument is passed on as the item id, and its last
                // argument says whether the row is in edit mode.
                addRecentListAdapter?.setOnClickListener { _, position, _, type ->
                    navigation(position, type)
                }
            }
        }
    }

    /**
     * Position 0 opens the activities screen and any other position opens the pain screen; the
     * action's enum name is passed as the navigation argument, choosing the edit or add variant
     * from isEdit.
     */
    private fun navigation(itemID: Int, isEdit: Boolean) {
        if (itemID == 0) {
            findNavController().navigate(
                ForYouFragmentDirections.actionForYouFragmentToForyouActivitiesFragment(
                    if (isEdit)
                        ActivityAction.ADD_RECENT_EDIT_ACTIVITY.name
                    else
                        ActivityAction.ADD_RECENT_ADD_ACTIVITY.name
                )
            )
        } else {
            findNavController().navigate(
                ForYouFragmentDirections.actionForYouFragmentToChronicPainFragment(
                    if (isEdit)
                        PainAction.ADD_RECENT_EDIT_PAIN.name
                    else
                        PainAction.ADD_RECENT_ADD_PAIN.name
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom navigation is shown again when returning from the
        // pushed screens.
        isShowBottomNavigation(true)
    }

    /**
     * Entry point for a result Bundle: data is fetched again first, and the Bundle is applied only
     * after the fresh response has been written into the rows, so the API fields cannot overwrite
     * the result state.
     */
    fun resultHandle(value: Bundle) {
        getRecentActivities(value)
    }

    private fun resultHandleAfterApiCall(value: Bundle) {
        // Activity results mark row 0 and pain results mark row 1; a missing or unknown result
        // type changes nothing.
        when (value.getString(BUNDLE_RESULT_TYPE)) {
            EDIT_ACTIVITY -> {
                addRecentListAdapter?.allList?.get(0)?.viewItemState = AddRecentState.EDIT_ACTIVITY
                setNameAndIcon(0, value)
            }

            EDIT_PAIN -> {
                addRecentListAdapter?.allList?.get(1)?.viewItemState = AddRecentState.EDIT_ACTIVITY
                setNameAndIcon(1, value)
            }

            REMOVE_ACTIVITY -> {
                addRecentListAdapter?.allList?.get(0)?.viewItemState = AddRecentState.REMOVE_ACTIVITY
                setNameAndIcon(0, value)
            }

            ADD_PAIN -> {
                addRecentListAdapter?.allList?.get(1)?.viewItemState = AddRecentState.ADD_ACTIVITY
                setNameAndIcon(1, value)
            }

            REMOVE_PAIN -> {
                addRecentListAdapter?.allList?.get(1)?.viewItemState = AddRecentState.REMOVE_ACTIVITY
                setNameAndIcon(1, value)
            }

            ADD_ACTIVITY -> {
                addRecentListAdapter?.allList?.get(0)?.viewItemState = AddRecentState.ADD_ACTIVITY
                setNameAndIcon(0, value)
            }
        }
    }

    private fun setNameAndIcon(position: Int, value: Bundle) {
        // A missing name becomes an empty title, and a missing icon gives getInt's default of 0.
        addRecentListAdapter?.allList?.get(position)?.infoTitleAddRemove =
            (value.getString(BUNDLE_ITEM_NAME) ?: "")
        addRecentListAdapter?.allList?.get(position)?.infoIconAddRemove =
            value.getInt(BUNDLE_ITEM_ICON)
    }

    private fun getRecentActivities(value: Bundle? = null) {
        // The spinner is shown only while the view model holds no earlier response, so refetches
        // triggered by resultHandle update the rows without a loading overlay.
        if (!viewModel.isRecentActivitiesResponse()) {
            showLoading()
        }
        // Look back over the last 48 hours
        val c1 = Calendar.getInstance()
        // For example, a call at 10:00 on one day requests the range from 10:00 two days earlier
        // up to the current time.
        c1.add(Calendar.HOUR_OF_DAY, -48)
        val startTime = apiDateFormat.format(c1.time.time)

        val c2 = Calendar.getInstance()
        val endTime = apiDateFormat.format(c2.time)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.getRecentActivities(startTime, endTime).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    hideLoading()
                    // A success with null data hides the loader but leaves the rows and any
                    // pending Bundle untouched.
                    it.data?.also { data ->
                        debugLog("Success...")
                        setRecentActivityData(data, value)
                    }
                }

                else -> {
                    // Every non-success response is shown to the user as an error snackbar
                    // carrying the response message.
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity()).show(
                        requireActivity()
                    )
                }
            }
        }
    }

    private fun setRecentActivityData(data: GetRecentActivitiesResponse?, value: Bundle? = null) {
        // Whether row 0 is filled depends on the passed response, but every helper reads the
        // activity from viewModel.recentActivities, so both must refer to the same response.
        data?.data?.activity?.also {
            addRecentListAdapter?.allList?.get(0)?.recentActivityType = (getActivityName())
            addRecentListAdapter?.allList?.get(0)?.recentActivityImg = (getActivityIcon())
            addRecentListAdapter?.allList?.get(0)?.recentActivityDesc =
                (getActivityDurationDistance())
            addRecentListAdapter?.allList?.get(0)?.healthProvider =
                (viewModel.recentActivities?.data?.data?.activity?.healthProvider ?: "")
            // When no activity is present only the type is cleared, so the image, description,
            // provider and flags keep whatever they held before.
            addRecentListAdapter?.allList?.get(0)?.isEditShown = (isEditShown())
            // True for every provider except the THERABODY constant, including when the provider
            // is null.
            addRecentListAdapter?.allList?.get(
                0
            )?.isThirdPartyIcon = (viewModel.recentActivities?.data?.data?.activity?.healthProvider != HEALTH_PROVIDER_THERABODY)
        } ?: run {
            addRecentListAdapter?.allList?.get(0)?.recentActivityType = ("")
        }

        // Title and image both come from the entry getMatchAPW returns for the apw type and name,
        // with null fields passed as empty strings.
        data?.data?.apw?.also { apw ->
            addRecentListAdapter?.allList?.get(1)?.recentActivityType =
                (SupportedActivitiesChallenges.getMatchAPW(apw.type ?: "", apw.name ?: "").displayName)
            addRecentListAdapter?.allList?.get(1)?.recentActivityImg =
                (SupportedActivitiesChallenges.getMatchAPW(apw.type ?: "", apw.name ?: "").image)
        } ?: run {
            addRecentListAdapter?.allList?.get(1)?.recentActivityType = ("")
        }

        value?.also { bundle ->
            resultHandleAfterApiCall(bundle)
        }

        // Refreshed once, after both rows and any result state are written.
        addRecentListAdapter?.notifyDataSetChanged()
    }

    /**
     * Input is in minutes. For example, 125 becomes 2 hours 5 minutes, shown as hr and min text,
     * while 60 shows hours only because the zero minutes are dropped. Values between 0 and 60 are
     * truncated, so 30.7 shows 30 min. Zero or negative values go to the Float overload.
     */
    private fun getDurationValue(durationGet: Float): String {
        return if (durationGet >= 60) {
            val durationTotal = durationGet.toInt()
            val hour = durationTotal / 60
            val minutes = durationTotal % 60
            getDuration(hour, minutes)
        } else if (durationGet > 0) {
            getDuration(0, durationGet.toInt())
        } else {
            getDuration(durationGet)
        }
    }

    /**
     * The distance is treated as meters and shown in miles. For example, 5000 m gives 3.1068...,
     * formatted to "3.11", shown as " • 3.11" plus the lowercased mile string; a null or
     * non-positive distance gives "".
     */
    private fun getDistanceByMeter(): String {

        return if (viewModel.recentActivities?.data?.data?.activity?.distance != null) {
            if (viewModel.recentActivities?.data?.data?.activity?.distance!! > 0.0) {
                val distance =
                    String.format(Locale.US, "%.2f", getMeterToMile(viewModel.recentActivities?.data?.data?.activity?.distance))
                        .toDouble()
                " \u2022 $distance${requireActivity().getString(R.string.add_edit_activity_mile).lowercase(Locale.getDefault())}"
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private fun getDuration(durationGet: Float): String {
        // Exactly zero gives "0" plus the minute text. Other values are rounded to one decimal, so
        // -2.34 gives "-2.3" plus the minute text.
        return if (durationGet == 0.0f) {
            "0${requireActivity().getString(R.string.add_edit_activity_min)}"
        } else {
            val newDuration = String.format(Locale.US, "%.1f", durationGet).toDouble()
            String.format(
                Locale.US, "%s%s", newDuration.toString(), requireActivity().getString(R.string.add_edit_activity_min)
            )
        }
    }

    private fun getDistance(): String {
        // A distance is appended only when the activity type matches a list entry whose isDistance
        // is set; a null distanceUnit or empty value gives "".
        return if (SupportedActivitiesChallenges.getMatchModel(
                SupportedActivitiesChallenges.getAllActivitiesList(),
                viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
            ).isDistance
        ) {
            viewModel.recentActivities?.data?.data?.activity?.distanceUnit?.let {
                getDistanceValue(
                    it
                )
            }?.takeIf { it.isNotEmpty() }?.let { " \u2022 $it" } ?: ""
        } else {
            ""
        }
    }

    private fun getDistanceValue(distanceType: String): String {
        // A null distance returns "" at once. Otherwise the value is rounded to one decimal
        // through text and back, so 12.345 becomes "12.3" and 5 becomes "5.0", followed by the
        // lowercased mile or kilometre text.
        val distance = String.format(
            Locale.US, "%.1f", viewModel.recentActivities?.data?.data?.activity?.distance ?: return ""
        ).toDouble()
        // Only an exact match with the DISTANCE_UNIT_MI constant selects miles; every other unit
        // string falls back to kilometres.
        return if (AddEditActivityDialogFragment.DISTANCE_UNIT_MI == distanceType) {
            String.format(
                Locale.US, "%s%s",
                distance.toString(),
                requireActivity().getString(R.string.add_edit_activity_mile).lowercase(Locale.getDefault())
            )
        } else {
            String.format(
                Locale.US, "%s%s",
                distance.toString(),
                requireActivity().getString(R.string.add_edit_activity_km).lowercase(Locale.getDefault())
            )
        }
    }

    private fun getDuration(hour: Int, minute: Int) =
        if (hour > 0 && minute > 0) {
            String.format(
                Locale.US,
                "%s%s %s%s",
                hour.toString(),
                requireActivity().getString(R.string.add_edit_activity_hr),
                minute.toString(),
                requireActivity().getString(R.string.add_edit_activity_min)
            )
        } else if (hour > 0) {
            String.format(
                Locale.US,
                "%s%s",
                hour.toString(),
                requireActivity().getString(R.string.add_edit_activity_hr)
            )
        } else if (minute > 0) {
            String.format(
                Locale.US,
                "%s%s",
                minute.toString(),
                requireActivity().getString(R.string.add_edit_activity_min)
            )
        } else ""

    /**
     * For the three providers in the first branch, a recognized activity type (non-empty idType)
     * shows its display name and an unrecognized one shows the raw activityType. For the THERABODY
     * constant the matched display name is used as is, and a null or other provider gives "".
     */
    private fun getActivityName(): String {
        return viewModel.recentActivities?.data?.data?.activity?.healthProvider?.let {
            when (it) {
                HEALTH_PROVIDER_STRAVA, HEALTH_PROVIDER_APPLE_HEALTH, HEALTH_PROVIDER_GOOGLE_FIT -> {
                    return if (SupportedActivitiesChallenges.getMatchModel(
                            SupportedActivitiesChallenges.getAllActivitiesList(),
                            viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
                        ).idType != ""
                    ) {
                        SupportedActivitiesChallenges.getMatchModel(
                            SupportedActivitiesChallenges.getAllActivitiesList(),
                            viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
                        ).displayName
                    } else {
                        viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
                    }
                }

                HEALTH_PROVIDER_THERABODY -> {
                    return SupportedActivitiesChallenges.getMatchModel(
                        SupportedActivitiesChallenges.getAllActivitiesList(),
                        viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
                    ).displayName
                }

                else -> {
                    ""
                }
            }
        }
            ?: ""
    }

    private fun getActivityIcon(): Int {
        // A null activity, a null provider or an unlisted provider all give 0; one provider takes
        // the matched activity's image and the others a fixed provider drawable.
        return viewModel.recentActivities?.data?.data?.activity?.let {
            viewModel.recentActivities?.data?.data?.activity?.healthProvider?.let {
                when (it) {
                    HEALTH_PROVIDER_THERABODY -> {
                        SupportedActivitiesChallenges.getMatchModel(
                            SupportedActivitiesChallenges.getAllActivitiesList(),
                            viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
                        ).image
                    }

                    HEALTH_PROVIDER_STRAVA -> {
                        R.drawable.ic_strava
                    }

                    HEALTH_PROVIDER_APPLE_HEALTH -> {
                        R.drawable.ic_feed_apple_health
                    }

                    HEALTH_PROVIDER_GOOGLE_FIT -> {
                        R.drawable.ic_google_fit
                    }

                    else -> {
                        0
                    }
                }
            }

        } ?: 0
    }

    private fun getActivityDurationDistance(): String {
        return viewModel.recentActivities?.data?.data?.activity?.healthProvider?.let {
            when (it) {

                // For this branch and the GOOGLE_FIT branch, duration is taken as seconds and
                // distance as meters. For example, 3690 s becomes 61.5 min, shown as 1 hr 1 min,
                // followed by the mile distance.
                HEALTH_PROVIDER_STRAVA -> {
                    getDurationValue(getSecondToMinute(viewModel.recentActivities?.data?.data?.activity?.duration ?: 0)) + getDistanceByMeter()
                }

                HEALTH_PROVIDER_THERABODY -> {
                    // Here the duration is already in minutes and the distance uses the activity's
                    // own unit through getDistance.
                    val duration = getDurationValue((viewModel.recentActivities?.data?.data?.activity?.duration ?: 0).toFloat())
                    return "$duration${getDistance()}"
                }

                HEALTH_PROVIDER_APPLE_HEALTH -> {
                    // Writes the mile unit into the shared response before getDistance reads it,
                    // so this provider's distance is always labelled in miles and the stored unit
                    // stays changed.
                    viewModel.recentActivities?.data?.data?.activity?.distanceUnit =
                        AddEditActivityDialogFragment.DISTANCE_UNIT_MI
                    val duration = getDurationValue((viewModel.recentActivities?.data?.data?.activity?.duration ?: 0).toFloat())
                    return "$duration${getDistance()}"
                }

                HEALTH_PROVIDER_GOOGLE_FIT -> {
                    getDurationValue(getSecondToMinute(viewModel.recentActivities?.data?.data?.activity?.duration ?: 0)) + getDistanceByMeter()
                }

                else -> {
                    ""
                }
            }

        } ?: ""
    }

    /**
     * The edit control shows only when the activity type matches a known entry (non-empty idType)
     * and the provider is neither of the two checked by isThirdPartyProvider.
     */
    private fun isEditShown(): Boolean {
        val isTherapidoService = SupportedActivitiesChallenges.getMatchModel(
            SupportedActivitiesChallenges.getAllActivitiesList(),
            viewModel.recentActivities?.data?.data?.activity?.activityType ?: ""
        ).idType != ""

        return isTherapidoService && !isThirdPartyProvider()
    }

    private fun isThirdPartyProvider(): Boolean {
        return viewModel.recentActivities?.data?.data?.activity?.healthProvider == HEALTH_PROVIDER_GOOGLE_FIT || viewModel.recentActivities?.data?.data?.activity?.healthProvider == HEALTH_PROVIDER_APPLE_HEALTH
    }

    private fun getMeterToMile(meter: Double?): Double? {
        // Null passes through as null; for example, 1609.344 m gives about 1.0 mile.
        return meter?.times(0.000621371192)
    }

    private fun getSecondToMinute(seconds: Int): Float {
        // Float division keeps fractions, so 90 s becomes 1.5 min rather than 1.
        return seconds / 60.0f
    }
}
