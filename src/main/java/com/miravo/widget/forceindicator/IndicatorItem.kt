/*
 * Wraps one indicator cell view whose fill image shows a horizontally clipped drawable, so part of
 * the cell appears filled from the start edge. initViews must run before setFilled, setEmpty or
 * setFilledDrawable, because it assigns the lateinit views. setFilledDrawable swaps the fill
 * source but keeps the same clipping. If the drawable resource resolves to null, fillDrawable is
 * left unassigned.
 */
package com.miravo.widget.forceindicator

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.miravo.R

class IndicatorItem(val view: View) {

    lateinit var fillView: ImageView
    lateinit var emptyView: ImageView
    lateinit var fillDrawable: ClipDrawable

    fun initViews(context: Context) {
        fillView = view.findViewById(R.id.iv_force_fill)
        emptyView = view.findViewById(R.id.iv_force_empty)
        val fillSource = ContextCompat.getDrawable(context, R.drawable.bg_force_active)
        fillSource?.let {
            fillDrawable = ClipDrawable(it.constantState?.newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL)
            fillView.setImageDrawable(fillDrawable)
        }
    }

    fun setFilled(stepProgress: Int) {
        // ClipDrawable levels run from 0 to 10000, so a stepProgress of 5 reveals half of the fill
        // and 10 reveals all of it.
        fillView.setImageLevel(stepProgress * 1000)
    }

    fun setEmpty() {
        fillView.setImageLevel(0)
    }

    fun setFilledDrawable(context: Context, resId: Int) {
        val fillSource = ContextCompat.getDrawable(context, resId)
        fillSource?.let {
            fillDrawable = ClipDrawable(it.constantState?.newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL)
            fillView.setImageDrawable(fillDrawable)
        }
    }
}
