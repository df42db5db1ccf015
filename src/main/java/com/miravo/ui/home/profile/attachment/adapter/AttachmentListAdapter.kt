/*
 * Shows a list of attachments, each with a checkbox whose state is written back into the item's
 * isEnabled flag and then reported to the listener set by setOnClickListener. isAnyItemChecked and
 * getAllEnabledAttachments read those flags, so they reflect every toggle made since setList.
 * setList keeps the given mutable list itself, so toggles also change the caller's list.
 * attachmentFlow 2 gives a compact row without subtitle; any other value gives the full row. Rows
 * slide in the first time a position higher than any animated before is bound.
 */
package com.miravo.ui.home.profile.attachment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemAttachmentsBinding
import com.miravo.ui.home.profile.attachment.adapter.model.AttachmentItemListModel
import com.miravo.utils.setTintColor
import com.miravo.utils.toPx

class AttachmentListAdapter(internal var context: Context, var attachmentFlow:Int) : RecyclerView.Adapter<AttachmentListAdapter.MyViewHolder>() {

    class MyViewHolder (b: ItemAttachmentsBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemAttachmentsBinding = b
    }

    private var attachmentDetailsListModel: MutableList<AttachmentItemListModel> = arrayListOf()
    /**
     * Highest position animated so far; -1 lets position 0 animate, and setList does not reset it.
     */
    var animLastPosition = -1

    fun getList(): List<AttachmentItemListModel> {
        return attachmentDetailsListModel
    }

    fun setList(list: MutableList<AttachmentItemListModel>) {
        this.attachmentDetailsListModel = list
        notifyDataSetChanged()
    }

    /**
     * Defaults to a no-op, so toggles before setOnClickListener still update isEnabled but notify
     * nothing.
     */
    private var onItemClickListener : (model: AttachmentItemListModel)-> Unit = {}
    fun setOnClickListener(onItemClicksListener :(model: AttachmentItemListModel)->Unit){
        this.onItemClickListener = onItemClicksListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val binding = ItemAttachmentsBinding.inflate(LayoutInflater.from(context), parent, false)
        return  MyViewHolder(binding)
    }

    override fun getItemCount() = attachmentDetailsListModel.size


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = attachmentDetailsListModel[holder.adapterPosition]
        holder.binding.lblTitle.setText(context.getString(obj.attachmentDetails.name))
        // Both branches set visibility, padding and icon size because holders are recycled and
        // would otherwise keep the look of the other flow.
        if(attachmentFlow == 2){
            holder.binding.lblSubText.visibility = View.GONE
            holder.binding.container.setPadding(0.toPx().toInt(),14.toPx().toInt(),0.toPx().toInt(),14.toPx().toInt())
            holder.binding.ivIcon.layoutParams.height = 28.toPx().toInt()
            holder.binding.ivIcon.layoutParams.width = 28.toPx().toInt()
        }else{
            holder.binding.lblSubText.setText(context.getString(obj.attachmentDetails.preferenceSubTitle))
            holder.binding.lblSubText.visibility = View.VISIBLE
            holder.binding.container.setPadding(0.toPx().toInt(),20.toPx().toInt(),0.toPx().toInt(),20.toPx().toInt())
            holder.binding.ivIcon.layoutParams.height = 36.toPx().toInt()
            holder.binding.ivIcon.layoutParams.width = 36.toPx().toInt()
        }
        holder.binding.ivIcon.setImageResource(obj.attachmentDetails.iconRes)
        holder.binding.ivIcon.setTintColor(R.color.black)
        // Clearing the listener first stops the isChecked assignment below from firing the
        // listener left over from the holder's previous item, which would write that state into
        // the wrong item.
        holder.binding.chkAttachment.setOnCheckedChangeListener(null)
        holder.binding.chkAttachment.isChecked = obj.isEnabled

        holder.binding.chkAttachment.setOnCheckedChangeListener { buttonView, isChecked ->
            val checkedPos = holder.adapterPosition
            if (checkedPos == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            attachmentDetailsListModel[checkedPos].isEnabled = isChecked
            // The listener gets the model captured at bind time, after isEnabled has been updated.
            onItemClickListener(obj)
        }

        playAnimation(position,holder.binding)
    }

    /*
   * Animations
   */
    private fun playAnimation(position: Int, binding: ItemAttachmentsBinding) {
        if(position > animLastPosition ){
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // Each position waits 90ms longer, so position 5 starts after 450ms.
            animation.startOffset = (position * 90).toLong()
            binding.container.startAnimation(animation)
            animLastPosition = position
        }

    }

    fun isAnyItemChecked():Boolean{
        return attachmentDetailsListModel.any { it.isEnabled }
    }

    fun getAllEnabledAttachments():List<String>{
        // The IDs come back in list order, and the result is empty when nothing is checked.
        return attachmentDetailsListModel.filter { it.isEnabled }.map { it.attachmentDetails.attachmentID }
    }
}
