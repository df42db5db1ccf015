/*
 * Feeds a RecyclerView with RABleModeDetail rows, each drawn from the shared ItemRaModeBinding
 * layout. The owner calls setList to replace the whole list and setOnClickListener to receive taps
 * as the item plus its position. onBindViewHolder passes both, with the isRAPrimeJetBoot flag, to
 * MyViewHolder.bind. It then runs a staggered slide-in animation for rows not yet reached.
 */
package com.miravo.ui.home.recoveryair.routine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRaModeBinding
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.utils.toPx

class RAProRoutineAdapter(
    internal var context: Context,
    var isRAPrimeJetBoot:Boolean = false
) :
    RecyclerView.Adapter<RAProRoutineAdapter.MyViewHolder>() {

    private var list: List<RABleModeDetail> = ArrayList()
    /**
     * Highest position that has played the slide-in; starting at -1 lets position 0 animate on the
     * first bind. It is never reset, so after setList only positions beyond those already reached
     * animate.
     */
    private var animLastPosition = -1
    /**
     * Defaults to a no-op, so a tap before setOnClickListener does nothing instead of needing a
     * null check.
     */
    private var onItemClickListener: ((RABleModeDetail, Int) -> Unit) = { _, _ -> }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemRaModeBinding =
            ItemRaModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding, context, parent)
    }

    fun setList(_list: List<RABleModeDetail>) {
        list = _list
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: (RABleModeDetail, Int) -> Unit) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[holder.adapterPosition], context,onItemClickListener, isRAPrimeJetBoot)
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemRaModeBinding) {
        // Example: binding positions 0 to 4 leaves the marker at 4. Scrolling back to 2 plays
        // nothing, while position 5 plays with a 350 ms start offset.
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            animation.startOffset = (position * 70).toLong()
            binding.root.startAnimation(animation)
            animLastPosition = position
        }
    }

    class MyViewHolder(b: ItemRaModeBinding, context: Context, parent: ViewGroup) :
        RecyclerView.ViewHolder(b.root) {
        var context: Context = context
        var parent: ViewGroup = parent
        internal var binding: ItemRaModeBinding = b

        fun bind(
            itemData: RABleModeDetail, context: Context,
            onItemClickListener: ((RABleModeDetail, Int) -> Unit),
            isRAPrimeJetBoot: Boolean,
        ) {

            binding.lblTitle.text = context.getString(itemData.displayDetails.title)
            binding.lblSubText.text = context.getString(itemData.displayDetails.subTitle)
            binding.ivIcon.setImageResource(itemData.displayDetails.icon)
            // The flag only changes the minimum height: 78 converted by toPx, otherwise 0 so the
            // row sizes to its content.
            if(isRAPrimeJetBoot) {
                binding.bleContainer.minHeight = 78.toPx().toInt()
            }else{
                binding.bleContainer.minHeight = 0.toPx().toInt()
            }
            // Reads adapterPosition when tapped, so the listener gets the row's current position
            // rather than the one at bind time.
            itemView.setOnClickListener {
                onItemClickListener.invoke(itemData, adapterPosition)
            }
            // The custom routine is found by comparing resolved title strings, not resource ids. A
            // match gets the black border with white and battleship grey text; every other row
            // gets the white style.
            if (context.getString(itemData.displayDetails.title) == context.getString(R.string.ra_routine_custom_title)) {
                binding.container.setBackgroundResource(R.drawable.bg_ra_mode_item_border_black)
                binding.lblTitle.setTextColor(context.getColor(R.color.white))
                binding.lblSubText.setTextColor(context.getColor(R.color.battleship_grey))

            } else {
                binding.container.setBackgroundResource(R.drawable.bg_ra_mode_item_border_white_6dp)
                binding.lblTitle.setTextColor(context.getColor(R.color.input_text))
                binding.lblSubText.setTextColor(context.getColor(R.color.bluey_grey))
            }
            // BLE rows never show the detail panel or expand icon; both are hidden on each bind
            // because holders are reused.
            binding.nonBleContainer.visibility = View.GONE
            binding.ivExpand.visibility = View.GONE

        }

    }
}
