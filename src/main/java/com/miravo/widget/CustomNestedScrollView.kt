/*
 * A NestedScrollView gated by scrollable, which starts false, so callers must switch scrolling on.
 * Java callers see the getter as isScrollable().
 */
package com.miravo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @get:JvmName("isScrollable")
    var scrollable = false
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, a down event returns false without reaching super, so the gesture is
        // never claimed.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            return scrollable && super.onTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }
}
