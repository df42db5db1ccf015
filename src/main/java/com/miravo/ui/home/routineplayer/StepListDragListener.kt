/*
 * Freezes step list scrolling during an item drag and restores it afterwards; the list's layout
 * manager must be a NoScrollLinearLayoutManager or the casts throw.
 */
package com.miravo.ui.home.routineplayer

import androidx.recyclerview.widget.RecyclerView
import com.miravo.utils.NoScrollLinearLayoutManager

class StepListDragListener(val recyclerView: RecyclerView): StepsListAdapter.DragListener {

    override fun OnDragStart() {
        (recyclerView.layoutManager as NoScrollLinearLayoutManager).disableScrolling()
    }

    override fun onDragStopped() {
        (recyclerView.layoutManager as NoScrollLinearLayoutManager).enableScrolling()
    }

}
