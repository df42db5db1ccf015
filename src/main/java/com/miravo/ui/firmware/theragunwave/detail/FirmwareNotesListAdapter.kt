/*
 * Shows a list of note strings in a RecyclerView, with one text row per string. Each row slides in
 * the first time its position is bound. animLastPosition records the highest position that has
 * already animated, so rows bound again while scrolling back do not replay the animation.
 */
package com.miravo.ui.firmware.theragunwave.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemFirmwareNoteBinding

class FirmwareNotesListAdapter(
    var context: Context,
    notesList: List<String>?
) : RecyclerView.Adapter<FirmwareNotesListAdapter.MyViewHolder>() {
    /**
     * A null list passed to the constructor becomes an empty list, so getItemCount returns 0
     * instead of failing.
     */
    private var notesList: List<String>
    /**
     * It starts at -1 so that position 0 passes the check in playAnimation and animates first.
     */
    var animLastPosition = -1

    init {
        this.notesList = notesList ?: emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemFirmwareNoteBinding =
            ItemFirmwareNoteBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    class MyViewHolder(internal var binding: ItemFirmwareNoteBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return notesList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The text is looked up by holder.adapterPosition, while the animation uses the position
        // argument.
        val title = notesList[holder.adapterPosition]
        holder.binding.txtTitle.text = title
        playAnimation(position, holder.binding)
    }


    // Slides in each item once, staggered by its position
    private fun playAnimation(position: Int, binding: ItemFirmwareNoteBinding) {

        // A position animates only if it is greater than every earlier one. For example, after
        // positions 0 to 5 have been bound, binding 2 again skips the animation.
        if (position > animLastPosition) {
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows with the absolute position: position 3 waits 210 ms, and position 20
            // waits 1400 ms when it is first scrolled into view.
            animation.startOffset = position * 70.toLong()
            binding.rootViews.startAnimation(animation)
            animLastPosition = position
        }
    }
}
