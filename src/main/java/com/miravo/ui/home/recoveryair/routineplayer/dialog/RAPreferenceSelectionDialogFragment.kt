/*
 * Shows a bottom-sheet dialog where the user picks a hold time and a release time for the selected
 * routine. Both values come from the shared RARoutineFlowVM, which the caller must assign to
 * raRoutineVM before the view is created. Tapping a row opens a NumberPickerDialog filled with the
 * allowed values. The chosen value is written into the routine and shown at once, then sent to the
 * device through the view model. If the device reports an error, the old value is restored.
 */
package com.miravo.ui.home.recoveryair.routineplayer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixreno.model.BleResult
import com.miravo.R
import com.miravo.databinding.DialogRaRoutinePlayerPreferenceBinding
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM
import com.miravo.ui.home.recoveryair.routineplayer.base.RABasePlayerFragment
import com.miravo.utils.capitalizeWords
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.numberpicker.NumberPickerDialog

class RAPreferenceSelectionDialogFragment : BaseSwipeToDismissDialogFragment() {
    /**
     * Set by the host after newInstance; nothing here puts it into arguments, so it is not in the
     * Bundle.
     */
    lateinit var raRoutineVM: RARoutineFlowVM
    lateinit var playerState: RABasePlayerFragment.RAPlayerStates

    private lateinit var views: DialogRaRoutinePlayerPreferenceBinding

    companion object {
        const val TAG = "DeviceManageDialogHostFragment"

        fun newInstance() = RAPreferenceSelectionDialogFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = DialogRaRoutinePlayerPreferenceBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view model was never assigned, the dialog closes before any view reads from it.
        if (!this::raRoutineVM.isInitialized) {
            dismissDialog()
        } else {
            setUpViews()
            setupOnClickListeners()
            // This sets the row listeners in this class, which is separate from the base class's
            // setupOnClickListeners on the line above.
            setUpOnClickListners()
            animateDialog(views.root)
            setHandleToDrag(views.handle)
        }
    }

    private fun setUpOnClickListners() {
        views.containerHoldTime.setOnClickListener {
            // Hold time choices are 0 to 10 seconds in steps of 1, which makes 11 entries.
            setTimePicker(
                raRoutineVM.selectedRoutine.routineDetail.preference.holdTime, 0,
                10,
                1,
                R.string.ra_routine_preferences_sec,
                R.string.ra_routine_preferences_hold_time_title
            )
        }

        views.containerReleaseTime.setOnClickListener {
            // Release time choices start at 10 in steps of 5. The last value is 60 for the models
            // in isRA3Devices (11 entries) and 70 for all others (13 entries).
            setTimePicker(raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime, 10,
                if(isRA3Devices()) 60 else 70
                , 5,
                R.string.ra_routine_preferences_sec,
                R.string.ra_routine_preferences_release_time_title)
        }
    }

    /**
     * Builds the list of choices min, min+step, up to max as strings. The title resource id is
     * passed on to setDefaultValues, which uses it to decide which preference to change.
     */
    private fun setTimePicker(
        value: Int,
        min: Int, max: Int, step: Int,
        unit: Int,
        title: Int
    ) {
        val suggestionList = arrayListOf<String>()

        (min..max step step).forEach {
            suggestionList.add(it.toString())
        }

        // This is -1 when the current value is not on the step grid. For example, a releaseTime of
        // 12 is not among 10, 15, 20.
        val selectedIndex = suggestionList.indexOf(value.toString())
        val unit = getString(unit)
        val titleText = getString(title)
        val timePickerDialog = NumberPickerDialog.newInstance(
            selectedIndex,
            unit,
            titleText.capitalizeWords(),
            suggestionList
        )

        // Each item is one of the generated numeric strings, so toInt cannot fail here.
        timePickerDialog.setOnItemSelectedListener { item, _ ->
            setDefaultValues(item.toInt(), title)
        }

        timePickerDialog.show(childFragmentManager, "NumberPickerDialog")
    }

    /**
     * Updates the routine and the label first, then rolls both back if the device reports
     * BleResult.Error. Any other result keeps the new value.
     */
    private fun setDefaultValues(time: Int, title: Int) {
        when (title) {
            R.string.ra_routine_preferences_hold_time_title -> {
                //set and update hold time
                val previousHoldTime = raRoutineVM.selectedRoutine.routineDetail.preference.holdTime
                raRoutineVM.selectedRoutine.routineDetail.preference.holdTime = time
                views.lblHoldTimeValue.text = time.toString()
                raRoutineVM.setHoldTime(time).observeWithFragmentViewLifecycle(this@RAPreferenceSelectionDialogFragment) {
                    val isSuccess = it is BleResult.Success
                    if (it is BleResult.Error) {
                        raRoutineVM.selectedRoutine.routineDetail.preference.holdTime = previousHoldTime
                        views.lblHoldTimeValue.text = previousHoldTime.toString()
                    }
                }
            }

            R.string.ra_routine_preferences_release_time_title -> {
                // set and update release time
                val previousReleaseTime = raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime
                raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime = time
                views.lblReleaseTimeValue.text = time.toString()
                raRoutineVM.setReleaseTime(time).observeWithFragmentViewLifecycle(this@RAPreferenceSelectionDialogFragment) {
                    val isSuccess = it is BleResult.Success
                    if (it is BleResult.Error) {
                        raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime = previousReleaseTime
                        views.lblReleaseTimeValue.text = previousReleaseTime.toString()
                    }
                }
            }
        }
    }

    private fun setUpViews() {
        views.lblHoldTimeValue.text = raRoutineVM.selectedRoutine.routineDetail.preference.holdTime.toString()
        views.lblReleaseTimeValue.text = raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime.toString()
    }

    /**
     * Refreshes the two labels when the routine changes outside this dialog. It does nothing once
     * the fragment is detached, and it swallows any exception.
     */
    fun onRoutineValueUpdated() {
        try {
            if(isAdded) {
                setUpViews()
            }
        } catch (e: Exception) {

        }
    }

    private fun isRA3Devices() : Boolean {
        // A missing device or model id counts as not matching, so the release time limit falls
        // back to 70.
        val deviceMode = raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId
        return when (deviceMode) {
            "ra-prime", "ra-pro", "jetboot" -> true
            else -> false
        }
    }
}
