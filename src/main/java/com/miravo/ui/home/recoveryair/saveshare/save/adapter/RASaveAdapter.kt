/*
 * Adapter for a RecyclerView list of saved routines, with a paging footer type and a slide-in
 * animation for newly reached rows. Callers change `items` through the list methods, each of which
 * sends a RecyclerView notification, except `clearList`. `getItemViewType` picks between the
 * footer and the data row, `onCreateViewHolder` inflates the matching binding, and
 * `onBindViewHolder` fills data rows through `MyViewHolder.bind`. The constructor flags `shared`
 * and `isPrimeJetBoot` are passed to every bind call and set which icons a row shows. Row clicks
 * go to the single `OnClickListener` registered with `setOnClickListener`.
 */
package com.miravo.ui.home.recoveryair.saveshare.save.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.databinding.ItemPagingFooterBinding
import com.miravo.databinding.ItemRaSavedBinding
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel

class RASaveAdapter(
    internal var context: Context, var shared: Boolean, var isPrimeJetBoot: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by addLoading and cleared by removeLoading. Neither call sends a notification, so rows
     * already bound keep their type until they are rebound.
     */
    private var isLoadingAdded = false
    private val ITEM_DATA = 1
    private var ITEM_LOADING = 0
    private val items: MutableList<SavedShareModel> = mutableListOf()
    private var onClickListener: OnClickListener? = null
    /**
     * Highest position that has already played the slide-in animation. Setting it back to -1 makes
     * the rows animate again.
     */
    var animLastPosition: Int = -1

    fun getList(): List<SavedShareModel> {
        return items
    }

    fun clearList() {
        items.clear()
    }

    fun updateList(newItems: List<SavedShareModel>) {
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeItem(deleteItem: SavedShareModel) {
        // The index is read before removal because it can't be found once the element is gone.
        val indexOf = items.indexOf(deleteItem)
        items.remove(deleteItem)
        notifyItemRemoved(indexOf)
    }

    fun updateItem(newItem: SavedShareModel) {
        val indexOf = items.indexOf(newItem)
        // Each element with the same id gets newItem's name and newItem's settings passed through
        // deepCopy, or null when newItem has no settings.
        items.forEach { item ->
            if (item.id == newItem.id) {
                item.name = newItem.name
                item.settings = newItem.settings?.let { it.deepCopy() }
            }
        }
        notifyItemChanged(indexOf)
    }

    fun addItem(newItem: SavedShareModel) {
        // Puts the new item at the top of the list, then redraws the whole list.
        items.add(0, newItem)
        notifyDataSetChanged()
    }

    fun addLoading() {
        isLoadingAdded = true
    }

    fun removeLoading() {
        isLoadingAdded = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_LOADING) {
            val view =
                ItemPagingFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProgressViewHolder(view)
        } else {
            val view =
                ItemRaSavedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MyViewHolder(view)
        }
    }

    private fun playAnimation(position: Int, binding: ItemRaSavedBinding) {
        // Animates only positions beyond the highest one already animated. For example, after
        // binding 0, 1 and 2, scrolling back to 1 plays nothing, and reaching 3 plays the
        // animation.
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.container.startAnimation(animation)
            animLastPosition = position
        }
    }

    fun setOnClickListener(clickListener: OnClickListener) {
        this.onClickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
        } else if (holder is MyViewHolder) {
            val itemData = items[position]
            holder.bind(itemData, onClickListener, shared, isPrimeJetBoot)
            playAnimation(position, holder.binding)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Row count is items.size, so while the flag is set the last element's position gets the
        // footer type and is drawn by ProgressViewHolder instead of MyViewHolder.
        return if (position == items.size - 1 && isLoadingAdded) ITEM_LOADING else ITEM_DATA
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MyViewHolder(b: ItemRaSavedBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemRaSavedBinding = b

        fun bind(
            itemData: SavedShareModel,
            onClickListener: OnClickListener?,
            shared: Boolean, isPrimeJetBoot: Boolean
        ) {

            binding.lblTitle.text = itemData.name
            // Shared with isPrimeJetBoot shows the square and thumb and hides edit. Shared without
            // it hides all three. Not shared hides the square and thumb and shows edit. The delete
            // button is wired in every case.
            if (shared) {
                if (isPrimeJetBoot) {
                    setVisibility(View.VISIBLE)
                } else {
                    setVisibility(View.GONE)
                }
                binding.imgEdit.visibility = View.GONE
            } else {
                setVisibility(View.GONE)
                binding.imgEdit.visibility = View.VISIBLE
            }
            itemView.setOnClickListener {
                // adapterPosition is read when the click happens, so it reflects inserts and
                // removals made after binding.
                onClickListener?.onItemClickListener(itemData, adapterPosition)
            }
            binding.imgEdit.setOnClickListener {
                onClickListener?.onEditClickListener(itemData, adapterPosition)
            }
            binding.imgDelete.setOnClickListener {
                onClickListener?.onDeleteClickListener(itemData, adapterPosition)
            }
        }

        private fun setVisibility(view: Int) {
            binding.ivSquareView.visibility = view
            binding.ivThumb.visibility = view
        }

    }

    class ProgressViewHolder(itemBinding: ItemPagingFooterBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    interface OnClickListener {
        fun onItemClickListener(item: SavedShareModel, position: Int)
        fun onEditClickListener(item: SavedShareModel, position: Int)
        fun onDeleteClickListener(item: SavedShareModel, position: Int)
    }

}
