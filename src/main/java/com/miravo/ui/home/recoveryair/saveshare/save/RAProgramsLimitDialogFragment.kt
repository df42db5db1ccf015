/*
 * Shows a bottom-sheet dialog that asks the user to choose between a current share name and a new
 * one. Both names are passed in through newInstance and displayed as two radio rows. Only one row
 * can be selected at a time, and the current row is selected when the dialog opens. Pressing
 * Continue passes the result to a listener registered by the caller.
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.miravo.R
import com.miravo.databinding.DialogRaProgramLimitBinding
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment
import com.miravo.utils.setDrawableTint

class RAProgramsLimitDialogFragment : BaseSwipeToDismissDialogFragment() {
    private var onItemSelectedListener: ((Boolean) -> Unit)? = null
    private lateinit var views: DialogRaProgramLimitBinding

    companion object {
        const val TAG = "RAProgramsLimitDialogFragment"
        const val CURRENT_SHARE_NAME = "current_share_name"
        const val NEW_SHARE_NAME = "new_share_name"

        /**
         * The two names are stored in the fragment arguments, and setUpViews reads them back from
         * there.
         */
        fun newInstance(currentName: String, newName: String) = RAProgramsLimitDialogFragment().apply {
            arguments = Bundle().apply {
                putString(CURRENT_SHARE_NAME, currentName)
                putString(NEW_SHARE_NAME, newName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = DialogRaProgramLimitBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setupOnClickListeners()
        setUpOnClickListener()

        animateDialog(views.root)
        setHandleToDrag(views.handle)
    }

    /**
     * Register this before the user can press Continue. If no listener is set, pressing Continue
     * does nothing.
     */
    fun setOnItemSelectedListener(onItemSelectedListener: (Boolean) -> Unit) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    private fun setUpOnClickListener() {
        views.btnContinue.setOnClickListener {
            // Passes true when the new name is chosen and false for the current one. The dialog
            // does not dismiss itself here.
            onItemSelectedListener?.invoke(views.newRadioBtn.isChecked)
        }

        views.lblCancel.setOnClickListener {
            dismissDialog()
        }

        // Each row checks its own button and unchecks the other, which keeps exactly one button
        // checked.
        views.newSharedView.setOnClickListener {
            setRadioView(views.newRadioBtn, true, views.newSharedView)
            setRadioView(views.currentRadioBtn, false, views.currentSharedView)
        }

        views.currentSharedView.setOnClickListener {
            setRadioView(views.currentRadioBtn, true, views.currentSharedView)
            setRadioView(views.newRadioBtn, false, views.newSharedView)
        }

        // Runs after the listeners are attached so that the current row becomes the default
        // choice.
        views.currentSharedView.performClick()
    }

    private fun setUpViews() {
        views.tvCurrentTitle.text = arguments?.getString(CURRENT_SHARE_NAME)
        views.tvNewTitle.text = arguments?.getString(NEW_SHARE_NAME)
    }

    /**
     * Changes the check state, the button tint and the row background together, so the selected
     * row always looks different from the unselected one.
     */
    private fun setRadioView(radioBtn: AppCompatRadioButton, isEnabled: Boolean, sharedView: ConstraintLayout) {
        if (isEnabled) {
            radioBtn.isChecked = true
            radioBtn.buttonDrawable?.setDrawableTint(context, R.color.bluetooth)
            sharedView.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_fill_gray)

        } else {
            radioBtn.isChecked = false
            radioBtn.buttonDrawable?.setDrawableTint(context, R.color.battleship_grey)
            sharedView.background = ContextCompat.getDrawable(requireContext(), R.drawable.etx_standard_border)
        }
    }

}
