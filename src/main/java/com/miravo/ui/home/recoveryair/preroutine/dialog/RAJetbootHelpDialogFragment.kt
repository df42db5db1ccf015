/*
 * A swipe-to-dismiss dialog that lists help steps from a string array resource and offers a
 * retry-pairing action. Callers create it with newInstance, register a callback through
 * setOnRetryClickedListener, and then show it. Tapping the retry text invokes that callback if one
 * is set. The binding is inflated in onCreateView and must exist before onViewCreated wires up the
 * list, the click handling and the drag handle.
 */
package com.miravo.ui.home.recoveryair.preroutine.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miravo.R
import com.miravo.databinding.DialogRaPreRoutineJetbootHelpBinding
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment

/**
 * Dialog showing Jetboot help steps with an option to retry pairing
 */
class RAJetbootHelpDialogFragment : BaseSwipeToDismissDialogFragment() {
    companion object {
        const val TAG = "RAJetbootHelpDialogFragment"

        fun newInstance(): RAJetbootHelpDialogFragment {
            val frag = RAJetbootHelpDialogFragment()
            val args = Bundle()
            // The arguments Bundle is empty, so the dialog takes no parameters.
            frag.arguments = args
            return frag
        }

    }

    // Variables
    private var onItemSelectedListener: (() -> Unit)? = null
    private lateinit var views: DialogRaPreRoutineJetbootHelpBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = DialogRaPreRoutineJetbootHelpBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setupOnClickListeners()
        // on Item clicked listener
        setUpOnClickListener()

        animateDialog(views.root)
        setHandleToDrag(views.handle)
    }

    /**
     * The click handler reads this field when the retry text is tapped, so it can be set either
     * before or after the view exists. If no listener is set, tapping retry does nothing.
     */
    fun setOnRetryClickedListener(onItemSelectedListener: () -> Unit) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    private fun setUpOnClickListener() {
        views.tvRetrypairing.setOnClickListener {
            onItemSelectedListener?.invoke()
        }
    }

    private fun setUpViews() {
        views.rvStepsList.apply {
            adapter = JetbootHelpNotesListAdapter(
                requireContext(),
                resources.getStringArray(R.array.ra_pre_routine_jetboots_dialog_help_body).toList()
            )
        }
    }

}
