/*
 * Shows stored device records as RecyclerView rows, styling the default device with a blue tint, a
 * focused border and a primary label, and every other device in gray. setListItems wraps each
 * DeviceDetails in ListMyDevicesModel and refreshes the whole list. onBindViewHolder reads that
 * list and sends taps on the radio button or the edit area to the one listener set through
 * setOnClickListener. animLastPosition is shared across binds so that a row slides in only when
 * its position is higher than any animated before.
 */
package com.miravo.ui.home.devicemanagement.mydevices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemMyDevicesBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices.DeviceType
import com.miravo.datarepo.consts.supporteddevices.model.displayNameString
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.utils.setDrawableTint

/** Adapter used for the mydevices screen
 */
public class MyDevicesListAdapter(internal var context: Context) : RecyclerView.Adapter<MyDevicesListAdapter.MyViewHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder, refilled by setListItems.
     */
    internal var deviceList: ArrayList<ListMyDevicesModel> = ArrayList()
    /**
     * Defaults to a no-op, so taps before setOnClickListener do nothing; the Boolean is true for
     * the radio button and false for the edit area.
     */
    internal var onItemClickListener : (DeviceDetails,Boolean) -> Unit = {_,_ -> }
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    var animLastPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemMyDevicesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }



    /**
     * Replaces the items of the list with the given devices
     */
    fun setListItems(devices : List<DeviceDetails>?)
    {
       // The list is cleared even for null input, but notifyDataSetChanged runs only inside the
       // let block, that is, only for a non-null list.
       deviceList.clear()
       devices?.let {
           for(i in devices.indices)
           {
               deviceList.add(ListMyDevicesModel(devices.get(i)))
           }
           notifyDataSetChanged()
       }


    }

    /**
     * Sets the listener called with the device and whether the default radio button was clicked
     */
    fun setOnClickListener(onItemClicksListener : (DeviceDetails,Boolean) -> Unit) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Reads the row by holder.adapterPosition, while playAnimation below is given the position
        // argument.
        val model:ListMyDevicesModel = deviceList[holder.adapterPosition]
        // The icon and the model name both come from looking up deviceModelId in SupportedDevices.
        holder.binding.ivIcon.setImageResource(SupportedDevices.getDeviceDetailById(model.deviceInfo.details.deviceModelId).deviceListImageResourceId)
        holder.binding.textDeviceName.setText(model.deviceInfo.details.displayName)
        holder.binding.textDeviceModel.setText(SupportedDevices.getDeviceDetailById(model.deviceInfo.details.deviceModelId).displayNameString)

        holder.binding.radioDefault.isChecked = model.deviceInfo.details.isDefault

        // Both branches set the same four views because holders are reused, so a recycled row must
        // not keep the other style.
        if(model.deviceInfo.details.isDefault) {
            holder.binding.radioDefault.buttonDrawable?.let {
                it.setDrawableTint(context, R.color.bluetooth)
            }
            holder.binding.constraintItemView.setBackgroundResource(R.drawable.etx_border_focused)
            holder.binding.lblPrimary.visibility = View.VISIBLE
            holder.binding.editContainer.setBackgroundResource(R.drawable.bg_radius_bottom_only_blue)
        }
        else {
            holder.binding.radioDefault.buttonDrawable?.let {
               it.setDrawableTint(context, R.color.black)
            }
            holder.binding.constraintItemView.setBackgroundResource(R.drawable.gray_border_filled)
            holder.binding.editContainer.setBackgroundResource(R.drawable.bg_radius_bottom_only_gray)
            holder.binding.lblPrimary.visibility = View.GONE
        }


        val deviceType = model.deviceInfo.toSupportedDevice().deviceType
        // Only RECOVERY_AIR shows the generation text; every other type hides it, which also
        // resets recycled rows.
        when(deviceType){
            DeviceType.RECOVERY_AIR -> {
                holder.binding.txtDeviceGeneration.visibility = View.VISIBLE
                holder.binding.txtDeviceGeneration.text= context.resources.getString(R.string.ra_generation_2)
            }

            else -> {
                holder.binding.txtDeviceGeneration.visibility = View.GONE

            }
        }

        // Listeners are set again on every bind so that they capture this row's model.
        holder.binding.radioDefault.setOnClickListener { onItemClickListener(model.deviceInfo,true)
        }

        holder.binding.editContainer.setOnClickListener { onItemClickListener(model.deviceInfo,false)
        }
        playAnimation(position,holder.binding)


    }


    class MyViewHolder(b: ItemMyDevicesBinding) : RecyclerView.ViewHolder(b.getRoot()) {

        internal var binding: ItemMyDevicesBinding

        init {
            binding = b
        }

    }

    /**
     * Example: binding positions 0 to 5 leaves animLastPosition at 5; binding 3 again skips the
     * animation, while binding 6 plays it. The adapter never lowers animLastPosition, so
     * setListItems does not replay animations.
     */
    private  fun playAnimation(position: Int, binding: ItemMyDevicesBinding) {
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.constraintItemView.startAnimation(animation);
            animLastPosition = position

        }
    }

}
