/*
 * Shows a list of SyncAppModel entries as rows with a logo, a title and on/off switch styling
 * taken from each model's isSync flag. setList swaps in a new list and redraws every row, and
 * getList hands back that same list. When a row is tapped, it switches to the on styling if it was
 * off, then passes the model, position and row binding to the listener set through
 * setOnClickListener. That listener is a no-op until one is set. The adapter itself never writes
 * to a model.
 */
package com.miravo.ui.personalization.sync

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemPersonalizationSyncBinding
import com.miravo.datarepo.consts.SyncApp.SyncAppModel

class SyncListAdapter(internal var context: Context) :
    RecyclerView.Adapter<SyncListAdapter.MyViewHolder>() {

    class MyViewHolder(internal var binding: ItemPersonalizationSyncBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * setList stores the caller's list without copying it, so changes made through getList also
     * change what the adapter shows.
     */
    private var syncList: MutableList<SyncAppModel>
    /**
     * Receives the tapped model, its position and the row binding, so the caller can restyle or
     * update the row itself.
     */
    private var onItemClickListener: ((previous: SyncAppModel, position: Int, binding: ItemPersonalizationSyncBinding) -> Unit)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
       val binding = ItemPersonalizationSyncBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }
    init {
        syncList = mutableListOf()
        onItemClickListener = { _, _, _ ->
        }
    }
    fun setList(cardList: List<SyncAppModel>) {
        syncList = cardList as MutableList<SyncAppModel>
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun getList(): MutableList<SyncAppModel> {
        return syncList
    }
    fun setOnClickListener(onItemClicksListener: (previous: SyncAppModel, position: Int, binding: ItemPersonalizationSyncBinding) -> Unit) {
        onItemClickListener = onItemClicksListener
    }
    override fun getItemCount(): Int {
        return syncList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = syncList[holder.adapterPosition]

        // Both branches are needed because holders are recycled: without setOff, a reused row
        // would keep the on styling of the item it showed before.
        if (model.isSync)   setOn(holder)
        else  setOff(holder)

        holder.binding.imgAppLogo.setImageResource(model.imageRes)
        holder.binding.txtTitle.setText(context.getString(model.name))

        // The listener is replaced on each bind, so it captures this bind's model and position.
        // The styling change lasts only until the next rebind, which redraws from model.isSync.
        holder.itemView.setOnClickListener {
            if (!model.isSync) setOn(holder)
            onItemClickListener.invoke(model, position, holder.binding)
        }
    }

    private fun setOn(holder: MyViewHolder) {
        holder.binding.txtSync.visibility = View.GONE
        holder.binding.borderConstraint.setBackgroundResource(R.drawable.sync_border_on)
        holder.binding.imgSwitch.visibility = View.VISIBLE
        holder.binding.imgSwitch.setImageResource(R.drawable.ic_switch_on)
    }

    /**
     * Visibility matches setOn; only the border and switch icon differ, so a row's layout does not
     * shift when it toggles.
     */
    private fun setOff(holder: MyViewHolder) {
        holder.binding.imgSwitch.setImageResource(R.drawable.ic_switch_off)
        holder.binding.imgSwitch.visibility = View.VISIBLE
        holder.binding.txtSync.visibility = View.GONE
        holder.binding.borderConstraint.setBackgroundResource(R.drawable.sync_border_off)
    }
}
