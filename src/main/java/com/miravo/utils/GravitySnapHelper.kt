/*
 * Takes part in RecyclerView snapping: findSnapView picks the child to snap to, and
 * calculateDistanceToFinalSnap returns how far to scroll so that child's edge meets the padded
 * edge. Both methods measure with an OrientationHelper chosen by whether the layout manager
 * scrolls horizontally. Both hand any gravity other than START or END over to LinearSnapHelper.
 */
package com.miravo.utils

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest to the start (Gravity.START) or end (Gravity.END) edge to that edge;
 * any other gravity snaps to the centre like LinearSnapHelper.
 */
class GravitySnapHelper(private val gravity: Int) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        val helper = orientationHelper(layoutManager)
        val distance = when (gravity) {
            // For an item starting at 120 px with 16 px of padding, the result is 104, and
            // scrolling by that brings the item flush with the start.
            Gravity.START -> helper.getDecoratedStart(targetView) - helper.startAfterPadding
            Gravity.END -> helper.getDecoratedEnd(targetView) - helper.endAfterPadding
            else -> return super.calculateDistanceToFinalSnap(layoutManager, targetView) ?: out
        }
        // Only the axis the list scrolls on gets the distance; the other stays 0.
        if (layoutManager.canScrollHorizontally()) out[0] = distance else out[1] = distance
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Layout managers other than LinearLayoutManager also fall back to centre snapping.
        if (layoutManager !is LinearLayoutManager || (gravity != Gravity.START && gravity != Gravity.END)) {
            return super.findSnapView(layoutManager)
        }
        val helper = orientationHelper(layoutManager)
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        // Only attached children are checked; with none, null is returned and no snap happens.
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = if (gravity == Gravity.START) {
                Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            } else {
                Math.abs(helper.getDecoratedEnd(child) - helper.endAfterPadding)
            }
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    private fun orientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
}
