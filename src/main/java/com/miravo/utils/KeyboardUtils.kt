/*
 * Shows and hides the soft keyboard through the system InputMethodManager, looked up on each call
 * from the context of the given activity or view.
 */
package com.miravo.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        // With nothing focused, the decor view's window token still tells the system which window
        // should lose the keyboard.
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard and keeps it hidden when the window regains focus.
     */
    fun hideSoftInput(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideKeyboard(activity)
    }

    /**
     * Shows the keyboard for the focused view, if any.
     */
    fun showSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: return
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        inputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
