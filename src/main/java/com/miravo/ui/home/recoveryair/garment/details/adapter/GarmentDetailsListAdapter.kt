/*
 * RecyclerView adapter listing RecoveryAttachment items. Each row takes its title and text from
 * string resource ids and its icon from preferenceImgRes. Each position slides in the first time
 * it is bound.
 */
package com.miravo.ui.home.recoveryair.garment.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemGarmentDetailBinding
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments

class GarmentDetailsListAdapter(internal var context: Context) :
    RecyclerView.Adapter<GarmentDetailsListAdapter.MyViewHolder>() {

    class MyViewHolder(internal var binding: ItemGarmentDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var garmentList: List<DeviceAttachments.RecoveryAttachment> = emptyList()
    /**
     * Highest position animated so far. It is public, so a caller can set it back to -1 to replay;
     * setList does not reset it.
     */
    var animLastPosition = -1

    fun setList(list: List<DeviceAttachments.RecoveryAttachment>) {
        garmentList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemGarmentDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount() = garmentList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = garmentList[holder.adapterPosition]
        holder.binding.lblTitle.text = context.getString(item.name)
        holder.binding.lblSubText.text = context.getString(item.body)
        holder.binding.ivIcon.setImageResource(item.preferenceImgRes)
        // Positions at or below the last animated one are bound without animation, so scrolling
        // back does not replay it.
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // Each row waits 200 ms per position, so position 2 starts after 400 ms.
            animation.startOffset = (position * 200).toLong()
            holder.binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }
}
