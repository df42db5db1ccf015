/*
 * Shows routine preference rows in a RecyclerView, each either a navigation row with an arrow or a
 * toggle row with a checkbox. setList replaces the data and redraws every row. onBindViewHolder
 * fills each row from its model and sends both row taps and checkbox changes to the single
 * listener set through setOnClickListener. A checkbox change writes the new state into the model
 * before the listener runs, so getList returns models holding what the user toggled. Rows slide in
 * once, the first time each position binds, staggered by position.
 */
package com.miravo.ui.home.profile.routinepreferences.preferencelist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.databinding.ItemRoutinePreferencesBinding
import com.miravo.ui.home.profile.routinepreferences.preferencelist.model.RoutinePreferencesListModel

class RoutinePreferencesListAdapter(context: Context) :
    RecyclerView.Adapter<RoutinePreferencesListAdapter.MyViewHolder>() {

    internal var context: Context = context
    /**
     * Starts empty, so getItemCount is zero until setList is called; setList keeps the given list
     * itself.
     */
    private var rpListModel: List<RoutinePreferencesListModel> = ArrayList()


    /**
     * Highest position already animated; starting at -1 lets position 0 animate. Positions at or
     * below it bind without animation, so scrolling back does not replay it.
     */
    var animLastPosition = -1
    /**
     * Defaults to a no-op so rows bound before setOnClickListener is called do nothing when
     * tapped.
     */
    private var onItemClickListener: (RoutinePreferencesListModel) -> Unit = {}

    class MyViewHolder(binding: ItemRoutinePreferencesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        internal var binding: ItemRoutinePreferencesBinding = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemRoutinePreferencesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setList(_rpListModel: List<RoutinePreferencesListModel>) {
        rpListModel = _rpListModel
        notifyDataSetChanged()
    }

    fun getList() = rpListModel

    override fun getItemCount(): Int {
        return rpListModel.size
    }

    /**
     * Method to set the click Listener an item
     */
    fun setOnClickListener(onItemClicksListener: (RoutinePreferencesListModel) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dataModel: RoutinePreferencesListModel = rpListModel[holder.adapterPosition]
        holder.binding.tvSubTitle.text = dataModel.subTitle
        holder.binding.tvTitle.text = dataModel.title
        if (dataModel.isBackArrow) {
            //hide switch
            holder.binding.ivArrow.visibility = View.VISIBLE
            holder.binding.checkbox.visibility = View.INVISIBLE

            holder.binding.checkbox.isEnabled = false
            holder.binding.ivArrow.isEnabled = true


            holder.itemView.setOnClickListener {
                onItemClickListener.invoke(dataModel)
            }
        } else {
            //hide arrow
            holder.binding.ivArrow.visibility = View.INVISIBLE
            holder.binding.checkbox.visibility = View.VISIBLE

            holder.binding.ivArrow.isEnabled = false
            holder.binding.checkbox.isEnabled = true
            // A recycled holder may still carry the click listener of an arrow row, so it is
            // cleared and the whole row stops acting as a tap target.
            holder.itemView.setOnClickListener(null)


            // Removing the listener before setting isChecked keeps a recycled holder's old
            // listener from firing for the new value and writing it into another row's model.
            holder.binding.checkbox.setOnCheckedChangeListener(null)
            holder.binding.checkbox.isChecked = dataModel.isStretching
            holder.binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                dataModel.isStretching = isChecked
                onItemClickListener.invoke(dataModel)
            }

        }
        playAnimation(position, holder.binding)
    }

    private fun playAnimation(
        position: Int,
        binding: ItemRoutinePreferencesBinding
    ) {
        if (position > animLastPosition) {
            val animation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // Delay grows by 100 ms per position, so position 3 starts sliding in 300 ms after its
            // first bind.
            animation.startOffset = (position * 100).toLong()
            binding.container.startAnimation(animation)
            animLastPosition = position
        }

    }


}
