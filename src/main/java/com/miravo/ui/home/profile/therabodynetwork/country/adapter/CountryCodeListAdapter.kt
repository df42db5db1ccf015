/*
 * Shows country entries as rows with the name and a plus-prefixed dial code, and reports a tapped
 * row to one callback supplied by the caller. The caller passes a list to setList, which redraws
 * every row. getList returns that same list object, and setOnClickListener replaces the default
 * callback, which does nothing.
 */
package com.miravo.ui.home.profile.therabodynetwork.country.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemLanguageBinding
import com.miravo.manager.country.model.CountryListModel

class CountryCodeListAdapter(internal var context: Context) : RecyclerView.Adapter<CountryCodeListAdapter.MyViewHolder>() {

    private var countryListModel:MutableList<CountryListModel> = mutableListOf()
    private var onItemClickListener: (countryListModel: CountryListModel, pos: Int) -> Unit = { _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    fun setList(_countryListModel: List<CountryListModel>) {
        // The cast keeps the caller's own list object instead of copying it, so any later change
        // to that list, by either side, affects this adapter's data.
        this.countryListModel = _countryListModel as MutableList<CountryListModel>
        notifyDataSetChanged()
    }

    fun getList():MutableList<CountryListModel>{
        return countryListModel
    }

    fun setOnClickListener(onItemClicksListener: (countryListModel: CountryListModel, pos: Int) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return countryListModel.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row's item is read at the holder's adapter position, but the click callback receives
        // the item captured here and the position passed into this bind call.
        countryListModel[holder.adapterPosition].let {
            holder.binding.txtHeader.text = it.countryName
            holder.binding.txtTitle.text = "+" + it.countryDialCode
            holder.binding.imgCheck.visibility = View.GONE

            holder.itemView.setOnClickListener { _ ->
                onItemClickListener.invoke(it, position)
            }
        }
    }

    class MyViewHolder(internal var binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
