/*
 * Shows a privacy consent dialog with a title, an optional header, a message, a privacy text
 * holding two tappable phrases, and agree and disagree buttons. It reuses AlertView's dialog field
 * and shared showing flag. The two public entry points load localized strings, insert the app name
 * where the resources take it, and pass them to a new instance's showAlert, returning that
 * instance so the caller can dismiss it. showAlert creates the Material dialog, fills the bound
 * views, wires the phrases through makeClickablePrivacy and then shows the dialog through the base
 * showAlert.
 */
package com.miravo.widget.alerts.cn

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.DialogPrivacyConfimationBinding
import com.miravo.datarepo.consts.AppConstant
import com.miravo.utils.makeLinks
import com.miravo.widget.alerts.AlertView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CNPrivacyConfirmationDialog(private val activityContext: FragmentActivity): AlertView(activityContext) {
    var isLastConfirmationDialogShowing = false

    fun showPrivacyConfirmationAlert(
        ancillaryButtonListener: ( (index: Int) -> Unit) = {},
        positiveButtonListener: (() -> Unit)? = null,
        negativeButtonListener: (() -> Unit)? = null): CNPrivacyConfirmationDialog {

        // A new instance is built for each call, so the shown dialog is held by the returned
        // object rather than by this one.
        val dialog = CNPrivacyConfirmationDialog(activityContext)

        val titleTxt = activityContext.getString(R.string.cn_privacy_dialog_title)
        val subTitleTxt = activityContext.getString(R.string.cn_privacy_dialog_subtitle, AppConstant.APP_NAME)

        // The app name fills two placeholders in the message and one in the subtitle.
        val messageTxt = activityContext.getString(R.string.cn_privacy_dialog_msg, AppConstant.APP_NAME, AppConstant.APP_NAME)
        val privacyLinkTxt = activityContext.getString(R.string.cn_privacy_dialog_privacy_link)
        val positiveBtnTxt = activityContext.getString(R.string.cn_privacy_dialog_agree)
        val negativeBtnTxt = activityContext.getString(R.string.cn_privacy_dialog_disagree)

        return dialog.showAlert(
            titleTxt,
            subTitleTxt,messageTxt, privacyLinkTxt, { index -> ancillaryButtonListener(index) },
            positiveBtnTxt, { positiveButtonListener?.invoke() },
            negativeBtnTxt, { negativeButtonListener?.invoke() }
        )
    }

    fun showLastPrivacyConfirmationAlert(ancillaryButtonListener: ( (index: Int) -> Unit) = {},
                                         positiveButtonListener: (() -> Unit)? = null,
                                         negativeButtonListener: (() -> Unit)? = null): CNPrivacyConfirmationDialog {
        val dialog = CNPrivacyConfirmationDialog(activityContext)

        val titleTxt = activityContext.getString(R.string.cn_privacy_dialog_title)
        val messageTxt = activityContext.getString(R.string.cn_privacy_dialog_2_msg)
        val privacyLinkTxt = activityContext.getString(R.string.cn_privacy_dialog_privacy_link)

        // An empty header is passed so showAlert hides the header view; the button labels come
        // from the second-round resources.
        return dialog.showAlert(
            titleTxt, "" ,messageTxt, privacyLinkTxt, { index -> ancillaryButtonListener(index) },
            activityContext.getString(R.string.cn_privacy_dialog_2_agree), { positiveButtonListener?.invoke() },
            activityContext.getString(R.string.cn_privacy_dialog_2_disagree), { negativeButtonListener?.invoke() }
        )
    }

    fun showAlert(title: String? = "", msgHeader: String = "",
                  msg: String = "", privacyString: String = "",
                  ancillaryButtonListener: ( (index: Int) -> Unit) = {},
                  positiveButton: String? = activity?.getString(R.string.dialog_ok),
                  positiveButtonListener: (() -> Unit)? = null,
                  negativeButton: String? = activity?.getString(R.string.dialog_ok),
                  negativeButtonListener: (() -> Unit)? = null
    ): CNPrivacyConfirmationDialog {
        activity?.apply {
            try {
                val binding = DialogPrivacyConfimationBinding.inflate(layoutInflater)
                val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_Rounded)
                    .setView(binding.root)
                    .setCancelable(false)
                // The dialog is created before the views are filled; this works because setView
                // received the binding's root, so later changes to the bound views appear in the
                // dialog.
                dialog = builder.create()
                dialog?.window?.apply {
                    // Sets the dim behind the dialog to 0.8.
                    setDimAmount(0.8f)
                }

                // The app name view is always cleared here.
                binding.tvAppName.text = ""
                binding.tvTitle.text = title
                if(msgHeader.isNotEmpty()){
                    binding.tvMsgHeader.text = msgHeader
                }else{
                    binding.tvMsgHeader.visibility = View.GONE
                }

                binding.tvMsg.text = msg
                binding.tvPrivacyLink.text = privacyString
                makeClickablePrivacy(binding.tvPrivacyLink, ancillaryButtonListener)

                binding.btnPositive.text = positiveButton
                binding.btnNegative.text = negativeButton

                // Both buttons always get handlers that run the callback, if any, and then
                // dismiss, which also clears the shared flag.
                binding.btnPositive.setOnClickListener {
                    positiveButtonListener?.invoke()
                    dismissAlert()
                }

                binding.btnNegative.setOnClickListener {
                    negativeButtonListener?.invoke()
                    dismissAlert()
                }
                // super pins the call to the base no-argument version, which shows the dialog
                // stored above and sets the shared flag.
                super.showAlert()

            } catch (e: Exception) {
                // Failures while building or showing the dialog are ignored
            }
        }
        return this
    }

    /**
     * Passes makeLinks two Triples, each pairing a phrase from resources with a color and a
     * listener: tapping the terms phrase reports 1 to ancillaryButtonListener, and tapping the
     * privacy policy phrase reports 0.
     */
    private fun makeClickablePrivacy(
        txtPrivacy: TextView,
        ancillaryButtonListener: (index: Int) -> Unit = {}
    ) {
        txtPrivacy.makeLinks(
            Triple(
                activityContext.getString(R.string.privacy_term_title),
                ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                View.OnClickListener { ancillaryButtonListener.invoke(ANCILLARY_CLICKED_TERMS_SERVICES) }
            )
        )
        txtPrivacy.makeLinks(
            Triple(
                activityContext.getString(R.string.privacy_policy_title),
                ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                View.OnClickListener { ancillaryButtonListener.invoke(ANCILLARY_CLICKED_PRIVACY_POLICY) }
            )
        )
    }

    /**
     * Index values handed to ancillaryButtonListener to tell which privacy phrase was tapped.
     */
    companion object {
        const val ANCILLARY_CLICKED_PRIVACY_POLICY = 0
        const val ANCILLARY_CLICKED_TERMS_SERVICES = 1

    }
}
