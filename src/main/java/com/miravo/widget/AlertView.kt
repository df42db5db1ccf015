/*
 * Builds and shows modal, non-cancelable dialogs from an inflated layout binding, with an optional
 * title, an optional message and up to two buttons whose callbacks run before the dialog closes.
 * showAlert and showConfirmationAlert take the same steps and differ only in the layout they
 * inflate and their log text. The created dialog is kept per instance for dismissAlert, while a
 * flag in the companion object is shared by every instance. Both show methods return the instance
 * so a caller can keep it and dismiss it later.
 */
package com.miravo.widget

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.miravo.R
import com.miravo.databinding.DialogAlertBinding
import com.miravo.databinding.DialogConfimationBinding

class AlertView(var activity: FragmentActivity?) {

    /**
     * Holds only the most recently created dialog; a second show call on the same instance
     * replaces it, so dismissAlert then closes just the newer one.
     */
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * This flag is process-wide rather than tied to one instance: any AlertView's dismissAlert
         * clears it, even while another instance's dialog is still on screen.
         */
        var isAlertShowing: Boolean = false
    }

    fun showAlert(
        msg: String,
        title: String? = "",
        positiveButton: String? = activity?.getString(R.string.dialog_ok),
        positiveButtonListener: (() -> Unit?)? = null,
        negativeButton: String? = null,
        negativeButtonListener: (() -> Unit?)? = null,
        isErrorMessage: Boolean = false
    ): AlertView {
        // With no activity, nothing is inflated or shown and the flag is left unchanged, but the
        // instance is still returned.
        activity?.let {
            try {
                val dialogBinding = DialogAlertBinding.inflate(it.layoutInflater)
                // A null label skips both the text and the listener, leaving that button as the
                // layout defines it.
                if (positiveButton != null) {
                    dialogBinding.btnPositive.text = positiveButton
                    dialogBinding.btnPositive.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The caller's callback runs before dismissAlert, so isAlertShowing is
                            // still true while the callback runs.
                            positiveButtonListener?.let {
                                it()
                            }
                            dismissAlert()
                        }
                    })
                }
                if (negativeButton != null) {
                    dialogBinding.btnNegative.text = negativeButton
                    dialogBinding.btnNegative.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            negativeButtonListener?.let {
                                it()
                            }
                            dismissAlert()
                        }
                    })
                }
                dialogBinding.tvMsg.text = msg
                // A null or empty title hides the title view; the text is still assigned below,
                // which then has no visible effect.
                if (title.isNullOrEmpty()) {
                    dialogBinding.tvTitle.visibility = View.GONE
                }
                if (msg.isEmpty()) {
                    dialogBinding.tvMsg.visibility = View.GONE

                }
                dialogBinding.tvTitle.text =title
                // setCancelable(false) blocks dismissal by back press or outside touch, so only
                // the buttons or dismissAlert close the dialog and reset the shared flag.
                val dialogBuilder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
                    .setView(dialogBinding.root).setCancelable(false)
                dialog = dialogBuilder.create()
                isAlertShowing = true
                dialog!!.show()
            } catch(e: Exception) {
                // Any exception while inflating, building or showing clears the flag and is logged
                // as a warning rather than rethrown.
                isAlertShowing = false
                Log.w("AlertView", "Could not show alert", e)
            }
        }
        return this
    }

    fun dismissAlert() {
        dialog?.dismiss()
        isAlertShowing = false

    }


    /**
     * Takes the same steps as showAlert, but inflates the confirmation layout and logs a different
     * warning on failure.
     */
    fun showConfirmationAlert(
        msg: String,
        title: String? = "",
        positiveButton: String? = activity?.getString(R.string.dialog_ok),
        positiveButtonListener: (() -> Unit?)? = null,
        negativeButton: String? = null,
        negativeButtonListener: (() -> Unit?)? = null,
        isErrorMessage: Boolean = false
    ):AlertView {

        activity?.let {
            try {
                val dialogBinding = DialogConfimationBinding.inflate(it.layoutInflater)
                if (positiveButton != null) {
                    dialogBinding.btnPositive.text = positiveButton
                    dialogBinding.btnPositive.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            positiveButtonListener?.let {
                                it()
                            }
                            dismissAlert()
                        }
                    })
                }
                if (negativeButton != null) {
                    dialogBinding.btnNegative.text = negativeButton
                    dialogBinding.btnNegative.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            negativeButtonListener?.let {
                                it()
                            }
                            dismissAlert()
                        }
                    })
                }
                dialogBinding.tvMsg.text = msg
                if (title.isNullOrEmpty()) {
                    dialogBinding.tvTitle.visibility = View.GONE
                }
                if (msg.isEmpty()) {
                    dialogBinding.tvMsg.visibility = View.GONE

                }
                dialogBinding.tvTitle.text =title
                val dialogBuilder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
                    .setView(dialogBinding.root).setCancelable(false)
                dialog = dialogBuilder.create()
                isAlertShowing = true
                dialog!!.show()
            } catch(e: Exception) {
                isAlertShowing = false
                Log.w("AlertView", "Could not show confirmation alert", e)
            }
        }
        return this
    }
}
