/*
 * RecyclerView adapter for the preset menu. setList replaces the rows, each bind fills title,
 * subtitle and add icon from a PresetListModel, and a card tap passes that model to the listener.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemPresetMenuBinding

class PresetListAdapter(internal var context: Context) :
    RecyclerView.Adapter<PresetListAdapter.MyViewHolder>() {
    private var presetList = ArrayList<PresetListModel>()
    private var onClickListener: ((PresetListModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemPresetMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setList(list: ArrayList<PresetListModel>) {
        // Keeps the caller's list, not a copy.
        presetList = list
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (PresetListModel) -> Unit) {
        onClickListener = listener
    }

    override fun getItemCount(): Int = presetList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = presetList[holder.adapterPosition]
        holder.binding.apply {
            // Default rows, and saved presets with an empty name, show the default title string.
            lblTitle.text = if (model.isDefault || model.presetDetail.presetName.isEmpty())
                context.getString(R.string.my_presets_default_title) else model.presetDetail.presetName
            lblSubTitle.text = model.presetDetail.presetType
            // Visibility is set on every bind in both cases, so a recycled row never keeps a stale
            // add icon; the image is set only when it will show.
            imgAddEdit.visibility = if (model.isDefault) View.VISIBLE else View.GONE
            if (model.isDefault) imgAddEdit.setImageResource(R.drawable.ic_add)
            card.setOnClickListener { onClickListener?.invoke(model) }
        }
    }

    class MyViewHolder(internal var binding: ItemPresetMenuBinding) :
        RecyclerView.ViewHolder(binding.root)
}
