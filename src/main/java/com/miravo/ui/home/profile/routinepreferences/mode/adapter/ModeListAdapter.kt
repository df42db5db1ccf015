/*
 * Shows routine modes as radio-style rows and marks as selected the row whose modeType equals
 * routinePreferenceMode. The owner supplies rows through setList and a tap callback through
 * setOnClickListener. onBindViewHolder styles each row either through setAdapterViews or through
 * the grey branch, then starts a staggered slide-in for rows not yet animated. selectModeType
 * changes the selection and rebinds every row. hasBluetooth and the selected mode together decide
 * whether unselected rows are greyed out and lose their tap handler.
 */
package com.miravo.ui.home.profile.routinepreferences.mode.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRpModeBinding
import com.miravo.ui.home.profile.routinepreferences.mode.model.RPModeListModel
import com.miravo.utils.setDrawableTint

class ModeListAdapter(var routinePreferenceMode: String,
                      var hasBluetooth: Boolean,
                      internal var context: Context
) : RecyclerView.Adapter<ModeListAdapter.MyViewHolder>() {

    /**
     * setList replaces this wholesale, and getList hands back the same reference rather than a
     * copy.
     */
    private var rpListModel: List<RPModeListModel> = mutableListOf()
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate on the first bind.
     * setList does not reset it.
     */
    var animLastPosition = -1

    /**
     * Defaults to a no-op so a row bound before setOnClickListener is called can be tapped without
     * failing.
     */
    private var onItemClickListener: ((RPModeListModel) -> Unit) = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding: ItemRpModeBinding = ItemRpModeBinding.inflate(inflater, parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rpListModel.size
    }

    fun setOnClickListener(onItemClicksListener: ((RPModeListModel) -> Unit)) {
        onItemClickListener = onItemClicksListener
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mPosition = holder.adapterPosition
        val itemData = rpListModel[mPosition]

        holder.binding.tvSubTitle.text = itemData.subTitle
        holder.binding.tvTitle.text = itemData.title

        // The radio is made non-clickable in both branches, so it does not take the tap and the
        // row's itemView listener receives it instead.
        if (routinePreferenceMode == itemData.modeType) {
            setAdapterViews(holder, itemData, R.color.bluetooth)
            holder.binding.radioDefault.isChecked = true
            holder.binding.radioDefault.isClickable = false
        } else {
            holder.binding.radioDefault.isClickable = false
            holder.binding.radioDefault.isChecked = false

            // The greyed branch clears the click listener, so only rows styled by setAdapterViews get
            // one here.
            when {
                // Without Bluetooth the "not connected" mode is shown greyed out and is not clickable
                (routinePreferenceMode == "not_connected" && !hasBluetooth) -> {
                    // Holders are recycled, so a listener set by an earlier setAdapterViews call
                    // must be cleared here explicitly.
                    holder.itemView.setOnClickListener(null)
                    holder.binding.radioDefault.buttonDrawable?.let {
                        it.setDrawableTint(context, R.color.battleship_grey)
                    }
                    holder.binding.constraintView.background = ContextCompat.getDrawable(context, R.drawable.bg_border_fill_gray)

                    holder.binding.tvTitle.setTextColor(context.getColor(R.color.gunmetal_two))
                    holder.binding.tvSubTitle.setTextColor(context.getColor(R.color.battleship_grey))
                }

                else -> setAdapterViews(holder, itemData, R.color.black)
            }
        }

        playAnimation(position, holder.binding)
    }

    /**
     * Resets the border, tint and text colours on every call because a recycled holder may still
     * carry the grey styling.
     */
    private fun setAdapterViews(holder: MyViewHolder, itemData: RPModeListModel, radioColor: Int) {
        holder.binding.constraintView.background = ContextCompat.getDrawable(context, R.drawable.etx_standard_border)
        holder.binding.radioDefault.buttonDrawable?.let {
            it.setDrawableTint(context, radioColor)
        }
        // Click listener
        holder.itemView.setOnClickListener { onItemClickListener.invoke(itemData) }
        holder.binding.tvTitle.setTextColor(context.getColor(R.color.black))
        holder.binding.tvSubTitle.setTextColor(context.getColor(R.color.subtitle))
    }

    fun setList(_rpListModel: List<RPModeListModel>) {
        rpListModel = _rpListModel
        notifyDataSetChanged()
    }

    fun getList(): List<RPModeListModel> {
        return rpListModel
    }

    /**
     * A full rebind is needed so the previously selected row is also redrawn unchecked.
     */
    fun selectModeType(rpMode: String) {
        routinePreferenceMode = rpMode
        notifyDataSetChanged()
    }

    private fun playAnimation(position: Int, binding: ItemRpModeBinding) {
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows with position: row 3 waits 600 ms. Rows scrolled back into view have
            // position <= animLastPosition and do not replay.
            animation.startOffset = (position * 200).toLong()
            binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }

    class MyViewHolder(b: ItemRpModeBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemRpModeBinding = b
    }
}
