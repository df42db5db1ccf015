/*
 * Supplies the rows of a device-edit menu to a RecyclerView. setListItems builds one
 * ListEditDeviceModel for each action that applies to a single device, in the order preset,
 * rename, firmware update, delete. onBindViewHolder maps each model's itemType to a title, icon
 * and sub-text on one shared item layout. setFirmwareVersionStatus later marks the firmware row as
 * checked, which swaps its progress spinner for an indicator shown only when an update is
 * required. Taps on a row's container go to the lambda set by setOnClickListener, and a slide-in
 * animation plays only for positions above the highest one already animated.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemEditDeviceBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.utils.toPx

class EditDeviceListAdapter(context: Context) : RecyclerView.Adapter<EditDeviceListAdapter.MyViewHolder>() {

    /**
     * Rebuilt in place by setListItems; its order is the display order.
     */
    internal var deviceList: ArrayList<ListEditDeviceModel> = ArrayList()
    internal var onItemClickListener: (ListEditDeviceModel) -> Unit = {}
    internal var context: Context = context
    /**
     * Highest position that has played the slide-in; starting at -1 lets position 0 animate on its
     * first bind, so with four rows positions 0 to 3 each animate once and later rebinds skip it.
     */
    var animLastPosition: Int = -1

    /**
     * Each value selects a row's content in onBindViewHolder, not a layout, since every holder
     * inflates the same binding.
     */
    companion object {
        const val VIEW_TYPE_FIRMWARE_UPDATE = 1
        const val VIEW_TYPE_RENAME_DEVICE = 2
        const val VIEW_TYPE_DELETE_DEVICE = 3
        const val VIEW_TYPE_PRESET = 4
    }

    class MyViewHolder(b: ItemEditDeviceBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemEditDeviceBinding = b
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemEditDeviceBinding =
            ItemEditDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * In the firmware-upgrade flow only the firmware row can appear, and only for a Bluetooth
     * device, so the list may end up empty. Outside that flow, a Bluetooth device with preset
     * support gets all four rows.
     */
    fun setListItems(device: DeviceDetails, isInFirmwareUpgradeFlow: Boolean = false) {
        deviceList.clear()
        if (!isInFirmwareUpgradeFlow && SupportedDevices.isDeviceHasPresetSupport(device))
            deviceList.add(ListEditDeviceModel(device, false, false, VIEW_TYPE_PRESET))
        if (!isInFirmwareUpgradeFlow)
            deviceList.add(ListEditDeviceModel(device, false, false, VIEW_TYPE_RENAME_DEVICE))
        if (device.details.hasBluetooth)
            deviceList.add(ListEditDeviceModel(device, false, false, VIEW_TYPE_FIRMWARE_UPDATE))
        if (!isInFirmwareUpgradeFlow)
            deviceList.add(ListEditDeviceModel(device, false, false, VIEW_TYPE_DELETE_DEVICE))
        notifyDataSetChanged()
    }

    /**
     * Does nothing on an empty list; if there is no firmware row, the safe calls skip both
     * assignments but the full refresh still runs.
     */
    fun setFirmwareVersionStatus(isUpdateRequire: Boolean) {
        if (deviceList.size > 0){
            getFirmwareUpgradeItem()?.firmWareUpdateRequire = isUpdateRequire
            getFirmwareUpgradeItem()?.firmWareCheckDone = true
            notifyDataSetChanged()
        }
    }

    /**
     * Yields the first firmware row, or null when the list is empty or holds no such row.
     */
    fun getFirmwareUpgradeItem()  = if (deviceList.size > 0){
        deviceList.firstOrNull{ it.itemType ==  VIEW_TYPE_FIRMWARE_UPDATE}
    }else{
        null
    }

    fun setOnClickListener(onItemClicksListener: (ListEditDeviceModel) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = deviceList[holder.adapterPosition]
        // Every bind first resets the indicator, the progress view and both top margins to 25
        // because a recycled holder may still carry the firmware row's state.
        holder.binding.tvFirmwareIndicator.isVisible = false
        holder.binding.firmwareProgress.isVisible = false
        (holder.binding.lblTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            25.toPx().toInt()
        (holder.binding.dividerView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            25.toPx().toInt()
        // The firmware row uses 18 instead of 25 for both margins and is the only row that shows
        // sub-text, the device's firmware version.
        if (itemData.itemType == VIEW_TYPE_FIRMWARE_UPDATE) {
            (holder.binding.lblTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                18.toPx().toInt()
            (holder.binding.dividerView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                18.toPx().toInt()
            holder.binding.lblTitle.text =
                context.getString(R.string.device_edit_firmware_update)
            holder.binding.lblSubText.text = itemData.deviceInfo.details.firmwareVersion
            holder.binding.lblSubText.isVisible = true
            holder.binding.ivIcon.setImageResource(R.drawable.ic_firmware_update)
            // Before the check finishes, the spinner shows and the indicator is hidden but keeps
            // its space. After it, the spinner keeps its space while hidden, and the indicator
            // shows only when an update is required.
            if (itemData.firmWareCheckDone) {
                holder.binding.tvFirmwareIndicator.isVisible =
                    itemData.firmWareUpdateRequire
                holder.binding.tvFirmwareIndicator.isInvisible = !itemData.firmWareUpdateRequire
                holder.binding.firmwareProgress.isInvisible = true
            } else {
                holder.binding.tvFirmwareIndicator.isInvisible = true
                holder.binding.firmwareProgress.isVisible = true
            }
        } else if (itemData.itemType == VIEW_TYPE_RENAME_DEVICE) {
            holder.binding.lblTitle.text =
                context.getString(R.string.device_edit_rename_device)
            holder.binding.lblSubText.isVisible = false
            holder.binding.ivIcon.setImageResource(R.drawable.ic_rename)
        } else if (itemData.itemType == VIEW_TYPE_DELETE_DEVICE) {
            holder.binding.lblTitle.text =
                context.getString(R.string.device_edit_forget_device)
            holder.binding.lblSubText.isVisible = false
            holder.binding.ivIcon.setImageResource(R.drawable.ic_delete)

        } else if (itemData.itemType == VIEW_TYPE_PRESET) {
            holder.binding.lblTitle.text =
                context.getString(R.string.device_edit_preset)
            holder.binding.lblSubText.isVisible = false
            holder.binding.ivIcon.setImageResource(R.drawable.ic_preset)

        }
        // Captures itemData from this bind, so a recycled view reports the row it now shows.
        holder.binding.container.setOnClickListener {
            onItemClickListener(itemData)
        }
        playAnimation(position, holder.binding)
    }


    private fun playAnimation(position: Int, binding: ItemEditDeviceBinding) {
        //use this flag to play animation only for first time. Do not use the animation on recycler rebind and scroll
        if (position > animLastPosition) {
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }
}
