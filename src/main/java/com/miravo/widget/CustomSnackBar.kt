/*
 * Holds one shared Snackbar. showSnackBar builds it with a custom inflated card, show displays it,
 * and hide or the card's close button removes it. Each build replaces the stored instance.
 */
package com.miravo.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.miravo.R
import com.miravo.databinding.ViewSnackbarBinding
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.toPx
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

object CustomSnackBar {

    private var snackBar: Snackbar? = null
    /**
     * Returns the CustomSnackBar object so show can be chained. If make throws, including through
     * view!! on a missing view, snackBar becomes null and later calls do nothing. A null activity
     * keeps the previous instance.
     */
    fun showSnackBar(
        label: String?,
        isError: Boolean = false,
        activity: FragmentActivity?,
        duration: Int = 5000,
        rootView: View? = null,
        bottomPadding: Int = 40.toPx().toInt()
    ) = apply {
        if (activity != null) {
            val view =
                rootView ?: activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                    ?.rootView
            snackBar = try {
                Snackbar.make(view!!, "", duration)
            } catch (e: Exception) {
                null
            }
            snackBar?.apply {
                animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE

            }
            snackBar?.view?.background = null
            customLayout(view, label.orEmpty(), isError, activity, bottomPadding)
        }

    }

    private fun customLayout(
        rootView: View?,
        text: String,
        isErrorMessage: Boolean,
        fragmentActivity: FragmentActivity,
        bottomPadding: Int
    ) {
        (snackBar?.view as Snackbar.SnackbarLayout?)?.apply {
            setPadding(0, 0, 0, 0)
            val textView =
                findViewById<View>(R.id.snackbar_text) as TextView
            // The stock text stays INVISIBLE, still taking space, while the card shows the
            // message.
            textView.visibility = View.INVISIBLE
            val snackView: ViewSnackbarBinding = ViewSnackbarBinding.inflate(
                fragmentActivity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
            )


            if (isErrorMessage) {
                snackView.cardView.setBackgroundResource(R.drawable.ic_snackbar_error)
            } else {
                snackView.cardView.setBackgroundResource(R.drawable.ic_snakbar_standard_border)
            }
            val layoutParams =
                snackView.cardView.layoutParams as ViewGroup.MarginLayoutParams
            // Margins are 16 on the sides and top and 48 at the bottom, each through toPx.
            // bottomPadding is applied separately on lyRoot.
            layoutParams.setMargins(
                16.toPx().toInt(),
                16.toPx().toInt(),
                16.toPx().toInt(),
                48.toPx().toInt()
            )
            snackView.cardView.requestLayout()
            snackView.textErrorMessage.text = text
            snackView.imgClose.setOnClickListener { hide() }
            val params = this.layoutParams
            if (params is CoordinatorLayout.LayoutParams) {
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (params is FrameLayout.LayoutParams) {
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            snackView.lyRoot.setPadding(
                0,
                0,
                0,
                bottomPadding
            )
            // Index 0 puts the card beneath the stock children, using the layout's own params with
            // bottom-centre gravity.
            addView(snackView.root, 0, params)

        }


    }

    fun show(requireActivity: FragmentActivity) {
        KeyboardUtils.hideKeyboard(requireActivity)
        snackBar?.show()
    }


    /**
     * The view is set GONE before dismiss so it stops drawing at once.
     */
    fun hide() {
        snackBar?.view?.visibility = View.GONE
        snackBar?.dismiss()
    }

}
