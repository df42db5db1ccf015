/*
 * Holds a single shared progress Dialog in a singleton, so only one is tracked at a time across
 * the app. showProgressDialog returns without doing anything while that dialog is visible.
 * forceShowProgressDialog first dismisses any current dialog and then opens a cancelable one.
 * hideProgressDialog dismisses the dialog and always clears the reference.
 */
package com.miravo.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.miravo.R
import com.miravo.databinding.ViewProgressdialogBinding

object ProgressUtils {
    private var progressDialog :Dialog? = null

    /**
     * Reports only that a dialog reference is held. A cancelable dialog the user has dismissed
     * still counts until hideProgressDialog runs.
     */
    fun isShowing() : Boolean
    {
        return progressDialog !=null
    }

    fun showProgressDialog(context: Context, msg : String = "") {
        if (progressDialog != null && progressDialog?.isShowing == true) {
            return
        }
        progressDialog = Dialog(context, R.style.Base_Theme_AppCompat_Dialog)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        // The window only exists once show() has run, which is why the background and content are
        // set after it.
        progressDialog?.show()

        val window = progressDialog?.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ViewProgressdialogBinding.inflate(inflater)
        binding.apply {
            if(msg.isNotEmpty()){
                progressMsg.text = msg
            }
        }
        progressDialog?.setContentView(binding.root)
    }

    fun forceShowProgressDialog(context: Context) {

        hideProgressDialog()
        progressDialog = Dialog(context)
        progressDialog?.setCancelable(true)

        progressDialog?.setContentView(R.layout.view_progressdialog)

        progressDialog?.show()
    }

    fun hideProgressDialog() {
        try {
            if (progressDialog?.isShowing == true){
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            // Runs even when dismiss throws, so the next show call always builds a fresh dialog.
            progressDialog = null
        }
    }
}
