/*
 * Shows ProfileListModel rows in a RecyclerView and reports row taps to one caller-supplied
 * callback. Assigning `list` replaces the data and redraws every row. Each bind hides the header
 * or value text when it is empty, colours two specific labels red, and attaches the tap handler.
 * The handler reads the callback field when the row is tapped, so rows bound before
 * setOnClickListener still reach the latest callback.
 */
package com.miravo.ui.home.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemProfileBinding

class ProfileListAdapter(internal var context: Context) : RecyclerView.Adapter<ProfileListAdapter.MyViewHolder>() {


    /**
     * The setter calls notifyDataSetChanged, so any new list, including an empty one, redraws
     * every row.
     */
    var list: List<ProfileListModel> = arrayListOf()
        set(cardList) {
            field = cardList
            notifyDataSetChanged()
        }

    /**
     * Defaults to a no-op, so taps made before a callback is set do nothing.
     */
    private var onItemClickListener: ((ProfileListModel, Int) -> Unit) = { _, _ -> }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemProfileBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setOnClickListener(onItemClicksListener: ((ProfileListModel, Int) -> Unit)) {
        this.onItemClickListener = onItemClicksListener

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {



        val model = list[holder.adapterPosition]
        holder.binding.txtHeader.text = model.displayTitle
        // Only an exactly empty title hides the header; a title of " " is still shown.
        if( model.displayTitle!="")
            holder.binding.txtHeader.visibility = View.VISIBLE
        else
            holder.binding.txtHeader.visibility = View.GONE

        if( model.currentValue.isNotEmpty())
            holder.binding.txtCurrentValue.visibility = View.VISIBLE
        else
            holder.binding.txtCurrentValue.visibility = View.GONE

        // The label is compared with the localized log out and delete account strings, and only
        // those rows get error_red. The colour is set on every bind because recycled views would
        // otherwise keep the previous row's colour.
        holder.binding.txtTitle.setTextColor( if(model.displayLbl == context.getString(R.string.profile_log_out) || model.displayLbl == context.getString(R.string.delete_account)) ContextCompat.getColor( context, R.color.error_red) else  ContextCompat.getColor( context, R.color.title ) )
        holder.binding.txtTitle.text = model.displayLbl
        holder.binding.txtCurrentValue.text = model.currentValue
        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time.
            onItemClickListener(model, position)

        }


    }

    class MyViewHolder(b: ItemProfileBinding) : RecyclerView.ViewHolder(b.root) {

        internal var binding = b
    }

}
