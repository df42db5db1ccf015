/*
 * A LinearLayoutManager whose scrolling can be turned off and on; while it is disabled, both axis
 * checks return false, so the list ignores scroll gestures.
 */
package com.miravo.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    private var scrollable = true
    fun enableScrolling() {
        scrollable = true
    }

    fun disableScrolling() {
        scrollable = false
    }

    override fun canScrollVertically() = super.canScrollVertically() && scrollable

    override fun canScrollHorizontally() = super.canScrollHorizontally() && scrollable
}
