/*
 * Spaces the items of a RecyclerView by setting left and right offsets for each child, with wider
 * gaps at the outer edges. When isFullImage is set, each child is also resized to almost the full
 * screen width and to the parent's height.
 */
package com.miravo.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(
    private val horizontalMargin: Int = 0,
    private val isFullImage : Boolean = false
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0 counts as the first item and itemCount - 1 as the last; a single item is
        // both.
        val position: Int = parent.getChildAdapterPosition(view)
        val itemCount: Int = state.itemCount
        val isStartItem = position == 0
        val isLastItem = position == itemCount - 1
        if(isFullImage){
            val screenWidth = parent.context.getScreenWidth()
            // With screenWidth 1080 and margin 10, a single item gets 1040, a first or last item
            // 1039 and a middle item 1038.
            val width = when{
                isStartItem && isLastItem -> {screenWidth - horizontalMargin*4}
                isStartItem || isLastItem -> {screenWidth -1- horizontalMargin*4}
                else->{screenWidth - 2- horizontalMargin*4}
            }
            // This rewrites the child's layout params every time offsets are computed.
            val params = view.layoutParams
            params.width = width
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
        if(isFullImage) {
            outRect.left = if (isStartItem) 2 * horizontalMargin else horizontalMargin
            outRect.right = if (isLastItem) 2 * horizontalMargin else horizontalMargin
        }else{
            outRect.left = if (isStartItem) 12.toPx().toInt() + horizontalMargin else horizontalMargin
            outRect.right = if (isLastItem) 12.toPx().toInt() + horizontalMargin else horizontalMargin
        }
    }
}
