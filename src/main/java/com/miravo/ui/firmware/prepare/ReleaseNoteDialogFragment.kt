/*
 * Shows a firmware version's release notes in a swipe-to-dismiss dialog. newInstance stores the
 * details as a Parcelable in the fragment arguments. onViewCreated reads them back to fill the
 * title, the subtitle and the notes list. The back icon dismisses the dialog, and the handle view
 * is registered for dragging.
 */
package com.miravo.ui.firmware.prepare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miravo.R
import com.miravo.databinding.DialogReleaseNoteBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment

class ReleaseNoteDialogFragment : BaseSwipeToDismissDialogFragment() {
    private lateinit var views: DialogReleaseNoteBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        views = DialogReleaseNoteBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setupOnClickListeners()
        setUpListeners()
        animateDialog(views.root)

        setHandleToDrag(views.handle)
    }

    private fun setUpListeners() {
        views.ivBack.setOnClickListener {
            dismissDialog()
        }
    }

    private fun setUpViews() {
        // Missing arguments give null details. The formatters then receive null values, and the
        // adapter gets an empty list.
        val details = arguments?.getParcelable<FirmwareVersionCheckResponse>(ARGS_FIRMWARE_DETAIL)
        views.lblReleaseNoteTitle.text =
            getString(R.string.ra_firmware_release_note_title, details?.version)
        views.lblReleaseNoteSubTitle.text = getString(
            R.string.fragment_firmware_update_description,
            details?.version,
            details?.deviceModel
        )
        views.rvNotes.adapter = FirmwareReleaseNotesListAdapter(requireContext(), details?.releaseNotes ?: emptyList())
    }

    companion object {
        /**
         * Used as the fragment-manager tag when BaseFWPrepareFragment shows this dialog.
         */
        const val TAG = "ReleaseNoteDialogFragment"
        const val ARGS_FIRMWARE_DETAIL = "firmware_details"

        /**
         * The details travel in the arguments bundle rather than a field, because Android restores
         * fragment arguments when the fragment is recreated.
         */
        fun newInstance(firmwareDetail : FirmwareVersionCheckResponse): ReleaseNoteDialogFragment {
            return ReleaseNoteDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGS_FIRMWARE_DETAIL, firmwareDetail) }
            }
        }

        val bundle: Bundle = Bundle()
    }
}
