/*
 * Builds and shows a non-cancelable rounded Material dialog with a header image loaded from a URL,
 * a title, a message and a single confirm button. The inflated binding becomes the inherited
 * dialog, which the inherited no-argument showAlert then displays.
 */
package com.miravo.widget.alerts.recovery

import androidx.fragment.app.FragmentActivity
import com.miravo.R
import com.miravo.databinding.DialogConfirmationWithImageBinding
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.toPx
import com.miravo.widget.alerts.AlertView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ConfirmationDialogWithImage(activityContext: FragmentActivity?) : AlertView(activityContext) {
    fun showAlert(
        imageURL: String,
        title:String?="",
        msg:String,
        positiveButton:String?=activity?.getString(R.string.dialog_ok),
        positiveButtonListener:(()->Unit)?=null): ConfirmationDialogWithImage {
        try {
            activity?.let {
                val binding = DialogConfirmationWithImageBinding.inflate(it.layoutInflater)
                dialog = MaterialAlertDialogBuilder(it,R.style.MaterialAlertDialog_Rounded)
                    .apply {
                        setView(binding.root)
                        setCancelable(false)
                    }
                    .create()

                dialog?.window?.setDimAmount(0.8f)

                binding.imgHeader.run {
                    setGlideUrlImage(imageURL)
                }

                binding.btnOk.text=positiveButton

                binding.txtTitle.text=title

                binding.txtSubTitle.text=msg

                // Bottom padding depends on the title: the larger value 72 is used only when the
                // title equals the paired-title string resource, otherwise 28, both passed through
                // toPx first.
                if(title == it.getString(R.string.ra_jetboots_ftuf_oneboot_paired_title)){
                    binding.childContainer.setPadding(0,0,0,72.toPx().toInt())
                }else{
                    binding.childContainer.setPadding(0,0,0,28.toPx().toInt())
                }

                // The caller's listener runs before dismissAlert, so it still sees the dialog
                // open; with a null listener the button only dismisses.
                binding.btnOk.setOnClickListener {
                    positiveButtonListener?.invoke()
                    this.dismissAlert()
                }
                showAlert()
            }
        } catch (e: Exception) {
            //never mind, we just don't care
        }
        // Returns this even when activity is null or setup threw, in which case no dialog is
        // shown.
        return this
    }
}
