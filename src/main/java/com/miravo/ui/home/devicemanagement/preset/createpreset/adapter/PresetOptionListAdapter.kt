/*
 * RecyclerView adapter for a single-choice list of preset options. setList supplies the options,
 * and a row tap marks that row selected through setItemSelected before calling the listener. Each
 * position slides in the first time it is bound.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemPresetOptionsBinding
import com.miravo.datarepo.consts.SupportedPresets

/**
 * optionType: 1 = duration options, 2 = speed options.
 */
class PresetOptionListAdapter(internal var context: Context, val optionType: Int) :
    RecyclerView.Adapter<PresetOptionListAdapter.MyViewHolder>() {
    /**
     * Holds the caller's list itself, so setItemSelected changes isSelected on the caller's option
     * objects.
     */
    private var optionList: List<SupportedPresets.PresetOption> = emptyList()
    private var onClickListener: ((SupportedPresets.PresetOption) -> Unit)? = null
    /**
     * Highest position animated so far; -1 means none has been.
     */
    private var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemPresetOptionsBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setList(list: List<SupportedPresets.PresetOption>) {
        optionList = list
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (SupportedPresets.PresetOption) -> Unit) {
        onClickListener = listener
    }

    fun setItemSelected(id: String) {
        // Every option whose id matches is selected and all others are cleared, so options sharing
        // an id would all show selected.
        optionList.forEach { it.isSelected = it.id == id }
        notifyDataSetChanged()
    }

    fun resetAnimation() {
        animLastPosition = -1
    }

    override fun getItemCount(): Int = optionList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val option = optionList[holder.adapterPosition]
        holder.binding.txtTitle.text = option.title
        holder.binding.containerView.isSelected = option.isSelected
        holder.binding.txtTitle.isSelected = option.isSelected
        holder.binding.containerView.setOnClickListener {
            // Selection is updated before the listener runs, so the listener already sees the new
            // isSelected values.
            setItemSelected(option.id)
            onClickListener?.invoke(option)
        }
        // Only positions beyond the last animated one slide in, so scrolling back up does not
        // replay; resetAnimation lets every row animate again.
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows with position: position 3 starts after 210 ms.
            animation.startOffset = position * 70L
            holder.binding.containerView.startAnimation(animation)
            animLastPosition = position
        }
    }

    class MyViewHolder(internal var binding: ItemPresetOptionsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
