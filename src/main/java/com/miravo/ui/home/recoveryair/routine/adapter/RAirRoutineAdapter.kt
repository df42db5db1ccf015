/*
 * Feeds a RecyclerView with RANonBleModeDetail rows that expand one at a time to show a panel of
 * minutes, hold time and pressure. Expansion state lives in each item's isExpanded flag, which
 * MyViewHolder.bind reads on every bind. Tapping the expand icon first collapses every other item
 * and rebinds the list. Then, 100 ms later, it toggles the tapped item and updates the holder
 * currently showing it. Rows slide in with the same staggered animation as the BLE list.
 */
package com.miravo.ui.home.recoveryair.routine.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.miravo.R
import com.miravo.databinding.ItemRaModeBinding
import com.miravo.databinding.ViewRaNoneBleRoutineBinding
import com.miravo.datarepo.consts.recoveryair.RANonBleModeDetail

class RAirRoutineAdapter(
    internal var context: Context
) :
    RecyclerView.Adapter<RAirRoutineAdapter.MyViewHolder>() {

    private var list: List<RANonBleModeDetail> = ArrayList()
    /**
     * Starts at -1 so position 0 animates on its first bind; it is never reset.
     */
    private var animLastPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemRaModeBinding =
            ItemRaModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding, context, parent)
    }

    fun setList(_list: List<RANonBleModeDetail>) {
        list = _list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = list[holder.adapterPosition]
        // Unlike the BLE list, every row here shows the expand icon.
        holder.binding.ivExpand.visibility = View.VISIBLE
        holder.binding.ivExpand.setOnClickListener {
            // Runs before the toggle, so at most one item is left expanded.
            selectedItem(position)
            // The delay lets the rebind from selectedItem happen first, so the toggle and its
            // transition land on the freshly bound row. Tapping an already expanded row flips its
            // flag to false and collapses it.
            Handler(Looper.getMainLooper()).postDelayed({
                list[position].isExpanded = !list[position].isExpanded
                // The rebind may have given this item another holder; the one showing it now is
                // changed (none when the row is off screen).
                val holder = (holder.parent as RecyclerView).findViewHolderForAdapterPosition(position) as? MyViewHolder
                    ?: return@postDelayed
                if (list[position].isExpanded) {
                    // Animates the panel appearing and the row growing; collapsing below is
                    // applied without a transition.
                    TransitionManager.beginDelayedTransition(holder.binding.container as ViewGroup)
                    // A rotation of 45 degrees marks the open state and 0 marks closed, matching
                    // what bind sets.
                    holder.binding.ivExpand.rotation = 45f
                    holder.binding.nonBleContainer.visibility = View.VISIBLE
                } else {
                    holder.binding.ivExpand.rotation = 0f
                    holder.binding.nonBleContainer.visibility = View.GONE
                }
            }, 100)
        }
        holder.bind(itemData, context)
        playAnimation(position, holder.binding)
    }

    // Collapses every item except the one at the given position.
    private fun selectedItem(position: Int) {
        list.forEachIndexed { index, _ ->
            if (index != position) {
                list[index].isExpanded = false
            }
        }
        // A full refresh makes each collapsed row redraw through bind, which reads isExpanded.
        notifyDataSetChanged()
    }

    private fun playAnimation(position: Int, binding: ItemRaModeBinding) {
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

        fun bind(itemData: RANonBleModeDetail, context: Context) {
            binding.lblTitle.text = context.getString(itemData.displayDetails.title)
            binding.lblSubText.text = context.getString(itemData.displayDetails.subTitle)
            binding.ivIcon.setImageResource(itemData.displayDetails.icon)
            binding.container.setBackgroundResource(R.drawable.bg_ra_mode_item_border_white_6dp)
            binding.lblTitle.setTextColor(context.getColor(R.color.input_text))
            binding.lblSubText.setTextColor(context.getColor(R.color.bluey_grey))
            binding.nonBleContainer.visibility = View.GONE
            // Example: with item 2 expanded, tapping item 4 clears item 2 in selectedItem and sets
            // item 4 after the delay, so only item 4 shows its panel.
            if (itemData.isExpanded) {
                binding.ivExpand.rotation = 45f
                binding.nonBleContainer.visibility = View.VISIBLE
            } else {
                binding.ivExpand.rotation = 0f
                binding.nonBleContainer.visibility = View.GONE
            }
            setNonBLEViews(itemData)
        }

        private fun setNonBLEViews(itemData: RANonBleModeDetail) {
            // Clearing first keeps a reused holder from stacking one detail view per bind.
            binding.nonBleLayout.removeAllViews()
            // Inflated against parent for its layout params but not attached; it is added to
            // nonBleLayout at the end.
            val bindingNonBle: ViewRaNoneBleRoutineBinding = ViewRaNoneBleRoutineBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            // Each item value is passed as a format argument to its string resource.
            bindingNonBle.lblMinute.text = context.getString(
                R.string.ra_routine_none_ble_min, itemData.nonBLETime
            )
            bindingNonBle.lblHoldSeconds.text = context.getString(
                R.string.ra_routine_none_ble_hold_time, itemData.nonBLEHoldTime
            )
            bindingNonBle.lblHoldSecondsTitle.text = context.getString(
                R.string.ra_routine_none_ble_hold_press_time, itemData.nonBLEHoldTimeTitle
            )
            bindingNonBle.lblMMhg.text = context.getString(
                R.string.ra_routine_none_ble_mmhg, itemData.nonBLEPressure
            )
            binding.nonBleLayout.addView(bindingNonBle.root)
        }
    }
}
