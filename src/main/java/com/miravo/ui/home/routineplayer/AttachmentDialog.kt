/*
 * Shows a bottom-anchored dialog with a title, subtitle, description and an optional image, all
 * read back from the fragment arguments that newInstance fills. onCreateView inflates the binding,
 * then onViewCreated fills the views, wires the back button to dismiss and plays an entrance
 * animation. onStart then stretches the window to full width at the bottom of the screen with a
 * transparent background.
 */
package com.miravo.ui.home.routineplayer

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miravo.R
import com.miravo.databinding.DialogAttachmentBinding
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.toPx

class AttachmentDialog : DialogFragment() {

    /**
     * Set in onCreateView; every other method reads it, so they must run after inflation.
     */
    private lateinit var views: DialogAttachmentBinding

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUBTITLE = "KEY_SUBTITLE"
        private const val KEY_IMAGE_RES = "KEY_IMAGE_RES"
        private const val KEY_IMAGE_URL = "KEY_IMAGE_URL"
        private const val KEY_SCALE_IMAGE = "KEY_SCALE_IMAGE"
        private const val KEY_DESCRIPTION = "KEY_DESCRIPTION"
        const val TAG = "SimpleDialog"
        fun newInstance(
            title: String,
            subTitle: String,
            imageRes: Int?,
            imageUrl: String?,
            description: String,
            imageScale: Float = 1f
        ): AttachmentDialog {
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_SUBTITLE, subTitle)
            // Null image sources are left out of the bundle, so setupView sees them as a 0
            // resource or an empty URL.
            imageRes?.let { args.putInt(KEY_IMAGE_RES, it) }
            imageUrl?.let { args.putString(KEY_IMAGE_URL, it) }
            args.putString(KEY_DESCRIPTION, description)
            args.putFloat(KEY_SCALE_IMAGE, imageScale)
            val fragment = AttachmentDialog()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = DialogAttachmentBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupClickListeners(view)
        animateDialog()
    }

    private fun animateDialog() {
        // The zero-duration call hides the root and pushes it 150 (through toPx) down; the second
        // fades it in and pulls it back by the same amount after 200 ms over 400 ms, so it ends
        // where the layout put it.
        views.root.animate().alpha(0f).translationYBy(150.toPx()).setDuration(0).start()
        views.root.animate().alpha(1f).translationYBy(-150.toPx()).setStartDelay(200).setDuration(400).start()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun setupView(view: View) {
        views.alertType.text = arguments?.getString(KEY_TITLE)
        views.title.text = arguments?.getString(KEY_SUBTITLE)
        views.tvDescription.text = arguments?.getString(KEY_DESCRIPTION)

        arguments?.apply {
            // A resource id of 0 counts as no resource. Example: imageRes null and imageUrl null
            // hides the image and adds 40 (through toPx) of top padding to the alertType text.
            if (getInt(KEY_IMAGE_RES, 0) == 0 && getString(KEY_IMAGE_URL, "").isEmpty()) {
                views.ivImage.visibility = View.GONE
                views.alertType.setPadding(0, 40.toPx().toInt(), 0,0)
            } else if (getInt(KEY_IMAGE_RES, 0) != 0) {
                views.ivImage.setImageResource(getInt(KEY_IMAGE_RES, 0))
                views.ivImage.scaleX = getFloat(KEY_SCALE_IMAGE, 1f)
                views.ivImage.scaleY = getFloat(KEY_SCALE_IMAGE, 1f)
            } else {
                views.ivImage.setGlideUrlImage(getString(KEY_IMAGE_URL, ""))
            }
        }
    }

    private fun setupClickListeners(view: View) {
        views.ivBack.setOnClickListener {
            dismiss()
        }
    }

}
