/*
 * Draws a filled rounded rectangle over the first child's bounds and a triangular arrow toward the
 * anchor, inside padding that setUpToolTip reserves on the arrow side. setUpToolTip reads the
 * arrow position, distance, auto-hide and duration, so those setters go before it. It then pads,
 * measures at the screen width, works out the anchor's centre and the vertical offset relative to
 * the parent, shows the view and arms the auto-hide. closeToolTip and removeNow both cancel a
 * pending auto-hide, but only closeToolTip notifies the close listener.
 */
package com.miravo.widget.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miravo.utils.toPx

/**
 * A bubble with an arrow pointing at an anchor. The bubble is drawn behind the first child, on the
 * anchor's top side (ArrowPosition.TOP, arrow on the bubble's bottom edge) or bottom side.
 */
open class BaseTooltipView(context: Context) : FrameLayout(context) {

    enum class ArrowPosition { TOP, BOTTOM }

    interface CloseListener {
        fun onClose()
    }

    interface ShowListener {
        fun onShow(view: View)
    }

    private var arrowPosition = ArrowPosition.TOP
    private var distanceWithView = 0
    private var cornerRadius = 0f
    private var autoHide = false
    private var duration = 0L
    private var closeListener: CloseListener? = null
    private var showListener: ShowListener? = null
    private var anchorCenterX = 0f
    /**
     * Used as the arrow's height, as half its base width, and as the padding reserved on the arrow
     * side.
     */
    private val arrowSize = 10.toPx()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val path = Path()
    private val bubble = RectF()
    /**
     * Tied to the main looper, so the auto-hide close runs on the UI thread.
     */
    private val hideHandler = Handler(Looper.getMainLooper())

    init {
        // FrameLayout skips onDraw by default, and the bubble and arrow are drawn there.
        setWillNotDraw(false)
    }

    fun setArrowPosition(position: ArrowPosition) {
        arrowPosition = position
    }

    fun setDistanceWithView(distance: Int) {
        distanceWithView = distance
    }

    fun setBGColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    fun setAutoHide(autoHide: Boolean) {
        this.autoHide = autoHide
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    fun setOnShowListener(listener: ShowListener) {
        showListener = listener
    }

    /**
     * Margins between the bubble and this view's edges; subclasses apply them to their content.
     */
    open fun setToolTipMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        requestLayout()
    }

    /**
     * Places the tooltip against the anchor's on-screen rect, then shows it (fading in when
     * animationEnabled) and starts the auto-hide timer if set.
     */
    fun setUpToolTip(anchor: Rect, screenWidth: Int, animationEnabled: Boolean) {
        val parentLocation = IntArray(2)
        (parent as? View)?.getLocationOnScreen(parentLocation)
        val arrow = arrowSize.toInt()
        // The arrow sits in padding on the side facing the anchor: BOTTOM pads the top and TOP
        // pads the bottom, so the child stays clear of it.
        if (arrowPosition == ArrowPosition.BOTTOM) setPadding(0, arrow, 0, 0) else setPadding(0, 0, 0, arrow)
        // Measured now, before layout, because the TOP case needs measuredHeight to place the
        // bubble above the anchor.
        measure(
            MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The anchor rect is in screen coordinates, so the parent's screen offset is subtracted;
        // an anchor from 200 to 300 in a parent at x 0 gives 250.
        anchorCenterX = (anchor.left + anchor.right) / 2f - parentLocation[0]
        // With BOTTOM, the top edge goes distanceWithView below the anchor; with TOP, the bottom
        // edge goes that far above it. For example, anchor top 500, distance 10, height 120 and a
        // parent at 0 give y 370.
        y = if (arrowPosition == ArrowPosition.BOTTOM) {
            (anchor.bottom + distanceWithView - parentLocation[1]).toFloat()
        } else {
            (anchor.top - distanceWithView - measuredHeight - parentLocation[1]).toFloat()
        }
        if (animationEnabled) {
            alpha = 0f
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start()
        }
        invalidate()
        showListener?.onShow(this)
        // The auto-hide closes with the fade-out once duration milliseconds have passed.
        if (autoHide) hideHandler.postDelayed({ closeToolTip(true) }, duration)
    }

    /**
     * Removes the tooltip (fading out when animated) and tells the close listener.
     */
    fun closeToolTip(animated: Boolean) {
        // Cancels a pending auto-hide so it cannot fire after this close.
        hideHandler.removeCallbacksAndMessages(null)
        // Once the view has left its parent, this returns without notifying, so a close after
        // removal is silent.
        if (parent == null) return
        if (animated) {
            animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction { detach() }.start()
        } else {
            detach()
        }
        // Called at once, before an animated removal has finished.
        closeListener?.onClose()
    }

    /**
     * Removes the tooltip at once, without telling the close listener.
     */
    fun removeNow() {
        hideHandler.removeCallbacksAndMessages(null)
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // There is nothing to draw around until a child exists.
        val content = getChildAt(0) ?: return
        bubble.set(content.left.toFloat(), content.top.toFloat(), content.right.toFloat(), content.bottom.toFloat())
        canvas.drawRoundRect(bubble, cornerRadius, cornerRadius, paint)
        // Keeps the arrow's base on the straight part of the edge, clear of the rounded corners;
        // an anchor centre beyond that range is pinned to its end.
        val x = anchorCenterX.coerceIn(bubble.left + cornerRadius + arrowSize, bubble.right - cornerRadius - arrowSize)
        path.reset()
        // With BOTTOM, the arrow rises from the bubble's top edge into the top padding toward the
        // anchor above. With TOP, it drops from the bottom edge.
        if (arrowPosition == ArrowPosition.BOTTOM) {
            path.moveTo(x - arrowSize, bubble.top)
            path.lineTo(x, bubble.top - arrowSize)
            path.lineTo(x + arrowSize, bubble.top)
        } else {
            path.moveTo(x - arrowSize, bubble.bottom)
            path.lineTo(x, bubble.bottom + arrowSize)
            path.lineTo(x + arrowSize, bubble.bottom)
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}
