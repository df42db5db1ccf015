/*
 * Shows a bottom sheet that stays expanded and can only be dragged closed from a view registered
 * with setHandleToDrag. The handle's touch listener sets isHandleDragging, and the sheet callback
 * reads that flag to decide whether to snap back to expanded. Reaching the hidden state goes
 * through dismissDialog, which calls the stored dismiss listener before dismissing. The back key
 * first asks onBackPressedListener, then pops navController, and dismisses only when nothing is
 * popped.
 */
package com.miravo.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavController
import com.miravo.R
import com.miravo.utils.toPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseSwipeToDismissDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * The default returns false, meaning the subclass did not consume the back press.
     */
    private var onBackPressedListener: () -> Boolean = { false }
    private var dialogDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * True only while a finger is down on the handle view.
     */
    private var isHandleDragging = false
    /**
     * Stored so a later onStart can remove the old callback instead of adding a second one to the
     * same behavior.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start of the fragment, so initDialog can run more than once.
        initDialog()
    }

    private fun initDialog() {
        dialog?.window?.also {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialog!!.window!!.also {
            it.setGravity(Gravity.BOTTOM)
        }

        dialog?.window?.also {
            it.setBackgroundDrawableResource(R.color.transparent)
        }

        dialog?.also {
            // The cast requires the dialog to be a BottomSheetDialog, whose sheet container has
            // the id design_bottom_sheet.
            val bottomSheetDialog = it as BottomSheetDialog
            val sheetInternal: FrameLayout =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(sheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.skipCollapsed = false
            sheetCallback?.let { old -> behavior.removeBottomSheetCallback(old) }
            // Keeps the sheet expanded unless the user drags it by its handle
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A drag that does not start on the handle is forced back to expanded. For
                    // example, DRAGGING while isHandleDragging is false sets EXPANDED. SETTLING is
                    // let through so the settle animation is not cut off.
                    if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_SETTLING && !isHandleDragging) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // Hiding ends the dialog through dismissDialog so the stored listener is
                    // notified.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissDialog()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }.also { cb -> sheetCallback = cb })
        }
    }

    fun setOnBackPressedListener(onBackPressed: () -> Boolean) {
        onBackPressedListener = onBackPressed
    }

    fun dismissDialog() {
        // Any exception from the listener or from dismiss is discarded, so a failure here is
        // silent.
        runCatching {
            dialogDismissListener?.onDismiss(dialog)
            dismiss()
        }
    }

    fun animateDialog(view: View) {
        // The first animation jumps at once (duration 0) to invisible and 150.toPx() lower. The
        // second waits 200 ms, then fades in and moves back up over 400 ms, ending where it began.
        view.animate().alpha(0f).translationYBy(150.toPx()).setDuration(0).start()
        view.animate().alpha(1f).translationYBy(-150.toPx()).setStartDelay(200)
            .setDuration(400).start()
    }

    fun setupOnClickListeners() {
        dialog?.also {
            it.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // If the listener returns false, the back stack is popped, and the dialog is
                    // dismissed only when there is nothing to pop. If navController is null,
                    // nothing happens. If the listener returns true, it is reset, so it handles a
                    // single back press.
                    if (!onBackPressedListener())
                        navController?.also { navCont ->
                            if (!navCont.popBackStack())
                                dismissDialog()
                        }
                    else
                        onBackPressedListener = { false }
                    return@setOnKeyListener true
                } else
                    return@setOnKeyListener false
            }
        }
    }

    fun setHandleToDrag(handleView: View) {
        handleView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> isHandleDragging = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE ->
                    isHandleDragging = false
            }
            // Returning true consumes every touch, so the handle receives the whole gesture.
            return@setOnTouchListener true
        }
    }

    fun setOnDialogDismissListener(dialogDismissListener: DialogInterface.OnDismissListener) {
        // A cancel, such as back or a tap outside, is sent through dismissDialog so the stored
        // listener is also called. This is skipped if the dialog does not exist yet.
        dialog?.setOnCancelListener {
            dismissDialog()
        }
        this.dialogDismissListener = dialogDismissListener
    }
}
