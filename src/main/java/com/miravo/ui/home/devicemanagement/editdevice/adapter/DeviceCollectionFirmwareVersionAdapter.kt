/*
 * Shows one row per entry of a caller-supplied list of slave device entities, and each row
 * displays only that entry's firmware version text. The adapter keeps the list by reference and
 * never changes it. getItemCount and each bind read the list live, so entries added by the caller
 * are seen once the adapter is notified.
 */
package com.miravo.ui.home.devicemanagement.editdevice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemEditDeviceCollectionFwVersionBinding
import com.miravo.datarepo.db.table.SlaveDevicesEntity

class DeviceCollectionFirmwareVersionAdapter(
    private val context: Context,
    private val slaveDevice: MutableList<SlaveDevicesEntity>
) : RecyclerView.Adapter<DeviceCollectionFirmwareVersionAdapter.MyViewHolder>() {

    class MyViewHolder(internal var binding: ItemEditDeviceCollectionFwVersionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemEditDeviceCollectionFwVersionBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val slaveDevice = slaveDevice[holder.adapterPosition]
        holder.binding.txtFirmwareVersion.text = slaveDevice.firmwareVersion
    }

    override fun getItemCount(): Int {
        return slaveDevice.size
    }
}
