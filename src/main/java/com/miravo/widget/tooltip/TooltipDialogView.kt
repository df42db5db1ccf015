/*
 * Builds a tooltip overlay that inflates a popup layout into itself, adds itself to a given root
 * view and places the popup against an anchor view. Callers create it with on(), set the title,
 * message, margins and auto-hide through the setters, and then call showToolTip. showToolTip
 * measures the anchor after a delay and hands its rectangle and the root width to the base class.
 * If the anchor sits inside a NestedScrollView, the overlay also shifts with each scroll.
 */
package com.miravo.widget.tooltip

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.miravo.databinding.ViewPopupToolTipBinding
import com.miravo.utils.setMargin

class TooltipDialogView private constructor(myContext: Context, val rootView: ViewGroup, private val view: View) :
    BaseTooltipView(myContext) {
    val binding: ViewPopupToolTipBinding
    /**
     * Recurses up the parent chain to the nearest NestedScrollView, and returns null on reaching a
     * parent that is null or is not a View.
     */
    private fun findScrollParent(view: View): NestedScrollView? {
        val parent = view.parent
        return if (parent == null || parent !is View) {
            null
        } else if (parent is NestedScrollView) parent else findScrollParent(
            parent
        )
    }

    fun showToolTip(animationEnabled: Boolean): BaseTooltipView {
        view.postDelayed({
            val rectVisible = Rect()
            view.getGlobalVisibleRect(rectVisible)
            val locations = IntArray(2)
            view.getLocationOnScreen(locations)
            // getGlobalVisibleRect clips to the visible part, so an anchor at screen x = -20 would
            // report left 0. Using the screen location restores -20.
            rectVisible.left = locations[0]
            rootView.addView(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Posting waits until the addView above has been processed, so rootView.width is read
            // after the overlay is attached.
            rootView.post {
                binding.root.visibility = View.VISIBLE
                setUpToolTip(rectVisible, rootView.width, animationEnabled)
            }
        }, 100)
        // Returns at once, while adding and positioning happen later on the posted runnables.
        return this
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
        postInvalidate()
    }

    fun setMessage(message: String) {
        binding.tvSubTitle.text = message
        postInvalidate()
    }

    override fun setToolTipMargin(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.setToolTipMargin(left, top, right, bottom)
        binding.relRootView.setMargin(
            left = left, top = top,
            right = right, bottom = bottom
        )
    }

    fun autoHide(autoHide: Boolean, duration: Long = 500): TooltipDialogView {
        setAutoHide(autoHide)
        // The duration is only stored when auto-hide is on, and it defaults to 500.
        if (autoHide) {
            setDuration(duration)
        }
        return this
    }

    companion object {
        fun on(context: Context, rootView: ViewGroup, anchorView: View): TooltipDialogView {
            return TooltipDialogView(context, rootView, anchorView)
        }
    }

    init {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewPopupToolTipBinding.inflate(inflater, this, false)
        addView(binding.root)
        // Stays hidden until showToolTip makes it visible, so the popup is never seen before it is
        // positioned.
        binding.root.visibility = View.INVISIBLE
        binding.imgCustomPopupClose.setOnClickListener { v: View? -> closeToolTip(true) }
        val scrollView = findScrollParent(view)
        if (scrollView != null) {
            // Moves against the scroll delta. Scrolling from y = 100 to y = 130 lowers
            // translationY by 30. This replaces any scroll listener already set on that view.
            scrollView.setOnScrollChangeListener { view_: NestedScrollView?, x: Int, y: Int, oldX: Int, oldY: Int -> translationY = translationY - (y - oldY) }
        }
    }
}
