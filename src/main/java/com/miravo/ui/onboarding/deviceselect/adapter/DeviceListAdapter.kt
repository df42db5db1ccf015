/*
 * Shows the supported devices in a RecyclerView, with one row marked as selected, and reports taps
 * to a callback. setList swaps in a new list and resets the animation tracking. onBindViewHolder
 * fills each row from its ListDeviceModel. A tap calls setItemSelected, which clears every flag,
 * sets the tapped one and rebinds all rows, and then passes the device to the listener. Each row
 * slides in once, staggered by its position.
 */
package com.miravo.ui.onboarding.deviceselect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemDevicesBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString
import com.miravo.ui.onboarding.deviceselect.model.ListDeviceModel

class DeviceListAdapter(internal var context: Context) : RecyclerView.Adapter<DeviceListAdapter.MyViewHolder>() {

    /**
     * The list is held by reference, so setItemSelected changes isSelected on the caller's own
     * objects.
     */
    internal var deviceList = ArrayList<ListDeviceModel>()
    internal var onItemClickListener: ((SupportedDevice) -> Unit) = { }

    class MyViewHolder(b: ItemDevicesBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemDevicesBinding = b
    }

    // Highest position that has already played the slide-in animation
    var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemDevicesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Resetting animLastPosition to -1 lets every row of the new list animate again.
     */
    fun setList(devicesList: ArrayList<ListDeviceModel>) {
        this.deviceList = devicesList
        animLastPosition = -1
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: ((SupportedDevice) -> Unit)) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = deviceList[holder.adapterPosition]

        holder.binding.imgDevice.setImageResource(model.deviceInfo.deviceListImageResourceId)

        holder.binding.textDeviceName.text = model.deviceInfo.getDisplayNameString()

        // Both branches set visibility because recycled rows keep whatever state they had before.
        when(model.deviceInfo.deviceType) {

            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                holder.binding.textDeviceGeneration.visibility = View.VISIBLE
                holder.binding.textDeviceGeneration.text = context.resources.getString(R.string.ra_generation_2)
            }

            else -> {
                holder.binding.textDeviceGeneration.visibility = View.GONE
            }
        }

        if (model.isSelected) {
            holder.binding.constraintViewSnackBar.setBackgroundResource(R.drawable.etx_border_focused)
        } else {
            holder.binding.constraintViewSnackBar.setBackgroundResource(R.drawable.gray_border_filled)
        }

        // adapterPosition gives the row's current position at tap time.
        holder.itemView.setOnClickListener {
            setItemSelected(holder.adapterPosition)
            onItemClickListener.invoke(model.deviceInfo)
        }

        // After setItemSelected calls notifyDataSetChanged, positions at or below animLastPosition
        // are skipped, so the rows do not replay the animation.
        playAnimation(position, holder.binding);

    }

    private fun playAnimation(position: Int, binding: ItemDevicesBinding) {
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // Each row is delayed 70 ms per position, so position 3 starts after 210 ms.
            animation.startOffset = (position * 70).toLong()
            binding.root.startAnimation(animation)
            animLastPosition = position
        }
    }

    private fun setItemSelected(selectedPos: Int) {
        // adapterPosition is -1 (NO_POSITION) when the holder is detached, and the check skips
        // that case.
        if (selectedPos >= 0) {
            for (model in deviceList) {
                model.isSelected = false
            }

            deviceList[selectedPos].isSelected = true
            notifyDataSetChanged()
        }
    }
}
