package com.miravo.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

val Activity.rootView: View
    get() = findViewById(android.R.id.content)

fun Context.convertDpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}


/**
 * Fetches rootview keyboard of your screen, and checks the difference between
 * rootview.height and keyboardHeight, if it greater than 50dp it is likely keyboard is opened.
 **/
val Activity.isKeyboardOpen: Boolean
    get() {
        val rect = Rect().also {
            rootView.getWindowVisibleDisplayFrame(it)
        }
        // The visible frame shrinks by the height the keyboard covers. At density 3 the 50dp
        // threshold is 150px.
        return (rootView.height - rect.height()) > this.convertDpToPx(50f).roundToInt()
    }

val Activity.isKeyboardClosed: Boolean
    get() = !this.isKeyboardOpen
