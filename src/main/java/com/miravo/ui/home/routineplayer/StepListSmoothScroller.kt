/*
 * Scrolls so the target item lines up with the list's top, at 500 ms per inch (about 1.04 ms per
 * pixel at 480 dpi).
 */
package com.miravo.ui.home.routineplayer

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class StepListSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 500f / displayMetrics.densityDpi
    }

}
