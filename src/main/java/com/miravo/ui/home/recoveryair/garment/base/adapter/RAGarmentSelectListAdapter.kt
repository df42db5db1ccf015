/*
 * Shows a list of garment attachment rows and keeps each row's selection in its model's isEnabled
 * flag. Each row is drawn either as a radio row that only the row click can drive, when
 * isSelectGarment is true, or as a checkbox row. setList replaces the data and redraws every row.
 * Row clicks and checkbox changes go to the listener set by setOnClickListener, along with the
 * model and its adapter position. Callers read the selection through isAnyItemChecked and
 * getAllEnabledAttachments, or force it with selectModeType.
 */
package com.miravo.ui.home.recoveryair.garment.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRaGarmentSelectBinding
import com.miravo.ui.home.recoveryair.garment.base.model.GarmentItemListModel
import com.miravo.utils.setDrawableTint

class RAGarmentSelectListAdapter(
    internal var context: Context, var isSelectGarment: Boolean = false
) :
    RecyclerView.Adapter<RAGarmentSelectListAdapter.MyViewHolder>() {

    private var garmentList: List<GarmentItemListModel> = mutableListOf()
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind. Rows that scroll back into view at lower positions are not animated again, and setList
     * does not reset this value.
     */
    private var animLastPosition = -1

    /// On Click Listener
    private var onItemClickListener: ((GarmentItemListModel, Int) -> Unit) =
        { garmentList: GarmentItemListModel, position: Int ->
            /// Default Empty Lambda
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemRaGarmentSelectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding, context, parent)
    }

    fun setList(_list: List<GarmentItemListModel>) {
        garmentList = _list
        // Redraws every row with no diffing.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: ((GarmentItemListModel, Int) -> Unit)) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int = garmentList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(
            garmentList[holder.adapterPosition], context, onItemClickListener, isSelectGarment
        )
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemRaGarmentSelectBinding) {
        if (position > animLastPosition) {

            val animation: Animation = AnimationUtils.loadAnimation(
                context,
                R.anim.list_item_slide_in
            )
            // Staggers the slide-in by 70 ms per position, so position 3 waits 210 ms and position
            // 20 waits 1400 ms.
            animation.startOffset = position.times(70).toLong()
            binding.root.startAnimation(animation)

            animLastPosition = position
        }
    }

    fun selectModeType(rpMode: Int) {
        for (model in garmentList) {
            // Enables only models whose attachment name resource equals rpMode and clears all the
            // others. No row is enabled if nothing matches.
            model.isEnabled = model.attachmentDetails.name == rpMode
        }
        notifyDataSetChanged()
    }

    /**
     * Returns at the first enabled model. An empty list gives false.
     */
    fun isAnyItemChecked(): Boolean {
        for (model in garmentList) {
            if (model.isEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * Collects the attachment IDs of enabled models in list order. The result is empty when none
     * are enabled.
     */
    fun getAllEnabledAttachments(): List<String> {
        val list = mutableListOf<String>()
        for (model in garmentList) {
            if (model.isEnabled) {
                list.add(model.attachmentDetails.attachmentID)
            }
        }
        return list
    }

    /**
     * ViewHolder
     */
    class MyViewHolder(
        b: ItemRaGarmentSelectBinding, var context: Context, var parent: ViewGroup
    ) : RecyclerView.ViewHolder(b.root) {
        /**
         * Kept so the adapter's playAnimation can animate this row's root view.
         */
        internal var binding: ItemRaGarmentSelectBinding = b

        fun bind(
            itemData: GarmentItemListModel,
            context: Context,
            function: (GarmentItemListModel, Int) -> Unit,
            isSelectGarment: Boolean
        ) {
            binding.lblTitle.text = context.getString(itemData.attachmentDetails.name)
            binding.lblSubText.text = context.getString(itemData.attachmentDetails.body)
            binding.ivRaGarment.setImageResource(itemData.attachmentDetails.iconRes)

            // In select mode the radio button is shown but not clickable. The row click only
            // reports to the listener and does not change isEnabled itself.
            if (isSelectGarment) {
                binding.chkGarment.visibility = View.GONE
                binding.radioDefault.visibility = View.VISIBLE
                binding.radioDefault.isClickable = false

                // An enabled model gets a checked radio tinted with the bluetooth colour.
                // Otherwise the radio is unchecked and grey.
                if (itemData.isEnabled) {
                    binding.radioDefault.isChecked = true
                    binding.radioDefault.buttonDrawable?.let {
                        it.setDrawableTint(context, R.color.bluetooth)
                    }
                } else {
                    binding.radioDefault.isChecked = false
                    binding.radioDefault.buttonDrawable?.let {
                        it.setDrawableTint(context, R.color.battleship_grey)
                    }
                }
                itemView.setOnClickListener { function(itemData, adapterPosition) }
            } else {
                binding.chkGarment.visibility = View.VISIBLE
                binding.radioDefault.visibility = View.GONE
                // Removes the listener from a recycled row before setting isChecked. Otherwise the
                // old listener would fire and write into the previous model.
                binding.chkGarment.setOnCheckedChangeListener(null)
                binding.chkGarment.isChecked = itemData.isEnabled
                // Writes the new state into the model before calling the listener, so
                // getAllEnabledAttachments already reflects the change.
                binding.chkGarment.setOnCheckedChangeListener { _, if_selected ->
                    itemData.isEnabled = if_selected
                    function(itemData, adapterPosition)
                }
            }
        }
    }
}
