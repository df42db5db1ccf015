/*
 * Turns a list of release-note strings into RecyclerView rows. Each row is formatted through a
 * bullet string resource, and its first character is enlarged. A row slides in only the first time
 * a position further down than any already animated is bound. animLastPosition carries that
 * high-water mark across binds, so scrolling back up does not replay the animation.
 */
package com.miravo.ui.firmware.prepare

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.databinding.ItemFirmwareReleaseNoteBinding

class FirmwareReleaseNotesListAdapter(
    var context: Context,
    notes: List<String>?
) : RecyclerView.Adapter<FirmwareReleaseNotesListAdapter.MyViewHolder>() {
    /**
     * A null list becomes empty, so getItemCount returns 0 and nothing is bound.
     */
    private var notesList: List<String> = notes ?: emptyList()
    var animLastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = ItemFirmwareReleaseNoteBinding.inflate(LayoutInflater.from(context),parent,false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int = notesList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position, while the animation uses the
        // position passed in.
        val currentIndex = holder.adapterPosition
        val item = notesList[currentIndex]

        holder.binding.txtTitle.text = setBulletSizeSpan(context.getString(R.string.ra_firmware_update_release_note_bullet, item))

        playAnimation(position, holder.binding)
    }

    private fun playAnimation(position: Int, binding: ItemFirmwareReleaseNoteBinding) {

        // Example: the first layout binds 0 to 4 with start delays of 0, 70, 140, 210 and 280 ms,
        // and the mark becomes 4. Binding 2 again later does nothing, and binding 5 animates after
        // 350 ms.
        if (position > animLastPosition) {
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            animation.startOffset = position * 70L
            binding.rootViews.startAnimation(animation)
            animLastPosition = position
        }
    }

    /**
     * Applies a 24dp size to the first character only, covering range 0 to 1.
     */
    private fun setBulletSizeSpan(text: String): Spannable {
        val spannable: Spannable = SpannableString(text)
        spannable.setSpan(
            AbsoluteSizeSpan(24, true),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }



    class MyViewHolder(b: ItemFirmwareReleaseNoteBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemFirmwareReleaseNoteBinding = b
    }
}
