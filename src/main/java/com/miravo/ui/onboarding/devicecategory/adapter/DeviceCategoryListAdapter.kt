/*
 * Shows device categories as selectable cards in a RecyclerView and reports which one the user
 * taps. setList swaps in the data and redraws every row. Binding fills each card's icon and texts
 * from resource ids and picks its border from the model's isSelected flag. A tap marks that one
 * model selected, clearing the flag on all the others, and then passes the model to the click
 * callback. A slide-in animation plays only the first time a row appears at a position beyond the
 * highest one already animated.
 */
package com.miravo.ui.onboarding.devicecategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemDeviceTypeBinding
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel

class DeviceCategoryListAdapter(context: Context) : RecyclerView.Adapter<DeviceCategoryListAdapter.MyViewHolder>() {

    internal var context: Context = context
    /**
     * Empty until setList is called, so getItemCount returns 0 and no rows are bound.
     */
    internal var list: List<DeviceCategoryModel> = ArrayList()
    /**
     * Defaults to a no-op, so a tap before setOnClickListener still updates the selection but
     * notifies no one.
     */
    internal var onItemClickListener: (DeviceCategoryModel) -> Unit = {}

    /**
     * Highest position already animated; -1 means none yet, so position 0 animates on its first
     * bind.
     */
    var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemBinding = ItemDeviceTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(itemBinding)
    }

    class MyViewHolder(b: ItemDeviceTypeBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemDeviceTypeBinding = b
    }

    /**
     * Keeps the given list itself rather than a copy and leaves animLastPosition unchanged, so
     * positions that already animated won't animate again after a new list is set.
     */
    fun setList(_list: List<DeviceCategoryModel>) {
        list = _list
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: (DeviceCategoryModel) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[holder.adapterPosition]
        holder.binding.ivIcon.setImageResource(model.icon)
        // displayName and displayBody are string resource ids, resolved with the adapter's
        // context.
        holder.binding.lblTitle.text = context.getString(model.displayName)
        holder.binding.lblSubText.text = context.getString(model.displayBody)
        if (model.isSelected) {
            holder.binding.container.setBackgroundResource(R.drawable.etx_border_focused)
        } else {
            holder.binding.container.setBackgroundResource(R.drawable.gray_border_filled)
        }

        holder.itemView.setOnClickListener { view ->
            setItemSelected(position)
            onItemClickListener.invoke(model)
        }
        playAnimation(position, holder.binding)
    }

    /**
     * Keeps at most one selected model by clearing every flag before setting the chosen one. The
     * flags live on the model objects, so they are kept if the same objects are passed to setList
     * again. A negative index changes nothing.
     */
    private fun setItemSelected(selectedPos: Int) {
        if (selectedPos >= 0) {
            list.forEach {
                it.isSelected = false
            }
            list[selectedPos].isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * For example, binding positions 0 to 4 on the first display animates each row and leaves
     * animLastPosition at 4; scrolling back to position 2 plays nothing because 2 is not greater
     * than 4.
     */
    private fun playAnimation(position: Int, binding: ItemDeviceTypeBinding) {
        if (position > animLastPosition) {
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }
}
