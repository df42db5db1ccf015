/*
 * When the step list settles and cannot scroll further down, smooth-scrolls the fragment to the
 * second-to-last item; with 10 items that is position 8.
 */
package com.miravo.ui.home.routineplayer

import androidx.recyclerview.widget.RecyclerView

class StepListScrollListener(val fragment: RoutinePlayerFragment): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val canScrollVertically = fragment.views.rvStepsList.canScrollVertically(1)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollVertically) {
            fragment.smoothScrollToPos(fragment.stepListAdapter.itemCount - 2)
        }
    }

}
