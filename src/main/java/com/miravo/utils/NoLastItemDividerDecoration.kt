/*
 * Decorates a RecyclerView in two passes: getItemOffsets reserves space after each item for the
 * divider, and onDraw paints the divider inside that space. Both passes skip the item at the
 * adapter's last position, so the reserved space and the drawing stay in step. A null divider
 * turns both passes into no-ops.
 */
package com.miravo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws a divider between items like DividerItemDecoration, but none after the last item. The
 * divider is the theme's listDivider until setDrawable replaces it.
 */
class NoLastItemDividerDecoration(context: Context, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    private var divider: Drawable? =
        context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
            // The typed array is recycled right after it is read; if the theme has no listDivider,
            // the divider stays null and nothing is drawn.
            getDrawable(0).also { recycle() }
        }
    private val bounds = Rect()

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    /**
     * Checks against the adapter's item count, so a row that is only last on screen still gets a
     * divider.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == RecyclerView.VERTICAL) {
                // Adding translationY keeps the divider with an item while it animates; for a
                // bottom edge at 300 and a 2 px divider, it is drawn from 298 to 300.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                drawable.setBounds(parent.paddingLeft, bottom - drawable.intrinsicHeight, parent.width - parent.paddingRight, bottom)
            } else {
                val right = bounds.right + child.translationX.roundToInt()
                drawable.setBounds(right - drawable.intrinsicWidth, parent.paddingTop, right, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        when {
            drawable == null || isLast(view, parent) -> outRect.setEmpty()
            orientation == RecyclerView.VERTICAL -> outRect.set(0, 0, 0, drawable.intrinsicHeight)
            else -> outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }
}
