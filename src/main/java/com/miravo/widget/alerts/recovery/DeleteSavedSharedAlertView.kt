/*
 * Asks the user to confirm deleting a saved program and, on confirm, sends the delete through the
 * view model for the last known default device. showDeleteSavedSharedAlert builds the texts and
 * hands them to the inherited showAlert. Its positive listener calls deleteSavedSharedRARoutines,
 * which shows loading on a BaseActivity host and observes the returned LiveData with the given
 * lifecycle. When a response arrives, it hides loading and passes the response to onDeletePressed.
 */
package com.miravo.widget.alerts.recovery

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.home.recoveryair.saveshare.save.RABaseSavedShareVM
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.widget.alerts.AlertView

class DeleteSavedSharedAlertView(activityContext: FragmentActivity?) : AlertView(activityContext) {
    fun showDeleteSavedSharedAlert(
        viewModel: RABaseSavedShareVM,
        viewLifecycle: LifecycleOwner,
        programName: String,
        programId:Int,
        onDeletePressed:(ApiResponse<SavedShareModel>) -> Unit): DeleteSavedSharedAlertView {
        // The program name fills the title placeholder. When activity is null, the title and
        // button texts are null, while the message falls back to an empty string.
        val title = activity?.getString(R.string.ra_delete_program_title,programName)
        val message = activity?.getString(R.string.ra_delete_program_message) ?: ""
        val positiveButton = activity?.getString(R.string.ra_delete_program)
        val negativeButton = activity?.getString(R.string.search_cancel)

        // Cancel is given an empty listener, so this class takes no action of its own when it is
        // pressed.
        showAlert(
            msg = message,
            title = title,
            positiveButton = positiveButton,
            positiveButtonListener = { deleteSavedSharedRARoutines(programId,viewLifecycle,viewModel,onDeletePressed) },
            negativeButton = negativeButton,
            negativeButtonListener = { },
        )

        return this
    }

    private fun deleteSavedSharedRARoutines(
        id: Int,
        viewLifecycleOwner: LifecycleOwner,
        viewModel: RABaseSavedShareVM,
        onDeletePressed:(ApiResponse<SavedShareModel>) -> Unit
    ) {
        // With no last known default device, or one without details, no delete request is sent, no
        // loading is shown and onDeletePressed is never called.
        DeviceRepo.lastKnowDefaultDevice?.let { device ->
            device.details?.let {details->
                (activity as? BaseActivity)?.showLoading()
                // The collection id is sent when the device belongs to a collection, else the
                // device id, together with the collection flag.
                viewModel.deleteSavedSharedRARoutines(
                    device.getCollectionIdElseDeviceId(),
                    id,
                    device.isDeviceCollection()
                ).observe(viewLifecycleOwner) {
                    (activity as? BaseActivity)?.hideLoading()
                    // Runs for every value the LiveData emits while the lifecycle is active, so
                    // loading is hidden and the callback fires each time.
                    onDeletePressed(it)
                }
            }
        }
    }

}
