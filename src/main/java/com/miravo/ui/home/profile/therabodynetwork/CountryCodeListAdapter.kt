/*
 * Adapts a list of Country items to rows that show the name and the dial code with a "+" prefix.
 * setList swaps the whole list and redraws every row. Taps are forwarded to a replaceable callback
 * that defaults to a no-op.
 */
package com.miravo.ui.home.profile.therabodynetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemLanguageBinding
import com.miravo.ui.home.profile.therabodynetwork.model.phone.Country

class CountryCodeListAdapter(internal var context: Context) :
    RecyclerView.Adapter<CountryCodeListAdapter.MyViewHolder>() {
    private var list: MutableList<Country> = mutableListOf()

    private var onItemClickListener: ((Country, Int) -> Unit) = { _, _ -> }

    class MyViewHolder(b: ItemLanguageBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemLanguageBinding = b
    }

    fun setList(cardList: List<Country>) {
        // Keeps the passed list itself, cast rather than copied. The dialog hands over a newly
        // built list on each call.
        list = cardList as MutableList<Country>
        notifyDataSetChanged()
    }

    fun getList(): List<Country> {
        return list
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyViewHolder {
        val binding: ItemLanguageBinding =
            ItemLanguageBinding.inflate(LayoutInflater.from(context))
        return MyViewHolder(binding)
    }
    fun setOnClickListener(onItemClicksListener: ((Country, Int) -> Unit)) {
        this.onItemClickListener = onItemClicksListener
    }
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int,
    ) {
        // Reads the item at the holder's adapter position, while the click handler below reports
        // the position passed to this bind call.
        val itemData = list[holder.adapterPosition]
        holder.binding.apply {
            txtHeader.text = itemData.name
            // For example, a dialCode of "44" is shown as "+44".
            txtTitle.text = "+" + itemData.dialCode
        }
        holder.itemView.setOnClickListener {
            // Captures the item and position from this bind, so a tap reports the values from when
            // the row was last bound.
            onItemClickListener.invoke(itemData, position)
        }
    }
}
