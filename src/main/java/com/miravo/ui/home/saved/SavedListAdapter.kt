/*
 * Displays LibraryCard entries as rows that each show an image, a title and a visible bookmark
 * icon. The caller fills the adapter with setList, shrinks it with removeItem or clear, and every
 * change redraws the whole list. Row taps and bookmark taps go to callbacks that the caller swaps
 * in, and each callback gets the card, its position and the row binding.
 */
package com.miravo.ui.home.saved

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemSearchBinding
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.utils.setGlideUrlImage

class SavedListAdapter(internal var context: Context) :
    RecyclerView.Adapter<SavedListAdapter.MyViewHolder>() {
    /**
     * All counts and binds read this list. setList replaces it with the caller's own list object,
     * while removeItem and clear change it in place.
     */
    private var savedList: ArrayList<LibraryCard> = arrayListOf()

    /**
     * Both callbacks default to doing nothing, so taps are ignored until a listener is set.
     */
    private var onItemClickListener: (LibraryCard, Int, ItemSearchBinding) -> Unit =
        { _, _, _ -> }

    private var onBookMarkClickListener: (LibraryCard, Int, ItemSearchBinding) -> Unit =
        { _, _, _ -> }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemSearchBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)

    }

    fun setList(cardList: ArrayList<LibraryCard>) {
        savedList = cardList
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself rather than a copy, so it reflects later removals and
     * clears.
     */
    fun getAllList(): List<LibraryCard> = savedList

    /**
     * Removes the first element equal to card and does nothing if none matches.
     */
    fun removeItem(card: LibraryCard) {
        savedList.remove(card)
        notifyDataSetChanged()
    }

    fun clear() {
        savedList.clear()
        notifyDataSetChanged()
    }


    fun setOnClickListener(onItemClicksListener: (LibraryCard, Int, ItemSearchBinding) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    fun setOnBookMarkClickListener(onBookMarkClicksListener: (LibraryCard, Int, ItemSearchBinding) -> Unit) {
        this.onBookMarkClickListener = onBookMarkClicksListener
    }

    override fun getItemCount(): Int {
        return savedList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val card = savedList[holder.adapterPosition]
        holder.binding.imgCardView.setGlideUrlImage(card.cardImage)
        holder.binding.txtTitle.text = card.title

        holder.itemView.setOnClickListener {
            onItemClickListener(card, position, holder.binding)
        }

        holder.binding.imgBookmark.setOnClickListener {
            onBookMarkClickListener(card, position, holder.binding)
        }

        holder.binding.imgBookmark.visibility = View.VISIBLE
        // The name joins the position and the title so that rows with the same title still differ.
        // For example, position 2 with title Yoga gives imgUniqueKey_2_Yoga.
        ViewCompat.setTransitionName(
            holder.binding.imgCardView,
            "imgUniqueKey_${position}_${card.title}"
        )
    }
    class MyViewHolder(b: ItemSearchBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemSearchBinding = b

    }
}
