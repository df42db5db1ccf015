/*
 * Shows a bottom sheet for adding an activity record, or for editing or removing the most recent
 * one, by collecting a start date, start time, duration and optional distance. The user's choices
 * are kept in fields: startDateCal, hourDuration and minuteDuration, and wholeNumber,
 * fractionNumber and distanceType. The pickers and DistanceDialog write these fields, and
 * getPreparedModel reads them to build an ActivityModel with units converted per provider. In edit
 * mode, setEditedData seeds the same fields from the view model's recent activity. Save, edit and
 * delete each show a progress dialog, call the view model, then reload the last 48 hours of
 * activities before dismissing and notifying the OnClickListener.
 */
package com.miravo.ui.home.foryou.duration

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.miravo.R
import com.miravo.databinding.DialogAddEditActivityBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.ui.base.BaseBottomSheetDialogFragment
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.home.saved.model.ActivityModel
import com.miravo.utils.ProgressUtils
import com.miravo.utils.apiDateFormat
import com.miravo.utils.debugLog
import com.miravo.utils.getScreenHeight
import com.miravo.utils.toPx
import com.miravo.utils.toString
import com.miravo.widget.CustomSnackBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Arguments must come from newInstance, because the edit, distance and activity-type flags are
 * read from the bundle throughout the fragment.
 */
class AddEditActivityDialogFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogAddEditActivityBinding
    /**
     * Set while a finger is down on the handle view; the sheet callback copies it when a drag
     * starts to decide whether the sheet may leave the expanded state.
     */
    private var isHandleDragging = false
    private var isSheetDragFromHandle = false
    /**
     * Held so that a later onStart can remove this callback before registering a new one.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Starts at the current moment and holds the chosen start date and time; showDate, showTime,
     * setDateTime and getPreparedModel all read or write it.
     */
    private var startDateCal = Calendar.getInstance()
    /**
     * Created on first use and reused, so later openings start from the last chosen duration.
     */
    private var durationPicker: TimePickerDialog? = null
    private var onClickListener: OnClickListener? = null
    private lateinit var viewModel: ActivitiesPainViewModel
    private var dateFormat = "MMMM dd, yyyy"
    /**
     * Edit-mode display of the stored start time in the device's zone, such as 07:05 PM.
     */
    var localDefaultTime: SimpleDateFormat =
        SimpleDateFormat("hh:mm a", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
    var localDefaultDate: SimpleDateFormat =
        SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
    /**
     * wholeNumber and fractionNumber are the two halves of the distance as DistanceDialog returns
     * them, so 3 and 5 mean "3.5"; distanceType 0 is miles and any other value is kilometres.
     */
    var wholeNumber = 0
    var fractionNumber = 0
    var distanceType = 0
    private var hourDuration = 0
    private var minuteDuration = 0
    private var distanceDialog: DistanceDialog? = null

    /**
     * Receives the save, cancel and remove callbacks; every call site tolerates it being unset.
     */
    fun setOnClickListener(clickListener: OnClickListener) {
        this.onClickListener = clickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.setCanceledOnTouchOutside(true)
        binding = DialogAddEditActivityBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, and its recentActivities is the record that
        // edit and remove act on.
        viewModel = ViewModelProvider(this)[ActivitiesPainViewModel::class.java]
        return binding.root
    }

    /**
     * setupListeners must run before setDurationState, because attaching a click listener makes
     * txtSave clickable and setDurationState then has to turn that off while the duration is zero.
     * setEditedData runs last so that edit values replace the defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        animateDialog()
        setTimeToView(
            startDateCal.get(Calendar.HOUR_OF_DAY),
            startDateCal.get(Calendar.MINUTE)
        )
        // The date label shows the current date by default; the time label was set just above from
        // the same calendar.
        requireView().findViewById<AppCompatTextView>(R.id.txtDateValue)
            .text = startDateCal.time.toString(dateFormat)
        hourDuration = 0
        minuteDuration = 0
        setDuration(hourDuration, minuteDuration)
        setDurationState()
        binding.txtMessage.text = getActivityType().displayName?.capitalize()
        // The distance row is shown only when the bundle flag is exactly true; a missing flag
        // hides it.
        binding.groupDistance.isVisible = arguments?.getBoolean(BUNDLE_IS_DISTANCE) == true
        setEditedData()
    }

    /**
     * Save is active only for a non-zero duration: 0h 0m greys it out and blocks clicks, while 0h
     * 5m enables it.
     */
    private fun setDurationState() {
        if (hourDuration + minuteDuration > 0) {
            binding.txtSave.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.bluetooth
                )
            )
            binding.txtSave.isClickable = true
        } else {
            binding.txtSave.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gray_400
                )
            )
            binding.txtSave.isClickable = false
        }
    }

    /**
     * The sheet is configured in onStart because the dialog window and bottom-sheet view exist by
     * then.
     */
    override fun onStart() {
        super.onStart()
        initDialog()
    }

    private fun initDialog() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The cast on the next statements requires the base class to create a BottomSheetDialog;
        // otherwise it throws.
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.run {
            val bottomSheet =
                (this as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // The sheet is sized to 90% of the screen height, so a 2000 px screen gives 1800 px.
            bottomSheet?.layoutParams?.height = (getScreenHeight(requireActivity()) * 0.9).toInt()
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = false
            // onStart can run more than once for one fragment, so the earlier callback is removed
            // first; otherwise callbacks would pile up.
            sheetCallback?.let { behavior.removeBottomSheetCallback(it) }
            sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The source of a drag is captured once, when it starts, from the handle's
                    // touch state.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        isSheetDragFromHandle = isHandleDragging
                    }
                    // Any settle into a state other than expanded is undone unless the drag began
                    // on the handle; only a handle drag can collapse or hide the sheet.
                    if (newState != BottomSheetBehavior.STATE_EXPANDED
                        && newState != BottomSheetBehavior.STATE_DRAGGING
                        && !isSheetDragFromHandle
                    ) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    when (newState) {
                        // Hiding the sheet, which only a handle drag permits, closes the fragment.
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            dismissDialog()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            behavior.addBottomSheetCallback(sheetCallback!!)
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * The first animation has zero duration, so it instantly shifts the root down by 150.toPx() and
     * makes it transparent. The second slides it back up and fades it in after 200 ms. The net
     * translation is zero.
     */
    private fun animateDialog() {
        binding.root.animate()
            .alpha(0f)
            .translationYBy(150.toPx().toFloat())
            .setDuration(0L)
            .start()
        binding.root.animate()
            .alpha(1f)
            .translationYBy((-150).toPx().toFloat())
            .setStartDelay(200L)
            .setDuration(400L)
            .start()
    }

    private fun setupListeners() {
        // Back is handled on key release only, so one press dismisses once, and other keys fall
        // through.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dismissDialog()
                    true
                } else {
                    false
                }
            }
        })
        // Returning true consumes every touch on the handle; the listener only records press and
        // release into isHandleDragging.
        binding.handle.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHandleDragging = true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    isHandleDragging = false
                }
            }
            true
        }
        // The edit flag chooses between updating the existing record and creating a new one.
        binding.txtSave.setOnClickListener {
            if (arguments?.getBoolean(BUNDLE_IS_EDIT) == true) {
                editActivities()
            } else {
                setActivities()
            }
        }
        binding.txtCancel.setOnClickListener {
            // The dialog is dismissed before the cancel callback fires.
            dismissDialog()
            onClickListener?.onCancelClickListener()
        }
        binding.txtDateValue.setOnClickListener { showDate() }
        binding.txtDurationValue.setOnClickListener { showDuration() }
        binding.txtTimeValue.setOnClickListener { showTime() }
        // With no distance chosen yet, the label reads zero followed by the lowercased mile
        // suffix.
        requireView().findViewById<AppCompatTextView>(R.id.txtMileValue)
            .text =
            "0" + requireActivity().getString(R.string.add_edit_activity_mile).toLowerCase()
        binding.txtMileValue.setOnClickListener {
            // The dialog opens at the current distance values; its callback writes the chosen
            // values back into the fields and shows the display string in lowercase.
            distanceDialog =
                DistanceDialog.newInstance(wholeNumber, fractionNumber, distanceType)
            distanceDialog?.setOnClickListener { wholeNumber, fractionNumber, distanceType, displayValue ->
                this@AddEditActivityDialogFragment.wholeNumber = wholeNumber
                this@AddEditActivityDialogFragment.fractionNumber = fractionNumber
                this@AddEditActivityDialogFragment.distanceType = distanceType
                requireView().findViewById<AppCompatTextView>(R.id.txtMileValue).text =
                    displayValue.toLowerCase()
            }
            distanceDialog?.show(childFragmentManager, "SimpleDialog")
        }
        binding.txtRemoveActivity.setOnClickListener {
            deleteActivity()
        }
        // A missing bundle fails the false check and goes to the else branch. There, remove is
        // offered only when the recent record's type equals the requested activity type.
        if (arguments?.getBoolean(BUNDLE_IS_EDIT) == false) {
            handleRemoveView(View.GONE)
        } else {
            if (viewModel.recentActivities?.data?.data?.activity?.activityType ==
                (arguments?.getString(BUNDLE_ACTIVITY_TYPE) ?: "")
            ) {
                handleRemoveView(View.VISIBLE)
            } else {
                handleRemoveView(View.GONE)
            }
        }
    }

    private fun handleRemoveView(visible: Int) {
        binding.txtRemoveActivity.visibility = visible
        binding.viewLineRemoveActivity.visibility = visible
    }

    /**
     * Each step reads viewModel.recentActivities; with no record, the defaults set in
     * onViewCreated remain.
     */
    private fun setEditedData() {
        if (arguments?.getBoolean(BUNDLE_IS_EDIT) == true) {
            setEditDistanceValue()
            setEditDurationValue()
            setDateTime()
        }
    }

    /**
     * A unit of "mi", an empty string or no unit gives 0 (miles), and any other value gives 1
     * (kilometres), which matches the distanceType codes.
     */
    private fun setDistanceUnit(): Int {
        return when (viewModel.recentActivities?.data?.data?.activity?.distanceUnit
            ?: DISTANCE_UNIT_MI) {
            DISTANCE_UNIT_MI, "" -> 0
            else -> 1
        }
    }

    /**
     * A missing start date returns early and keeps the current-moment defaults. A parse failure is
     * only logged and leaves the labels unchanged.
     */
    private fun setDateTime() {
        try {
            val stringToDate = apiDateFormat.parse(
                viewModel.recentActivities?.data?.data?.activity?.startDate ?: return
            )
            startDateCal.time = stringToDate!!
            requireView().findViewById<AppCompatTextView>(R.id.txtDateValue)
                .text = localDefaultDate.format(stringToDate)
            requireView().findViewById<AppCompatTextView>(R.id.txtTimeValue)
                .text = localDefaultTime.format(stringToDate)
        } catch (e: ParseException) {
            e.message?.let { debugLog(it) }
        }
    }

    /**
     * The record's raw duration only gates the update; the shown value comes from
     * getActivityDuration's unit handling. For example, 135 minutes splits into 2 h and 15 min,
     * and 45 stays as 0 h 45 min.
     */
    private fun setEditDurationValue() {
        val duration = viewModel.recentActivities?.data?.data?.activity?.duration ?: 0
        if (duration > 0) {
            val activityDuration = getActivityDuration()
            if (activityDuration >= 60) {
                val hour = activityDuration / 60
                val m = activityDuration % 60
                hourDuration = hour
                minuteDuration = m
            } else {
                hourDuration = 0
                minuteDuration = activityDuration
            }
            setDuration(hourDuration, minuteDuration)
            setDurationState()
        }
    }

    /**
     * The first provider pair stores minutes, which are used as they are. The second pair stores
     * seconds, which are truncated to whole minutes, so 5430 becomes 90. A missing or unrecognised
     * provider yields 0.
     */
    private fun getActivityDuration(): Int {
        return when (viewModel.recentActivities?.data?.data?.activity?.healthProvider ?: return 0) {
            "Therabody", "Apple Health" -> {
                viewModel.recentActivities?.data?.data?.activity?.duration ?: 0
            }
            "Strava", "Google Fit" -> {
                getSecondToMinute(
                    viewModel.recentActivities?.data?.data?.activity?.duration ?: 0
                ).toInt()
            }
            else -> {
                0
            }
        }
    }

    /**
     * Rounds to two decimals through a US-formatted string so the decimal point is a dot. For
     * example, 5000 m becomes 3.10685596 and then 3.11.
     */
    private fun getMeterToMile(meter: Double?): Double {
        return String.format(Locale.US,"%.2f",meter?.times(0.000621371192)).toDouble()
    }

    private fun getActivityDistance(): Double {
        return when (viewModel.recentActivities?.data?.data?.activity?.healthProvider
            ?: return 0.0) {
            "Therabody", "Apple Health" -> {
                viewModel.recentActivities?.data?.data?.activity?.distance ?: 0.0
            }
            "Strava", "Google Fit" -> {
                // This writes "mi" into the shared record, so setEditDistanceValue and
                // setDistanceUnit, which read distanceUnit afterwards, treat these providers'
                // distances as miles.
                viewModel.recentActivities?.data?.data?.activity?.distanceUnit = DISTANCE_UNIT_MI
                val distance = viewModel.recentActivities?.data?.data?.activity?.distance ?: 0.0
                getMeterToMile(distance)
            }
            else -> {
                0.0
            }
        }
    }

    private fun setEditDistanceValue() {
        if (arguments?.getBoolean(BUNDLE_IS_DISTANCE) == true) {
            // Formatting to one decimal in US locale guarantees a dot to split on. For example,
            // 3.11 becomes "3.1", giving wholeNumber 3 and fractionNumber 1.
            val mile = String.format(Locale.US,"%.1f",getActivityDistance())
            val split = mile.split(".")
            wholeNumber = split[0].toInt()
            fractionNumber = split[1].toInt()
            // getActivityDistance must already have run, since it can rewrite distanceUnit. A
            // value of "0.0" is shown as "0", and the suffix follows the stored unit.
            when (viewModel.recentActivities?.data?.data?.activity?.distanceUnit
                ?: DISTANCE_UNIT_MI) {
                DISTANCE_UNIT_MI, "" -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txtMileValue)
                        .text = "${if (mile == "0.0") "0" else mile}${
                        requireActivity().getString(R.string.add_edit_activity_mile).toLowerCase()
                    }"
                }
                else -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txtMileValue)
                        .text = "${if (mile == "0.0") "0" else mile}${
                        requireActivity().getString(R.string.add_edit_activity_km).toLowerCase()
                    }"
                }
            }
            // Keeps the DistanceDialog's starting unit in line with the label just set.
            distanceType = setDistanceUnit()
        }
    }

    /**
     * The original hour and minute are saved so a rejected choice can be rolled back.
     */
    private fun showTime() {
        val originalHour = startDateCal.get(Calendar.HOUR_OF_DAY)
        val originalMinute = startDateCal.get(Calendar.MINUTE)
        val timeDialog = TimePickerDialog(
            requireActivity(),
            R.style.DateTimePickerTheme,
            { _, hour, minute ->
                val now = Calendar.getInstance()
                startDateCal.set(Calendar.HOUR_OF_DAY, hour)
                startDateCal.set(Calendar.MINUTE, minute)
                // Only the time of day changes and the date stays put, so a start later than now
                // is refused. For example, choosing 16:00 when today's date is selected at 15:00
                // shows the message and restores the old time.
                if (startDateCal.timeInMillis <= now.timeInMillis) {
                    setTimeToView(hour, minute)
                    startDateCal.set(Calendar.HOUR_OF_DAY, hour)
                    startDateCal.set(Calendar.MINUTE, minute)
                } else {
                    showMsg(requireActivity().getString(R.string.add_edit_activity_time_message), true)
                    startDateCal.set(Calendar.HOUR_OF_DAY, originalHour)
                    startDateCal.set(Calendar.MINUTE, originalMinute)
                }
            },
            startDateCal.get(Calendar.HOUR_OF_DAY),
            startDateCal.get(Calendar.MINUTE),
            false
        )
        // Moves the picker to the calendar's current time before it is shown.
        timeDialog.updateTime(
            startDateCal.get(Calendar.HOUR_OF_DAY),
            startDateCal.get(Calendar.MINUTE)
        )
        timeDialog.show()
    }

    /**
     * Zero parts are left out. For example, (1, 30) gives the hour suffix, a space and the minute
     * part; (2, 0) gives only hours; (0, 0) gives "0" with the minute suffix.
     */
    private fun getDuration(hour: Int, minute: Int): String {
        return if (hour > 0 && minute > 0) {
            val hours =
                "$hour${requireActivity().getString(R.string.add_edit_activity_hr)} "
            val minutes = "$minute${requireActivity().getString(R.string.add_edit_activity_min)}"
            hours + minutes
        } else {
            if (hour > 0) {
                return "$hour${requireActivity().getString(R.string.add_edit_activity_hr)}"
            } else {
                return "$minute${requireActivity().getString(R.string.add_edit_activity_min)}"
            }
        }

    }

    /**
     * Keeps the label, the duration fields and the Save state in step; every duration change goes
     * through here.
     */
    private fun setDuration(hour: Int, minute: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.txtDurationValue)
            .text = getDuration(hour, minute)
        hourDuration = hour
        minuteDuration = minute
        setDurationState()
    }

    /**
     * The picker runs in 24-hour mode so its hour field counts hours of duration from 0 to 23.
     * Calling updateTime after each pick keeps the reused picker on the last choice.
     */
    private fun showDuration() {
        if (durationPicker == null) {
            durationPicker = TimePickerDialog(
                requireActivity(),
                R.style.DateTimePickerTheme,
                { _, hour, minute ->
                    setDuration(hour, minute)
                    durationPicker?.updateTime(hour, minute)
                },
                hourDuration,
                minuteDuration,
                true
            )
        }
        durationPicker?.show()
    }

    /**
     * Converts a 24-hour value to 12-hour form: 0 gives 12 AM, 9 gives 09 AM, 12 gives 12 PM and
     * 13 gives 01 PM. Any hour outside 0 to 23 gives an empty string.
     */
    private fun getTimeAMPM(hour: Int, minute: Int): String {
        return when (hour) {
            in 1..11 -> {
                getConvertedAMPM(hour, minute, requireActivity().getString(R.string.add_edit_activity_am))
            }
            12 -> {
                getConvertedAMPM(hour, minute, requireActivity().getString(R.string.add_edit_activity_pm))
            }
            in 13..23 -> {
                getConvertedAMPM(
                    hour - 12,
                    minute,
                    requireActivity().getString(R.string.add_edit_activity_pm)
                )
            }
            0 -> {
                getConvertedAMPM(hour + 12, minute, requireActivity().getString(R.string.add_edit_activity_am))
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * Both parts are zero-padded to two digits in US locale, so 7:05 becomes "07:05".
     */
    private fun getConvertedAMPM(hour: Int, minute: Int, ampm: String): String {
        return "${String.format(Locale.US,"%02d", hour)}:${String.format(Locale.US,"%02d", minute)} $ampm"
    }

    private fun setTimeToView(hour: Int, minute: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.txtTimeValue)
            .text = getTimeAMPM(hour, minute)
    }

    /**
     * maxDate stops the calendar from offering future days. The callback also checks the picked
     * day combined with the stored time of day against now.
     */
    private fun showDate() {
        val dateDialog = DatePickerDialog(
            requireActivity(),
            R.style.DateTimePickerTheme,
            { _, year, month, day ->
                val oldDate = Calendar.getInstance()
                oldDate.set(
                    startDateCal.get(Calendar.YEAR),
                    startDateCal.get(Calendar.MONTH),
                    startDateCal.get(Calendar.DAY_OF_MONTH),
                    startDateCal.get(Calendar.HOUR_OF_DAY),
                    startDateCal.get(Calendar.MINUTE)
                )
                val calendar = Calendar.getInstance()
                calendar.set(
                    year,
                    month,
                    day,
                    startDateCal.get(Calendar.HOUR_OF_DAY),
                    startDateCal.get(Calendar.MINUTE)
                )
                val now = Calendar.getInstance()
                // A day can pass maxDate and still be refused. For example, if the stored time is
                // 18:00 and it is 10:00 now, picking today gives a moment later than now.
                if (calendar.timeInMillis <= now.timeInMillis) {
                    val cal = Calendar.getInstance()
                    cal.set(year, month, day)
                    requireView().findViewById<AppCompatTextView>(R.id.txtDateValue)
                        .text = cal.time.toString(dateFormat)
                    startDateCal.set(
                        year,
                        month,
                        day,
                        startDateCal.get(Calendar.HOUR_OF_DAY),
                        startDateCal.get(Calendar.MINUTE)
                    )
                } else {
                    showMsg(requireActivity().getString(R.string.add_edit_activity_time_message), true)
                    startDateCal.set(
                        oldDate.get(Calendar.YEAR),
                        oldDate.get(Calendar.MONTH),
                        oldDate.get(Calendar.DAY_OF_MONTH),
                        oldDate.get(Calendar.HOUR_OF_DAY),
                        oldDate.get(Calendar.MINUTE)
                    )
                }
            },
            startDateCal.get(Calendar.YEAR),
            startDateCal.get(Calendar.MONTH),
            startDateCal.get(Calendar.DAY_OF_MONTH)
        )
        dateDialog.datePicker.maxDate = System.currentTimeMillis()
        dateDialog.datePicker.updateDate(
            startDateCal.get(Calendar.YEAR),
            startDateCal.get(Calendar.MONTH),
            startDateCal.get(Calendar.DAY_OF_MONTH)
        )
        dateDialog.show()
    }

    /**
     * The end time is the start time plus the duration, so a start of 10:00 with 1 h 30 min ends
     * at 11:30. Both times go through apiDateFormat.
     */
    private fun getPreparedModel(): ActivityModel {
        val startDate = apiDateFormat.format(startDateCal.time)
        val endCal = Calendar.getInstance()
        endCal.time = startDateCal.time
        endCal.add(Calendar.HOUR, hourDuration)
        endCal.add(Calendar.MINUTE, minuteDuration)
        val endDate = apiDateFormat.format(endCal.time)
        val model = ActivityModel()
        model.providerId = getHealthProvider()
        // Edit sends the activity id in type and leaves activityType and providerActivityId null.
        // Create sends it in activityType with an empty providerActivityId.
        model.providerActivityId = if (arguments?.getBoolean(BUNDLE_IS_EDIT) == true) {
            null
        } else {
            ""
        }
        if (arguments?.getBoolean(BUNDLE_IS_EDIT) == true) {
            model.activityType =  null
            model.type = getActivityType().idType
        } else {
            model.activityType = getActivityType().idType
            model.type = null
        }
        model.startDate = startDate
        model.endDate = endDate
        // Each provider expects its own duration and distance units
        when (getHealthProvider()) {
            "Apple Health" -> {
                model.duration =
                    getConvertedDuration().toString()
                model.durationUnit = "min"
                model.distance = getMilesDistanceFromKMAndMI().toString()
                model.distanceUnit = "miles"
            }
            "Strava", "Google Fit" -> {
                model.duration =
                    (getConvertedDuration() * 60).toString()
                model.durationUnit = "seconds"
                model.distance = getMetersDistanceFromKMAndMI().toString()
                model.distanceUnit = "meters"
            }
            else -> {
                model.duration =
                    getConvertedDuration().toString()
                model.durationUnit = "min"
                model.distance = getConvertedDistance()
                model.distanceUnit = if (distanceType == 0) {
                    DISTANCE_UNIT_MI
                } else {
                    DISTANCE_UNIT_KM
                }
            }
        }
        return model
    }

    /**
     * Looks up the activity definition whose key matches the bundle's activity type, using an
     * empty key when the bundle has none.
     */
    private fun getActivityType(): AAPWModel {
        return SupportedActivitiesChallenges.getMatchModel(
            SupportedActivitiesChallenges.getAllActivitiesList(),
            arguments?.getString(BUNDLE_ACTIVITY_TYPE) ?: ""
        )
    }

    /**
     * Create mode always uses a fixed provider string, so new records take the last branch of
     * getPreparedModel.
     */
    private fun getHealthProvider(): String {
        return if (arguments?.getBoolean(BUNDLE_IS_EDIT) == true) {
            viewModel.recentActivities?.data?.data?.activity?.healthProvider ?: ""
        } else {
            "Therabody"
        }
    }

    /**
     * On success with data, the progress dialog stays up until getRecentActivities finishes and
     * hides it. Success without data only hides it and keeps the sheet open.
     */
    private fun setActivities() {
        ProgressUtils.showProgressDialog(requireContext())
        viewModel.setActivities(listOf(getPreparedModel())).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    if (it.data != null) {
                        debugLog("Success...")
                        getRecentActivities()
                    } else {
                        ProgressUtils.hideProgressDialog()
                    }
                }
                else -> {
                    ProgressUtils.hideProgressDialog()
                    showMsg(it.message, true)
                }
            }
        }
    }

    /**
     * Total minutes: 1 h 30 min gives 90. A zero hour gives the same result as the general
     * formula.
     */
    private fun getConvertedDuration(): Int {
        return if (hourDuration > 0) {
            hourDuration * 60 + minuteDuration
        } else {
            minuteDuration
        }
    }

    /**
     * Rebuilds the entered distance as text from its two halves, so 3 and 5 give "3.5".
     */
    private fun getConvertedDistance(): String {
        return "$wholeNumber.$fractionNumber"
    }

    /**
     * Multiplies by meters per mile or per kilometre and rounds to two decimals. For example, 2 km
     * becomes 2000.0.
     */
    private fun getMetersDistanceFromKMAndMI(): Double {
        return if (distanceType == 0) {
            String.format(Locale.US,"%.2f", getConvertedDistance().toFloat() * 1609.344).toDouble()
        } else {
            String.format(Locale.US,"%.2f", getConvertedDistance().toFloat() * 1000).toDouble()
        }
    }

    /**
     * Kilometres are converted at 0.621371 miles each, so 5.0 km becomes 3.11. Miles are only
     * rounded.
     */
    private fun getMilesDistanceFromKMAndMI(): Double {
        return if (distanceType == 0) {
            String.format(Locale.US,"%.2f", getConvertedDistance().toFloat()).toDouble()
        } else {
            String.format(Locale.US,"%.2f", getConvertedDistance().toFloat() * 0.621371).toDouble()
        }
    }

    /**
     * Reloads the window from 48 hours ago to now. Only a successful reply with data dismisses the
     * sheet and fires the remove or save callback, chosen by isDelete.
     */
    private fun getRecentActivities(isDelete: Boolean = false) {
        val startCal = Calendar.getInstance().apply {
            this.add(Calendar.HOUR_OF_DAY, -48)
        }
        val startDate = apiDateFormat.format(startCal.time.time)
        val endCal = Calendar.getInstance()
        val endDate = apiDateFormat.format(endCal.time)
        // The progress dialog is hidden on every reply, so callers leave it shown when they chain
        // into this method.
        viewModel.getRecentActivities(startDate, endDate, true).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    ProgressUtils.hideProgressDialog()
                    if (it.data != null) {
                        debugLog("Success...")
                        dismissDialog()
                        if (isDelete) {
                            onClickListener?.onRemoveClickListener()
                        } else {
                            onClickListener?.onSaveClickListener()
                        }
                    }
                }
                else -> {
                    ProgressUtils.hideProgressDialog()
                    showMsg(it.message, true)
                }
            }
        }
    }

    private fun editActivities() {
        ProgressUtils.showProgressDialog(requireContext())
        // With no recent record id, nothing is sent and the progress dialog is hidden at once.
        viewModel.recentActivities?.data?.data?.activity?.id?.let {
            viewModel.editActivities(it, getPreparedModel())
                .observe(viewLifecycleOwner) { response ->
                    when (response) {
                        is ApiResponse.Success -> {
                            if (response.data != null) {
                                debugLog("Success...")
                                getRecentActivities()
                            } else {
                                ProgressUtils.hideProgressDialog()
                            }
                        }
                        else -> {
                            ProgressUtils.hideProgressDialog()
                            showMsg(response.message, true)
                        }
                    }
                }
        } ?: ProgressUtils.hideProgressDialog()
    }

    private fun deleteActivity() {
        ProgressUtils.showProgressDialog(requireContext())
        // The same flow as editing, except a successful reload reports through
        // onRemoveClickListener.
        viewModel.recentActivities?.data?.data?.activity?.id?.let {
            viewModel.deleteActivity(it).observe(viewLifecycleOwner) { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        if (response.data != null) {
                            debugLog("Success...")
                            getRecentActivities(true)
                        } else {
                            ProgressUtils.hideProgressDialog()
                        }
                    }
                    else -> {
                        ProgressUtils.hideProgressDialog()
                        showMsg(response.message, true)
                    }
                }
            }
        } ?: ProgressUtils.hideProgressDialog()
    }

    /**
     * The snackbar is attached to coordinatorLayoutMain inside this fragment's view, so it appears
     * over the sheet.
     */
    private fun showMsg(msg: String, isError: Boolean = false) {
        CustomSnackBar.showSnackBar(
            msg,
            isError,
            requireActivity(),
            5000,
            view?.findViewById(R.id.coordinatorLayoutMain)
        ).show(requireActivity())
    }


    /**
     * Divides as a float, so 90 s gives 1.5; callers truncate the result with toInt.
     */
    private fun getSecondToMinute(seconds: Int): Float {
        return ((seconds / 60f))
    }

    interface OnClickListener {
        fun onSaveClickListener()
        fun onCancelClickListener()
        fun onRemoveClickListener()
    }

    companion object {
        private var BUNDLE_IS_EDIT = "bundle_is_edit"
        private var BUNDLE_IS_DISTANCE = "bundle_is_distance"
        private var BUNDLE_ACTIVITY_TYPE = "bundle_activity_type"
        val DISTANCE_UNIT_MI = "mi"
        val DISTANCE_UNIT_KM = "km"

        /**
         * Stores the three values that the fragment reads from its arguments: edit mode, the
         * activity type key and whether the distance row is shown.
         */
        fun newInstance(
            isEdit: Boolean, activityType: String, isDistance: Boolean
        ): AddEditActivityDialogFragment {
            val fragment = AddEditActivityDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_IS_DISTANCE, isDistance)
            bundle.putBoolean(BUNDLE_IS_EDIT, isEdit)
            bundle.putString(BUNDLE_ACTIVITY_TYPE, activityType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
