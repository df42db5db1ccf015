/*
 * Shows a list of note strings as RecyclerView rows, with each row displaying one note as its
 * title text. Each row slides in once, delayed according to its position. animLastPosition holds
 * the highest position already animated, so rows that scroll back into view are not animated
 * again.
 */
package com.miravo.ui.home.recoveryair.preroutine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.databinding.ItemJetbootHelpNoteBinding

class JetbootHelpNotesListAdapter(var context: Context, notes: List<String>?) : RecyclerView.Adapter<JetbootHelpNotesListAdapter.MyViewHolder>() {
    private var notesList: List<String> = emptyList()

    init {
        // A null list is stored as empty, so getItemCount returns 0 and no rows are bound.
        notesList = notes ?: emptyList()
    }

    class MyViewHolder(b: ItemJetbootHelpNoteBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemJetbootHelpNoteBinding

        init {
            binding = b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemJetbootHelpNoteBinding =
            ItemJetbootHelpNoteBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int = notesList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val text = notesList[holder.adapterPosition]
        holder.binding.apply {
            txtTitle.text = text
        }
        playAnimation(position, holder.binding)

    }

    // Highest position already animated; items slide in only once
    var animLastPosition = -1
    private fun playAnimation(position: Int, binding: ItemJetbootHelpNoteBinding) {
        if (position > animLastPosition) {
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows by 70 ms per position, so position 3 waits 210 ms and the first rows
            // on screen appear one after another.
            animation.startOffset = (position * 70).toLong()
            binding.rootViews.startAnimation(animation)
            animLastPosition = position
        }
    }
}
