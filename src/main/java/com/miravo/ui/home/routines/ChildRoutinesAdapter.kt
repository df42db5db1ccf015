/*
 * Shows a row of library cards for one parent position, sizing each card from a size label.
 * setList supplies the cards, the parent title and the size label, and redraws the whole row. Each
 * bind gives the image a transition name and sets its width and height. It also forwards taps to
 * the listener given to setOnClickListener.
 */
package com.miravo.ui.home.routines

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemChildRoutinesBinding
import com.miravo.datarepo.api.contentful.ContentfulHelper
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.utils.getScreenWidth
import com.miravo.utils.setGlideUrlImage
import com.miravo.utils.toPx

/**
 * parentAdapterPosition is fixed at construction and only feeds the transition name, so it must
 * match the parent row this adapter serves.
 */
class ChildRoutinesAdapter(internal var context: Context, private var parentAdapterPosition: Int) :
    RecyclerView.Adapter<ChildRoutinesAdapter.MyViewHolder>() {
    private var cardList: List<LibraryCard> = mutableListOf()
    private var parentCardTitle: String? = null
    private var childCardItemSize: String? = null
    /**
     * Defaults to a no-op, so taps before setOnClickListener do nothing.
     */
    private var onItemClickListener: (LibraryCard, ItemChildRoutinesBinding, Int) -> Unit = { _, _, _ -> }

    fun setList(
        cardList: List<LibraryCard>,
        parentCardTitle: String,
        childCardItemSize: String
    ) {
        this.cardList = cardList
        this.parentCardTitle = parentCardTitle
        this.childCardItemSize = childCardItemSize
        // Rebinds every row, because no difference is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the item root's XML layout params are not applied and the
        // RecyclerView supplies its own.
        return MyViewHolder(
            ItemChildRoutinesBinding.inflate(inflater)
        )
    }

    fun setOnClickListener(onItemClicksListener: (LibraryCard, ItemChildRoutinesBinding, Int) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int = cardList.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Passes the adapter-wide settings on each bind, so the holder keeps no state beyond its
        // binding.
        holder.onBind(
            cardList[holder.adapterPosition], context, parentAdapterPosition, parentCardTitle, childCardItemSize, onItemClickListener
        )
    }

    class MyViewHolder(b: ItemChildRoutinesBinding) :
        RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemChildRoutinesBinding = b

        fun onBind(
            itemData: LibraryCard,
            context: Context,
            parentAdapterPosition: Int,
            parentCardTitle: String?,
            childCardItemSize: String?,
            onItemClickListener: (LibraryCard, ItemChildRoutinesBinding, Int) -> Unit
        ) {
            //for transition
            val imgUniqueKey =
                "imgUniqueKey_" + adapterPosition + "_" + parentAdapterPosition + "_" + itemData.title + "_" + parentCardTitle
            // The key joins both positions and both titles so each image gets a distinct
            // shared-element name; for example, child 2 of parent 0, titled Core under Strength,
            // gives imgUniqueKey_2_0_Core_Strength.
            ViewCompat.setTransitionName(binding.imgCardView, imgUniqueKey)
            binding.txtTitle.text = itemData.title

            //to set card size
            val cardSize: Pair<Int, Int> = ContentfulHelper.getCurrentCardSize(
                childCardItemSize ?: "Small"
            )
            // getCurrentCardSize returns height first and width second, and a null label is looked
            // up as Small.
            val height = cardSize.first
            val width = cardSize.second

            // Full cards ignore the looked-up width and span the screen width minus a padding
            // dimension, while other sizes convert the looked-up width to pixels.
            if (childCardItemSize == "Full") {
                fullViewCard(context)
            } else {
                normalCard(context, width)
            }
            // Height is set after either branch, so Full cards still take their height from the
            // size lookup.
            binding.imgCardView.layoutParams.height = height.toPx().toInt()
            binding.imgCardView.setGlideUrlImage(itemData.cardImage)
            binding.root.setOnClickListener {
                // adapterPosition is read at tap time rather than bind time, so the index reflects
                // moves made after binding.
                onItemClickListener.invoke(itemData, binding, adapterPosition)
            }

            // Both visibilities are set explicitly because recycled views keep whatever visibility
            // the previous card left.
            when (itemData.displayTag.isNotEmpty()) {
                true -> binding.txtNewTag.visibility = View.VISIBLE
                else -> binding.txtNewTag.visibility = View.GONE
            }
        }

        private fun fullViewCard(context: Context) {
            val paddingForWholeCard =
                context.resources.getDimension(R.dimen.extra_padding_remove_full_card)
            val textPadding = context.resources.getDimension(R.dimen.text_padding_full_card)
            // getDimension already returns pixels, so the padding only needs truncating before it
            // is subtracted from the screen width.
            binding.cardView.layoutParams.width =
                context.getScreenWidth() - paddingForWholeCard.toInt()
            binding.imgCardView.layoutParams.width =
                context.getScreenWidth() - paddingForWholeCard.toInt()
            binding.txtTitle.setPadding(textPadding.toInt(), 0, 0, 0)
        }

        private fun normalCard(context: Context, width: Int) {
            // The card and its image get the same width so the image fills the card.
            binding.imgCardView.layoutParams.width = width.toPx().toInt()
            binding.cardView.layoutParams.width = width.toPx().toInt()

            val textStartPadding =
                context.resources.getDimension(R.dimen.pre_routine_icon_padding).toInt()
            binding.txtTitle.setPadding(textStartPadding, 0, 0, 0)
        }
    }
}
