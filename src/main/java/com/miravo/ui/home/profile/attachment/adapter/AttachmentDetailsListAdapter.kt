/*
 * Shows a list of attachments, each as a row with a title, a detail text, an icon, an "n/10" label
 * and a strip of ten slot images where the first impactLevel slots use the active drawable and the
 * rest the inactive one. setList replaces the whole list and redraws every row. Slot sizes are
 * worked out from the screen width so the ten slots fill the row. A row slides in only the first
 * time a position higher than any animated before is bound.
 */
package com.miravo.ui.home.profile.attachment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemAttachmentDetailBinding
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.utils.getScreenWidth
import com.miravo.utils.setMargin
import com.miravo.utils.toPx

class AttachmentDetailsListAdapter(internal var context: Context) : RecyclerView.Adapter<AttachmentDetailsListAdapter.MyViewHolder>() {

    class MyViewHolder (b: ItemAttachmentDetailBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemAttachmentDetailBinding = b
    }

    private var attachmentDetailsListModel: List<DeviceAttachments.Attachment> =
        arrayListOf()
    /**
     * Highest position that has been animated so far; starting at -1 lets position 0 animate.
     * setList does not reset it, so rows of a new list at or below the old maximum appear without
     * animation.
     */
    var animLastPosition = -1

    fun getList(): List<DeviceAttachments.Attachment> {
        return attachmentDetailsListModel
    }

    fun setList(list: List<DeviceAttachments.Attachment>) {
        this.attachmentDetailsListModel = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val binding = ItemAttachmentDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        return  MyViewHolder(binding)
    }

    override fun getItemCount() = attachmentDetailsListModel.size


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = attachmentDetailsListModel[holder.adapterPosition]
        holder.binding.lblLevelValue.text = "${ obj.impactLevel }/10"
        holder.binding.lblTitle.setText(context.getString(obj.name))
        holder.binding.lblSubText.setText(context.getString(obj.detail))
        holder.binding.ivIcon.setImageResource(obj.preferenceImgRes)
        val impactLevel = obj.impactLevel
        // The slots are rebuilt on every bind, so a recycled row always shows the level of its
        // current item.
        drawSlotImages(impactLevel, holder.binding.lyLevelContainer)
        playAnimation(position,holder.binding)
    }


    private fun drawSlotImages(level:Int, lySlotContainer:LinearLayout){
        // A recycled holder's container still holds the previous item's ten slots, and without
        // this they would pile up to twenty, thirty and more.
        lySlotContainer.removeAllViews()
        for (i in 1..10) {
            val slotImage = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(getSlotWidth(), getSlotHeight())
            slotImage.layoutParams = layoutParams
            // For level 4, slots 1 to 4 are active and 5 to 10 inactive; a level of 0 or below
            // leaves all inactive, and above 10 makes all active.
            if (i <= level) {
                slotImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_impact_level_active))
            } else {
                slotImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_impact_level_inactive))
            }
            // The first slot has no left margin, so the strip starts flush with its container.
            if(i == 1) {
                slotImage.setMargin(0, 0, 3.toPx().toInt(), 0)
            } else {
                slotImage.setMargin(3.toPx().toInt(), 0, 3.toPx().toInt(), 0)
            }
            lySlotContainer.addView(slotImage)
        }
    }

    private fun getSlotWidth():Int{
        // Nine 3dp gaps plus 24dp and 46dp are subtracted; at density 3 on a 1080px screen that is
        // 81 + 72 + 138 = 291, and (1080 - 291) / 10 gives 78px after integer division.
        val margin = (9 * 3.toPx().toInt()) + 24.toPx().toInt() + 46.toPx().toInt()
        return (context.getScreenWidth() - margin) / 10
    }

    private fun getSlotHeight() : Int {
        // With the same numbers the slot is 78 + 36 = 114px tall.
        return getSlotWidth() + 12.toPx().toInt()
    }

    /*
   * Animations
   */
    private fun playAnimation(position: Int, binding: ItemAttachmentDetailBinding) {
        if(position > animLastPosition ){
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows by 200ms per position, so position 3 starts after 600ms and position
            // 20 after 4 seconds.
            animation.startOffset = (position * 200).toLong()
            binding.container.startAnimation(animation)
            animLastPosition = position
        }

    }

}
