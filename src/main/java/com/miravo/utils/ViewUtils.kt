package com.miravo.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.tabs.TabLayout
import com.miravo.datarepo.consts.AppConstant

/**
 * Converts dp to pixels with the display density: 16 dp at density 3 gives 48f.
 */
fun Int.toPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/**
 * Only the margins given change; the others keep their current value.
 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/**
 * Puts the margin between tabs: every tab but the last gets it at its end.
 */
fun TabLayout.setMarginTab(margin: Int) {
    val strip = getChildAt(0) as? ViewGroup ?: return
    for (i in 0 until strip.childCount - 1) {
        val params = strip.getChildAt(i).layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = margin
    }
    strip.requestLayout()
}

fun ImageView.setTintColor(@ColorRes color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

fun Drawable.setDrawableTint(context: Context?, @ColorRes color: Int) {
    context ?: return
    DrawableCompat.setTint(DrawableCompat.wrap(this).mutate(), ContextCompat.getColor(context, color))
}

fun setBackgroundColorRes(view: View, @ColorRes color: Int) {
    view.setBackgroundColor(ContextCompat.getColor(view.context, color))
}

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

/**
 * Gives the view the percent of the screen height, e.g. 80 on a 2000 px screen gives 1600 px.
 */
fun setViewHeightPercentOfDevice(activity: Activity, view: View, percent: Int) {
    val params = view.layoutParams
    params.height = getScreenHeight(activity) * percent / 100
    view.layoutParams = params
}

/**
 * The content draws behind the status bar (screens pad themselves with the insets); the colour
 * and the icon shade follow the choice.
 */
fun setStatusBarColor(
    activity: Activity,
    color: AppConstant.StatusBarColor = AppConstant.StatusBarColor.TRANSPARENT
) {
    val window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = when (color) {
        AppConstant.StatusBarColor.TRANSPARENT -> Color.TRANSPARENT
        AppConstant.StatusBarColor.WHITE -> Color.WHITE
        AppConstant.StatusBarColor.BLACK -> Color.BLACK
    }
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
        color != AppConstant.StatusBarColor.BLACK
}

/**
 * Makes each given part of the text a link with its colour and click listener. Links already set
 * stay, so it may be called once per link.
 */
fun TextView.makeLinks(
    vararg links: Triple<String, Int, View.OnClickListener>,
    @FontRes fontId: Int? = null,
    isUnderLine: Boolean = false
) {
    val spannable = SpannableString(text)
    val font = fontId?.let { ResourcesCompat.getFont(context, it) }
    for ((part, color, listener) in links) {
        val start = text.indexOf(part)
        if (start < 0) continue
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = isUnderLine
                font?.let { ds.typeface = it }
            }
        }
        spannable.setSpan(span, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun Group.addOnClickListener(listener: (View) -> Unit) {
    val root = parent as? View ?: return
    referencedIds.forEach { id -> root.findViewById<View>(id)?.setOnClickListener(listener) }
}

fun vibratePhone(context: Context, durationMs: Long) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
}
