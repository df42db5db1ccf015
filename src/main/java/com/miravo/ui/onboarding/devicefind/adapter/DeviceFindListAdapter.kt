/*
 * Shows scanned devices as a tappable list in a RecyclerView in which at most one row is selected.
 * addItem skips null entries and devices whose uid is already listed, fills in the row image and a
 * fallback name from SupportedDevices, then redraws the whole list. Binding paints each row's
 * selection state and wires its click to select that row and then pass its device to the listener
 * set with setOnClickListener. deviceList and animLastPosition are the state shared across these
 * calls.
 */
package com.miravo.ui.onboarding.devicefind.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ixreno.model.BaseScannedDevice
import com.miravo.R
import com.miravo.databinding.ItemFindDevicesBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString

class DeviceFindListAdapter(internal var context: Context) : RecyclerView.Adapter<DeviceFindListAdapter.MyViewHolder>() {

    /**
     * Entries stay unique by deviceInfo.uid because addItem checks isNewDevice first.
     */
    internal var deviceList = ArrayList<ListScanDeviceModel>()
    internal var onItemClickListener: (BaseScannedDevice) -> Unit = {}
    /**
     * Highest position that has played the slide-in; starting at -1 lets position 0 animate on its
     * first bind.
     */
    var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemFindDevicesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun addItem(device: ListScanDeviceModel?) {
        if (device != null && isNewDevice(device.deviceInfo)) {
            val deviceDetail = SupportedDevices.getDeviceDetailById(device.deviceInfo.deviceModelId)
            device.imageResourceId = deviceDetail.deviceListImageResourceId
            // A scanned name is kept and is replaced only when it is blank.
            if(device.deviceInfo.displayName.isBlank()){
                device.deviceInfo.displayName = deviceDetail.getDisplayNameString()
            }
            deviceList.add(device)
            notifyDataSetChanged()
        }
    }


    private fun isNewDevice(deviceInfo: BaseScannedDevice): Boolean {
        return deviceList.none { it.deviceInfo.uid == deviceInfo.uid }
    }

    /**
     * Sets the listener invoked with the device of the clicked list item.
     */
    fun setOnClickListener(onItemClicksListener: (BaseScannedDevice) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = deviceList[holder.adapterPosition]
        holder.binding.imgDevice.setImageResource(model.imageResourceId)
        holder.binding.textDeviceName.text = model.deviceInfo.displayName

        if (model.isSelected) {
            holder.binding.imgCheck.visibility = View.VISIBLE
            holder.binding.relativeItemView.setBackgroundResource(R.drawable.etx_border_focused)
        } else {
            holder.binding.imgCheck.visibility = View.INVISIBLE
            holder.binding.relativeItemView.setBackgroundResource(R.drawable.gray_border_filled)
        }

        holder.itemView.setOnClickListener {
            val clickedPos = holder.adapterPosition
            // The position is read at click time, because the holder may have been rebound or
            // removed since binding; NO_POSITION means it is no longer laid out.
            if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
            setItemSelected(clickedPos)
            onItemClickListener.invoke(model.deviceInfo)
        }
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemFindDevicesBinding) {
        // For example, after rows 0 to 4 have animated, animLastPosition is 4, so scrolling back
        // to row 2 plays nothing and the first bind of row 5 animates.
        if (position > animLastPosition) {
            val am = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.relativeItemView.startAnimation(am)
            animLastPosition = position
        }
    }

    /**
     * Clearing every flag before setting one keeps at most one row selected, and the full redraw
     * refreshes both the old and the new row.
     */
    private fun setItemSelected(selectedPos: Int) {
        for (device in deviceList) {
            device.isSelected = false
        }
        deviceList[selectedPos].isSelected = true
        notifyDataSetChanged()
    }

    class MyViewHolder(b: ItemFindDevicesBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemFindDevicesBinding = b
    }

    /**
     * Clears the selection without calling onItemClickListener.
     */
    fun deselectAllItems() {
        for (model in deviceList) {
            model.isSelected = false
        }
        notifyDataSetChanged()
    }
}
