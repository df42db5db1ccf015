/*
 * Builds and shows non-cancelable themed dialogs from an inflated layout, with a title, a message
 * and up to two buttons whose handlers run the caller's callback and then dismiss. Each instance
 * keeps its current dialog in the protected dialog field. A flag in the companion is shared by all
 * instances; it is set on show and cleared on dismiss. Both builders return the instance so
 * callers can keep it and call dismissAlert later. Subclasses can assign dialog themselves and
 * display it through the no-argument showAlert.
 */
package com.miravo.widget.alerts

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.miravo.R
import com.miravo.databinding.DialogAlertBinding
import com.miravo.databinding.DialogConfimationBinding

/**
 * Every method works through the nullable activity; when it is null nothing is inflated or shown
 * and the builders just return this.
 */
open class AlertView(var activity: FragmentActivity?) {
    companion object{
        /**
         * Shared across all instances and subclasses, so dismissing any dialog clears it even
         * while another instance still has one on screen.
         */
        var isAlertShowing = false
    }
    protected var dialog: AlertDialog? = null

    fun showAlert(msg: String, title: String? = "",
                  positiveButton: String? = activity?.getString(R.string.dialog_ok),
                  positiveButtonListener: (()->Unit)? = null,
                  negativeButton: String? = null,
                  negativeButtonListener: (()->Unit)? = null, isErrorMessage: Boolean = false
    ): AlertView {
        activity?.apply {
            try {
                val binding = DialogAlertBinding.inflate(layoutInflater)

                // A null positiveButton leaves the positive button without a click handler, so
                // tapping it will not dismiss the dialog.
                positiveButton?.let {
                    binding.btnPositive.text = it
                    binding.btnPositive.setOnClickListener {
                        positiveButtonListener?.invoke()
                        dismissAlert()
                    }
                }

                negativeButton?.let {
                    // The negative button is made visible only when a label is given; with the
                    // default null it keeps the visibility the layout sets.
                    binding.btnNegative.visibility = View.VISIBLE
                    binding.btnNegative.text = it
                    binding.btnNegative.setOnClickListener {
                        negativeButtonListener?.invoke()
                        dismissAlert()
                    }
                }

                binding.tvMsg.text = msg

                // A null or empty title hides the title view, and an empty message hides the
                // message view, so showAlert("") with no title shows only the buttons.
                if(title.isNullOrEmpty()){
                    binding.tvTitle.visibility = View.GONE
                }

                if(msg.isEmpty()){
                    binding.tvMsg.visibility = View.GONE
                }
                binding.tvTitle.text = title

                val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setView(binding.root)
                    .setCancelable(false)
                // A dialog still on screen from an earlier call on this instance is dismissed
                // first, because the field is about to be overwritten and the old dialog could not
                // be reached afterwards.
                if (dialog?.isShowing == true) dismissAlert()
                dialog = builder.create()
                dialog?.show()
                isAlertShowing = true

            } catch (e: Exception) {
                // Failures while building or showing the dialog are ignored
            }
        }
        return this
    }

    fun dismissAlert() {
        dialog?.dismiss()
        isAlertShowing = false
    }

    /**
     * Re-shows whatever dialog was last stored in the field and sets the shared flag; does nothing
     * when none exists.
     */
    fun showAlert() {
        dialog?.apply {
            isAlertShowing = true
            show()
        }
    }
    fun showConfirmationAlert(msg: String, title: String? = "",
                  positiveButton: String? = activity?.getString(R.string.dialog_ok),
                  positiveButtonListener: (()->Unit)? = null,
                  negativeButton: String? = null,
                  negativeButtonListener: (()->Unit)? = null, isErrorMessage: Boolean = false
    ): AlertView {
        activity?.apply {
            try {
                val binding = DialogConfimationBinding.inflate(layoutInflater)

                positiveButton?.let {
                    binding.btnPositive.text = it
                    binding.btnPositive.setOnClickListener {
                        positiveButtonListener?.invoke()
                        dismissAlert()
                    }
                }

                // Unlike showAlert, this does not change the negative button's visibility.
                negativeButton?.let {
                    binding.btnNegative.text = it
                    binding.btnNegative.setOnClickListener {
                        negativeButtonListener?.invoke()
                        dismissAlert()
                    }
                }

                binding.tvMsg.text = msg

                if(title.isNullOrEmpty()){
                    binding.tvTitle.visibility = View.GONE
                }

                if(msg.isEmpty()){
                    binding.tvMsg.visibility = View.GONE
                }
                binding.tvTitle.text = title

                val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setView(binding.root)
                    .setCancelable(false)
                if (dialog?.isShowing == true) dismissAlert()
                dialog = builder.create()
                dialog?.show()
                isAlertShowing = true

            } catch (e: Exception) {
                // Failures while building or showing the dialog are ignored
            }
        }
        return this
    }

}
