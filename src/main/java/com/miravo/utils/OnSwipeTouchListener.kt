/*
 * Passes every touch event to a GestureDetector and turns its callbacks into the overridable
 * onSwipeUp, onSwipeDown and onClick.
 */
package com.miravo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reports vertical flings of at least 100 px and 100 px/s as swipes, and a single tap as a click.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down claims the gesture; otherwise the later tap and fling callbacks
        // are not delivered.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val diffY = e2.y - (e1 ?: return false).y
            // The move must also be more vertical than horizontal: a 150 px downward drag with 40
            // px sideways counts, but 150 px down with 200 px sideways does not.
            if (abs(diffY) > abs(e2.x - e1.x) && abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Screen y grows downward, so a positive diffY is a swipe down.
                if (diffY > 0) onSwipeDown() else onSwipeUp()
                return true
            }
            return false
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    open fun onSwipeUp() {}

    open fun onSwipeDown() {}

    open fun onClick() {}

    private companion object {
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
