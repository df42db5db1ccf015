/*
 * Binds tooltip rows to a RecyclerView: each row shows its title, body and picture, plus the row's
 * child tooltips inflated one by one into lyContainer. setList swaps in a whole new list and
 * redraws every row. A row slides in the first time its position is bound, delayed more the
 * further down it is, and animLastPosition records the highest position that has already played
 * the animation.
 */
package com.miravo.ui.home.recoveryair.tooltip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRaBaseTooltipBinding
import com.miravo.databinding.ViewRaBaseTooltipBinding
import com.miravo.ui.home.recoveryair.tooltip.model.RABaseTooltipModel
import com.miravo.utils.setGlideGifImage

/**
 * isImageResource: rows show their img drawable instead of their gif.
 */
class RABaseTooltipListAdapter(internal var context: Context, private val isImageResource: Boolean) :
    RecyclerView.Adapter<RABaseTooltipListAdapter.MyViewHolder>() {

    private var list: List<RABaseTooltipModel> = emptyList()
    /**
     * Starts at -1 so position 0 animates on its first bind. setList does not reset it, so after a
     * new list only positions beyond the old highest one animate.
     */
    var animLastPosition = -1

    fun setList(list: List<RABaseTooltipModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(ItemRaBaseTooltipBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[holder.adapterPosition]
        holder.binding.apply {
            // Passing null as the gif sends setUpView to the drawable branch when isImageResource
            // is set.
            setUpView(parentView, item.title, item.body, if (isImageResource) null else item.gif, item.img)
            // A recycled holder still carries the children of the row it showed before, so they
            // are cleared before this row's children are added.
            lyContainer.removeAllViews()
            childContainer.visibility = if (item.childModel.isEmpty()) View.GONE else View.VISIBLE
            item.childModel.forEach { child ->
                val childView = ViewRaBaseTooltipBinding.inflate(LayoutInflater.from(context), lyContainer, false)
                // Children pass 0 as the drawable, so a child with an empty gif hides its picture.
                setUpView(childView, child.title, child.body, child.gif, 0)
                lyContainer.addView(childView.root)
            }
        }
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // Row 3 waits 600 ms and row 4 waits 800 ms, so rows first shown together appear one
            // after another.
            animation.startOffset = (position * 200).toLong()
            holder.binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }

    private fun setUpView(view: ViewRaBaseTooltipBinding, title: Int, body: Int, gif: String?, img: Int) {
        view.lblTitle.text = context.getString(title)
        view.lblSubText.text = context.getString(body)
        // A non-empty gif wins over the drawable; with neither, the picture view is hidden so a
        // recycled view's old image does not show.
        when {
            !gif.isNullOrEmpty() -> {
                view.ivItem.visibility = View.VISIBLE
                view.ivItem.setGlideGifImage(gif)
            }
            img != 0 -> {
                view.ivItem.visibility = View.VISIBLE
                view.ivItem.setImageResource(img)
            }
            else -> view.ivItem.visibility = View.GONE
        }
    }

    class MyViewHolder(internal var binding: ItemRaBaseTooltipBinding) :
        RecyclerView.ViewHolder(binding.root)
}
