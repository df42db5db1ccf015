/*
 * Binds tooltip models to rows that show a title, a body and an image, all looked up from resource
 * ids. Rows also slide in with a delay that grows with position. Setting list refreshes every row.
 * animLastPosition records the highest position that has been animated, so each position animates
 * only the first time it is reached.
 */
package com.miravo.ui.home.recoveryair.preferences.zonecontrol.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRaZoneDetailBinding
import com.miravo.ui.home.recoveryair.tooltip.model.RABaseTooltipModel

class RAZoneDetailsListAdapter(internal var context: Context) :
    RecyclerView.Adapter<RAZoneDetailsListAdapter.MyViewHolder>() {

    /**
     * Replacing the list does not reset animLastPosition, so positions already animated stay still
     * after a refresh.
     */
    var list: List<RABaseTooltipModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Starts at -1 so that position 0 counts as new.
     */
    var animLastPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = ItemRaZoneDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[holder.adapterPosition], context)
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemRaZoneDetailBinding) {
        // Here you apply the animation when the view is bound
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // delay grows with position
            animation.startOffset = (position * 200).toLong()
            binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }


    class MyViewHolder(b: ItemRaZoneDetailBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding = b
        fun bind(itemData: RABaseTooltipModel, context: Context) = with(binding) {
            // title and body are string resource ids and img is a drawable id, so this context
            // turns them into text and an image.
            lblTitle.text = context.getString(itemData.title)
            lblSubText.text = context.getString(itemData.body)
            ivItem.setImageResource(itemData.img)
        }
    }
}
