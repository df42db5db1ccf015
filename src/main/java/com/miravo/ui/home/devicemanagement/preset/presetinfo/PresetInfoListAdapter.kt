/*
 * Shows a list of title and subtitle pairs in inflated row bindings and slides each row in the
 * first time it is bound, with a delay that grows with its position. The list is swapped through
 * setList, and animLastPosition carries the highest position already animated from one bind to the
 * next.
 */
package com.miravo.ui.home.devicemanagement.preset.presetinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.databinding.ItemIPresetTypeBinding

class PresetInfoListAdapter(internal var context: Context) :
    RecyclerView.Adapter<PresetInfoListAdapter.MyViewHolder>() {
    private var presetTypesList = ArrayList<PresetInfoModel>()
    var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemIPresetTypeBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setList(prepareList: List<PresetInfoModel>) {
        // The argument must really be an ArrayList, because it is cast rather than copied, so the
        // adapter and the caller hold the same list; nothing here notifies the RecyclerView of the
        // change.
        presetTypesList = prepareList as ArrayList<PresetInfoModel>
    }

    override fun getItemCount(): Int {
        return presetTypesList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = presetTypesList[holder.adapterPosition]

        holder.binding.lblTitle.text = model.title
        holder.binding.lblSubText.text = model.subtitle
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemIPresetTypeBinding) {
        // Only positions beyond the highest one animated so far play the slide, so rows bound
        // again after scrolling back appear without replaying it.
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(
                context,
                R.anim.list_item_slide_in
            ).apply {
                // The delay grows 170 ms per row: position 0 starts at once, position 3 after 510
                // ms.
                this.startOffset = (position * 170).toLong()
            }
            binding.container.startAnimation(
                animation
            )
            animLastPosition = position

        }
    }

    class MyViewHolder(internal var binding: ItemIPresetTypeBinding) :
        RecyclerView.ViewHolder(binding.root)


}
