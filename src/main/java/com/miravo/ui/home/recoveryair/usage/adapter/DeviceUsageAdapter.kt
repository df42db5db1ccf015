/*
 * Shows usage history records in a RecyclerView, optionally followed by a footer row while
 * loading. setList and setLoading each redraw the whole list. getItemCount adds one slot for the
 * footer, getItemViewType marks the slot just past the records as that footer, onCreateViewHolder
 * inflates a progress row for it, and onBindViewHolder leaves it unbound.
 */
package com.miravo.ui.home.recoveryair.usage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixreno.model.devicestate.RAHistoryRecordDetails
import com.miravo.R
import com.miravo.databinding.ItemDeviceUsageStatisticsBinding
import com.miravo.databinding.ItemPagingFooterBinding
import com.miravo.utils.TheraBodyUtils

/**
 * Usage records read from the device, with a loading footer while records are still coming in.
 */
class DeviceUsageAdapter(internal var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var records: List<RAHistoryRecordDetails.RAHistoryRecord> = emptyList()
    private var isLoading = false

    fun setList(list: List<RAHistoryRecordDetails.RAHistoryRecord>) {
        // toList copies the list, so later changes to the caller's list do not shift positions the
        // RecyclerView already knows about.
        records = list.toList()
        notifyDataSetChanged()
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        notifyDataSetChanged()
    }

    /**
     * With 5 records and loading on, positions 0 to 4 are data and position 5 is the footer; with
     * loading off, the count is 5 and position 5 is never requested.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == records.size) ITEM_LOADING else ITEM_DATA

    override fun getItemCount(): Int = records.size + if (isLoading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM_LOADING) {
            ProgressViewHolder(ItemPagingFooterBinding.inflate(inflater, parent, false))
        } else {
            MyViewHolder(ItemDeviceUsageStatisticsBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress footer has nothing to bind.
        if (holder !is MyViewHolder) return
        val record = records[position]
        holder.binding.apply {
            // Date and time both come from the record's address field, one as day, month and year
            // and one as 24-hour time.
            lblDate.text = TheraBodyUtils.formatDateFromTimestamp(record.address, "dd MMM yyyy")
            lblTime.text = TheraBodyUtils.formatDateFromTimestamp(record.address, "HH:mm")
            lblDuration.text = "${record.method} ${context.getString(R.string.ra_routine_preferences_sec)}"
            lblCycle.text = record.zoneMode.name
            lblPressure.text = "${record.zone} ${context.getString(R.string.ra_pre_routine_mmhg)}"
        }
    }

    class MyViewHolder(internal var binding: ItemDeviceUsageStatisticsBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ProgressViewHolder(binding: ItemPagingFooterBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val ITEM_DATA = 1
        private const val ITEM_LOADING = 0
    }
}
