/*
 * Shows a static information sheet about interval time off, which the user closes with the back
 * icon or by swiping or dragging its handle. It takes no arguments, and its setup runs once the
 * view is inflated.
 */
package com.miravo.ui.home.recoveryair.routineplayer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miravo.databinding.DialogRaIntervalInfoBinding
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment

/**
 * The view binding is created in onCreateView and used by every later step.
 */
class RAIntervalTimeOffInfoDialogFragment : BaseSwipeToDismissDialogFragment() {

    private lateinit var views: DialogRaIntervalInfoBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        views = DialogRaIntervalInfoBinding.inflate(inflater, container, false)
        return views.root
    }

    /**
     * Listeners are attached before the entry animation, so the back icon responds while the sheet
     * animates in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListener()
        animateDialog(views.root)
        setHandleToDrag(views.handle)
    }

    private fun setUpOnClickListener() {
        views.ivBack.setOnClickListener {
            dismissDialog()
        }
    }

    companion object {
        const val TAG = "RAIntervalInfoDialogFragment"
        /**
         * The arguments bundle is empty; no values are passed in.
         */
        fun newInstance(): RAIntervalTimeOffInfoDialogFragment {
            val fragment = RAIntervalTimeOffInfoDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
