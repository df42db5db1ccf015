/*
 * Draws the ring itself instead of calling ProgressBar's drawing: onDraw fits the largest square
 * inside the padding, centres it along the longer axis, and strokes a full grey track oval and
 * then the progress arc on the same oval.
 */
package com.miravo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.miravo.R
import com.miravo.utils.toPx

/**
 * A determinate ProgressBar drawn as a ring: a grey track and an arc from the top, clockwise,
 * covering progress / max of the circle.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private val strokeWidth = 6.toPx()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressWheel.strokeWidth
        color = ContextCompat.getColor(context, R.color.battleshipGrey)
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressWheel.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.bluetooth)
    }
    private val oval = RectF()

    init {
        isIndeterminate = false
        max = 100
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Side of the square; for example, a 200 by 120 px view with no padding gives 120, and the
        // 40 px left over on each side centres it.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        val half = strokeWidth / 2
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        // Inset by half the stroke so the stroke stays inside the square; a 100 px square with a 6
        // px stroke gives an oval from 3 to 97.
        oval.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawOval(oval, trackPaint)
        // A sweep of 360 * progress / max degrees, starting at -90 (the top); progress 25 of 100
        // draws 90 degrees. The max > 0 check prevents a division by zero.
        if (max > 0) canvas.drawArc(oval, -90f, 360f * progress / max, false, arcPaint)
    }
}
