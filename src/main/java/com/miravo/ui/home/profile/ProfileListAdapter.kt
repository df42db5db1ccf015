/*
 * Shows profile rows, each a pair of header text and title text. setList swaps in the whole list
 * and redraws every row, and setOnClickListener sets the callback fired when a row's title is
 * tapped. Binding hides empty headers and colours the log-out row red.
 */
package com.miravo.ui.home.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemProfileBinding

class ProfileListAdapter(context: Context) :
    RecyclerView.Adapter<ProfileListAdapter.MyViewHolder>() {

    internal var context: Context = context
    private var list: MutableList<Pair<String, String>> = ArrayList()
    /**
     * Starts as a no-op so taps before setOnClickListener do nothing.
     */
    private var onItemClickListener: (item: Pair<String, String>, position: Int) -> Unit =
        { _, _ -> }

    class MyViewHolder(b: ItemProfileBinding) :
        RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemProfileBinding = b
    }

    fun setList(cardList: List<Pair<String, String>>) {
        // The cast keeps the caller's list object itself rather than a copy.
        this.list = cardList as MutableList<Pair<String, String>>
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: (item: Pair<String, String>, position: Int) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemProfileBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = list[holder.adapterPosition]

        holder.binding.txtHeader.text = itemData.first
        // Only an exactly empty header string hides the header; any other text shows it.
        if (itemData.first != "") {
            holder.binding.txtHeader.visibility = View.VISIBLE
        } else {
            holder.binding.txtHeader.visibility = View.GONE
        }

        // Matched against the localized string, so a pair like ("", log-out text) shows no header
        // and a red title.
        if (itemData.second == context.getString(R.string.profile_log_out)) {
            holder.binding.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.error_red))
        } else {
            holder.binding.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.title))
        }
        holder.binding.txtTitle.text = itemData.second
        // The callback gets the pair and position captured at this bind.
        holder.binding.txtTitle.setOnClickListener {
            onItemClickListener(itemData, position)
        }

    }
}
