/*
 * Shows library cards in a RecyclerView, each row with an image loaded through setGlideUrlImage
 * and a title. Callers replace the whole list with setList and register a click callback with
 * setOnClickListener. Binding a row hands the card, its position and the row binding to that
 * callback, and gives the image a transition name built from the position and title.
 */
package com.miravo.ui.home.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemSearchBinding
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.utils.setGlideUrlImage

class SearchListAdapter(context: Context) : RecyclerView.Adapter<SearchListAdapter.MyViewHolder>() {
    internal var context: Context = context
    private var searchList: MutableList<LibraryCard> = ArrayList()
    /**
     * The default does nothing, so taps before setOnClickListener is called are ignored.
     */
    private var onItemClickListener: (LibraryCard, Int, ItemSearchBinding) -> Unit = { _, _, _ -> }

    class MyViewHolder(b: ItemSearchBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemSearchBinding = b
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemSearchBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    fun setList(cardList: List<LibraryCard>) {
        searchList = if (cardList.isEmpty()) {
            ArrayList()
        } else {
            // A non-empty list is cast rather than copied, so the adapter holds the caller's list
            // object.
            cardList as MutableList<LibraryCard>
        }
        // Every row is rebound, since no per-item change information is computed.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return searchList.size
    }

    fun setOnClickListener(onItemClicksListener: (LibraryCard, Int, ItemSearchBinding) -> Unit) {
        onItemClickListener = onItemClicksListener
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = searchList[holder.adapterPosition]
        holder.binding.imgCardView.setGlideUrlImage(data.cardImage)
        holder.binding.txtTitle.text = data.title
        holder.itemView.setOnClickListener {
            // The card and position are captured when the row is bound; the binding lets the
            // receiver reach imgCardView and its transition name.
            onItemClickListener(data, position, holder.binding)
        }
        // Unique transition name per item for shared element transitions
        ViewCompat.setTransitionName(holder.binding.imgCardView, "imgUniqueKey_$position" + "_${data.title}")
    }
}
