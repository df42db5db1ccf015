/*
 * Base for routine-player screens. It supplies shared pickers and save, share and delete flows,
 * all built from the routine held in the nav-graph-scoped RARoutineFlowVM. The time and pressure
 * pickers derive their option lists from that routine and hand the chosen string back through a
 * lambda. The save, share and delete flows pass the selected routine to SaveEditDialogFragment or
 * DeleteSavedSharedAlertView. They turn each ApiResponse into either a caller callback or an error
 * snackbar through showMessage. Each picker is kept in a field so that its dismiss method can
 * close the one shown last.
 */
package com.miravo.ui.home.recoveryair.routineplayer.base

import android.view.View
import androidx.navigation.navGraphViewModels
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM
import com.miravo.ui.home.recoveryair.routineplayer.dialog.RACompletionDialogFragment
import com.miravo.ui.home.recoveryair.saveshare.save.RABaseSavedShareVM
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResShareRoutine
import com.miravo.ui.home.recoveryair.saveshare.saveeditdialog.SaveEditDialogFragment
import com.miravo.utils.ShareHelper
import com.miravo.utils.debugLog
import com.miravo.widget.alerts.recovery.DeleteSavedSharedAlertView
import com.miravo.widget.numberpicker.NumberPickerDialog

open class RABaseFragment : BaseFragment() {

    /**
     * Scoped to the raPreroutineFlow navigation graph, so every fragment inside that graph sees
     * the same instance and the same selectedRoutine.
     */
    val raRoutineVM: RARoutineFlowVM by navGraphViewModels(R.id.raPreroutineFlow)
    private val shareHelper = ShareHelper(this)
    /**
     * Each show call replaces the reference, so dismissTimePicker and dismissPressurePicker only
     * reach the most recent dialog.
     */
    private var timePickerDialog: NumberPickerDialog? = null
    private var pressurePickerDialog: NumberPickerDialog? = null

    fun showTimePicker(timeValue: String, onItemSelectedListener: ((value: String) -> Unit)) {
        val data = arrayListOf<String>()

        ((10..90) step 5).forEach {
            data.add("$it")
        }

        // Add "Stay On" option for every mode except Interval
        if (raRoutineVM.selectedRoutine.routineDetail.id != RecoveryModes.INTERVAL) {
            data.add(getString(R.string.ra_pre_routine_stay_on))
        }

        // indexOf returns -1 when timeValue matches no entry. Examples are 12, or the Stay On
        // label in Interval mode. That -1 is passed on unchanged.
        val selectedIndex = data.indexOf(timeValue)

        timePickerDialog = NumberPickerDialog.newInstance(
            selectedIndex,
            getString(R.string.ra_pre_routine_minutes),
            getString(R.string.ra_pre_routine_time),
            data
        )
        timePickerDialog?.setOnItemSelectedListener { value, _ ->
            onItemSelectedListener(value)
        }

        // Hides the minutes label while Stay On is highlighted, because that entry is not a number
        // of minutes.
        timePickerDialog?.setOnSelectionChangedListener { value, view ->
            if (value.equals(getString(R.string.ra_pre_routine_stay_on), ignoreCase = true)) {
                view.lblPickerType.visibility = View.INVISIBLE
            } else {
                view.lblPickerType.visibility = View.VISIBLE
            }
        }

        timePickerDialog?.show(childFragmentManager, "NumberPickerDialog")

    }

    /**
     * With the default limit the list is 20, 25, up to 100. A limit off the 5-step grid, such as
     * 98, ends the range at 95, and 98 is appended below.
     */
    fun showPressurePicker(onItemSelectedListener: ((value: String) -> Unit), maxLimit: Int = 100) {

        val data = arrayListOf<String>()

        val initialPressure = raRoutineVM.selectedRoutine.routineDetail.getPressure()

        ((20..maxLimit) step 5).forEach {
            data.add("$it")
        }

        // For negative-pressure zones the first entry, 20, is replaced by 23.
        if (raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isNegativePressure) {
            data[0] = "23"
        }

        if (data.contains("$initialPressure").not()) {
            // Starts at 0 so a value below the first entry is placed ahead of it. It goes in before
            // the first larger step: 42 lands between 40 and 45.
            for (index in 0 until data.size) {
                val item = data[index]
                if (item.toInt() > initialPressure) {
                    data.add(index, "$initialPressure")
                    break
                }
            }
        }

        // Covers an initial pressure above every entry, which the loop never inserts. For example,
        // 110 with the limit at 100 is appended after 100.
        if (data.contains("$initialPressure").not()) {
            data.add("$initialPressure")
        }

        if (data.contains("$maxLimit").not()) {
            data.add("$maxLimit")
        }

        // Every path above leaves initialPressure in the list, so this index is never -1.
        val selectedIndex = data.indexOf("$initialPressure")

        pressurePickerDialog = NumberPickerDialog.newInstance(
            selectedIndex,
            getString(R.string.ra_pre_routine_mmhg),
            getString(R.string.ra_pre_routine_pressure),
            data
        )
        pressurePickerDialog?.setOnItemSelectedListener { value, _ ->
            onItemSelectedListener(value)
        }
        pressurePickerDialog?.show(childFragmentManager, "NumberPickerDialog")

    }

    fun dismissTimePicker() {
        timePickerDialog?.dismiss()
    }

    fun dismissPressurePicker() {
        pressurePickerDialog?.dismiss()
    }

    fun showMessage(message: String?, isError: Boolean = false) {
        showSnackbarMessage(message, isError)
    }

    fun shareDialog(
        raDialog: RACompletionDialogFragment? = null,
        lblText: String,
        onSuccess: () -> Unit
    ) {
        // The third argument is fixed to true here, while showSaveDialog passes its isShared flag.
        val routineModel = SavedShareRepo.setPreparedRoutineDetails(raRoutineVM.selectedRoutine, "", true)
        val dialog = SaveEditDialogFragment.newInstance(SaveEditDialogFragment.VALUE_SHARE, lblText, routineModel)
        dialog.setOnButtonClickListener(object : SaveEditDialogFragment.OnClickListener {
            override fun onSharePositiveClick(response: ApiResponse<ResShareRoutine>) {
                // A Success whose data is null only hides the loading indicator; onSuccess is not
                // called.
                when (response) {
                    is ApiResponse.Success -> {
                        hideLoading()
                        response.data?.let {
                            debugLog("Success...")
                            // The completion dialog closes before the share step starts. onSuccess
                            // runs only from the share helper's callback.
                            raDialog?.dismiss()
                            shareHelper.shareHelper(
                                requireActivity() as BaseActivity,
                                it.data.shortLink
                            ) {
                                onSuccess()
                            }
                        }
                    }

                    else -> {
                        hideLoading()
                        showMessage(response.message, true)
                    }
                }
            }
        })
        // Shown on the activity's fragment manager, unlike the pickers, which use
        // childFragmentManager.
        dialog.show(requireActivity().supportFragmentManager, "SaveRoutineDialogFragment")
    }

    /**
     * Nothing is shown when the selected routine has no raRoutineID.
     */
    fun deleteSavedSharedRARoutine(isShared: Boolean, onSuccess: () -> Unit) {
        raRoutineVM.selectedRoutine.let {
            it.raRoutineID?.let { id ->
                val deleteAlert = DeleteSavedSharedAlertView(activity)
                (raRoutineVM as RABaseSavedShareVM).let { vm ->
                    deleteAlert.showDeleteSavedSharedAlert(
                        vm,
                        viewLifecycleOwner,
                        it.raRoutineName,
                        id
                    ) {
                        // Here it is the ApiResponse, which shadows the routine of the outer let.
                        when (it) {
                            is ApiResponse.Success -> {
                                it.data?.let {
                                    showMessage(
                                        if (isShared) requireActivity().getString(R.string.shared_routines_removed)
                                        else requireActivity().getString(R.string.saved_routines_removed)
                                    )
                                    // Runs only after a Success with non-null data, once the
                                    // removal message is shown.
                                    onSuccess()
                                }
                            }

                            else -> {
                                showMessage(it.message, true)
                            }
                        }
                    }
                }
            }
        }
    }

    fun showSaveDialog(
        lblTitle: String,
        isShared: Boolean,
        onSuccess: (savedRoutine: ResSavedRoutine.Data?) -> Unit
    ) {
        // VALUE_SAVE here and VALUE_SHARE in shareDialog; SaveEditDialogFragment chooses its behaviour from
        // this value.
        val routineModel = SavedShareRepo.setPreparedRoutineDetails(raRoutineVM.selectedRoutine, "", isShared)
        val dialog = SaveEditDialogFragment.newInstance(SaveEditDialogFragment.VALUE_SAVE, lblTitle, routineModel)
        dialog.setOnButtonClickListener(object : SaveEditDialogFragment.OnClickListener {
            // Only the save callback is overridden; the share path is handled in shareDialog.
            override fun onSavePositiveClick(response: ApiResponse<ResSavedRoutine>) {
                when (response) {
                    is ApiResponse.Success -> {
                        hideLoading()
                        response.data?.let {
                            debugLog("Success...")
                            // Passes the inner data, which may be null, so callers must handle a
                            // null routine.
                            onSuccess(it.data)
                        }
                    }

                    else -> {
                        hideLoading()
                        showMessage(response.message, true)
                    }
                }
            }
        })
        dialog.show(requireActivity().supportFragmentManager, "SaveRoutineDialogFragment")
    }

}
