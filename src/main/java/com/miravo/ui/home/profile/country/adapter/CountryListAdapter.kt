/*
 * Shows countries as rows, highlighting the row whose code matches the selected country and
 * passing taps to a callback. Assigning either the list or the selected country rebinds every row,
 * so callers only replace those properties and never notify changes themselves. A tap hands that
 * row's model to the listener given through setOnClickListener.
 */
package com.miravo.ui.home.profile.country.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemLanguageBinding
import com.miravo.manager.country.model.CountryListModel

class CountryListAdapter(context: Context) :
    RecyclerView.Adapter<CountryListAdapter.MyViewHolder>() {

    internal var context: Context = context

    /**
     * Starts as an empty lambda, so taps made before a listener is set are ignored.
     */
    private var onItemClickListener: ((CountryListModel) -> Unit) = {}

    var list: List<CountryListModel> = arrayListOf()
        set(_countryListModel) {
            field = _countryListModel
            this.notifyDataSetChanged()
        }

    /**
     * An empty model acts as "nothing selected" until the caller assigns a real one.
     */
    var selectedCountry: CountryListModel = CountryListModel()
        set(selectedCountryModel) {
            field = selectedCountryModel
            this.notifyDataSetChanged()
        }

    class MyViewHolder(b: ItemLanguageBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemLanguageBinding = b
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(context), parent, false))

    fun setOnClickListener(onItemClicksListener: ((CountryListModel) -> Unit)) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Reads the model by the holder's current adapter position rather than by the position
        // parameter.
        val model = list[holder.adapterPosition]

        holder.binding.txtTitle.visibility = View.GONE

        // The match ignores case, so "us" and "US" both select the row; the else branch resets the
        // background and check icon because recycled rows keep the previous row's state.
        if (selectedCountry.countryCode.equals(model.countryCode, true)) {
            holder.binding.constraintRow.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.semi_blue
                )
            )
            holder.binding.imgCheck.visibility = View.VISIBLE
        } else {
            holder.binding.constraintRow.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            holder.binding.imgCheck.visibility = View.GONE
        }
        holder.binding.txtHeader.text = model.countryName
        holder.binding.txtTitle.text = model.countryDialCode

        // The listener is set again on each bind so that it captures the model currently shown in
        // this row.
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(model)
        }
    }
}
