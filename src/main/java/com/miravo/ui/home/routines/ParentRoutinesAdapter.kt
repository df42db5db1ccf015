/*
 * Shows a vertical list of library rows, each holding its own horizontal list of routine cards
 * through a ChildRoutinesAdapter. setList swaps in new rows and resets the animation tracking, and
 * each row's view type comes from its itemSize, which picks the item decoration applied once when
 * the holder is created. Holders set up their inner RecyclerView in onCreated, then on every bind
 * build a new child adapter, restore the horizontal scroll offset from ScrollStateHolder and wrap
 * card clicks. The wrapped click passes the shared listener the row position and title as well.
 * Scroll state is saved on recycle, and a scroll still moving at detach is snapped to its nearest
 * card.
 */
package com.miravo.ui.home.routines

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemChildRoutinesBinding
import com.miravo.databinding.ItemParentRoutinesBinding
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.utils.GravitySnapHelper
import com.miravo.utils.HorizontalItemDecoration
import com.miravo.utils.ScrollStateHolder
import com.miravo.utils.setGlideUrlImage

class ParentRoutinesAdapter(
    internal var context: Context,
    private val scrollStateHolder: ScrollStateHolder
) : RecyclerView.Adapter<ParentRoutinesAdapter.MyViewHolder>() {

    // Array list variables for intended category
    private var cardsList: List<LibraryRowCard> = mutableListOf()

    // Last position that played the slide-in animation
    var animLastPosition = -1

    // Interface object to route click on category
    private var onItemClickListener: (LibraryCard, ItemChildRoutinesBinding, Int, Int, String) -> Unit =
        { _, _, _, _, _ -> }

    /**
     * The listener gets the card, its binding, the card position, the row position and the row
     * title. Holders capture it in onBind, so only rows bound after this call use the new
     * listener.
     */
    fun setOnClickListener(onItemClicksListener: (LibraryCard, ItemChildRoutinesBinding, Int, Int, String) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    // To set updated list to adapter and refresh the adapter
    fun setList(cardList: List<LibraryRowCard>) {
        this.cardsList = cardList
        // Resetting to -1 lets every row of the new list play the slide-in again, because
        // playAnimation only animates positions above this value.
        animLastPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemParentRoutinesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding, scrollStateHolder).apply {
            onCreated(viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Only the exact string "Full" gives type 0; any other value, including an empty one,
        // gives type 1. The result of the super call is discarded.
        return if (cardsList[position].itemSize == "Full") 0 else 1
    }

    override fun getItemCount(): Int {
        return cardsList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row is taken from holder.adapterPosition, while the animation check uses the
        // position argument.
        holder.onBind(cardsList[holder.adapterPosition], onItemClickListener)
        playAnimation(position, holder.binding)
    }

    /**
     * Animates only rows further down than any already animated. For example, after rows 0 to 4
     * have animated, scrolling back to row 2 plays nothing, and reaching row 5 animates it and
     * stores 5.
     */
    private fun playAnimation(
        position: Int,
        binding: ItemParentRoutinesBinding
    ) {
        // Animate
        if (position > animLastPosition) {
            val animation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            binding.constraintItemView.startAnimation(animation)
            animLastPosition = position
        }
    }

    override fun onViewRecycled(holder: MyViewHolder) {
        super.onViewRecycled(holder)
        // Saves the row's horizontal offset before the holder is reused for another row.
        holder.onRecycled()
    }

    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    // View Holder Class to handle Recycler View.
    class MyViewHolder(
        internal var binding: ItemParentRoutinesBinding,
        private val scrollStateHolder: ScrollStateHolder
    ) : RecyclerView.ViewHolder(binding.root),
        ScrollStateHolder.ScrollStateKeyProvider {

        /**
         * Each holder has its own pool, so card views are not shared between rows.
         */
        private val viewPool = RecyclerView.RecycledViewPool()
        private val lytManager = LinearLayoutManager(
            binding.constraintItemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        private val snapHelper = GravitySnapHelper(Gravity.START)
        private val recyclerView: RecyclerView = binding.rvParentRoutines
        private lateinit var childRoutinesAdapter: ChildRoutinesAdapter
        private var currentItem : LibraryRowCard? = null

        fun onCreated(viewType: Int) {
            recyclerView.layoutManager = lytManager
            // This runs from onCreateViewHolder, before the holder is bound, so onBind creates the
            // adapter again with the bound adapterPosition.
            childRoutinesAdapter = ChildRoutinesAdapter(recyclerView.context, adapterPosition)
            recyclerView.adapter = childRoutinesAdapter
            recyclerView.setHasFixedSize(true)
            setItemDecoration(viewType)
            // A zero change duration removes the cross-fade when a card changes.
            recyclerView.itemAnimator?.changeDuration = 0
            // Used to snap the items at the start position when scrolled manually.
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.setRecycledViewPool(viewPool)
            scrollStateHolder.setupRecyclerView(recyclerView, this)
        }

        fun onBind(
            item: LibraryRowCard,
            function: (LibraryCard, ItemChildRoutinesBinding, Int, Int, String) -> Unit
        ) {

            currentItem = item

            binding.txtTitle.text = item.title

            if (item.titleIcon.isNotEmpty()) {
                binding.imgTitleLogo.setGlideUrlImage(
                    item.titleIcon,
                    ContextCompat.getDrawable(binding.imgTitleLogo.context, R.drawable.ic_circular_solid)
                )
                binding.imgTitleLogo.visibility = View.VISIBLE
            } else {
                binding.imgTitleLogo.visibility = View.GONE
            }

            // A new child adapter on every bind means cards from the row this holder showed before
            // are not kept. restoreScrollState runs after setList, so the restored offset applies
            // to the new cards.
            childRoutinesAdapter = ChildRoutinesAdapter(recyclerView.context, adapterPosition)
            recyclerView.adapter = childRoutinesAdapter
            childRoutinesAdapter.setList(item.routineCards, item.title, item.itemSize)
            scrollStateHolder.restoreScrollState(recyclerView, this)
            // The child reports three values, and this lambda adds the row position and title.
            // adapterPosition is read when the click happens, not when the row is bound.
            childRoutinesAdapter.setOnClickListener { item1, itemBinding, position ->
                function.invoke(
                    item1,
                    itemBinding,
                    position,
                    adapterPosition,
                    item.title
                )
            }

            // Display "New" tag
            if (item.displayTag.isNotEmpty()) {
                binding.txtNewTag.visibility = View.VISIBLE
            } else {
                binding.txtNewTag.visibility = View.GONE
            }
        }

        fun onRecycled() {
            scrollStateHolder.saveScrollState(binding.rvParentRoutines, this)
            currentItem = null
        }

        /**
         * When a row leaves the window mid-scroll, scrollBy jumps straight to the nearest snap
         * position without animation. As a result, the offset saved later on recycle falls on a
         * card boundary.
         */
        fun onDetachedFromWindow() {
            // Check if there's a scroll in progress
            if (binding.rvParentRoutines.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                // Manually snap to the nearest position
                val snapView = snapHelper.findSnapView(lytManager)
                snapView?.let {
                    val snapDistance = snapHelper.calculateDistanceToFinalSnap(lytManager, it)
                    // Skips the scroll when the card is already aligned in both directions.
                    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                        binding.rvParentRoutines.scrollBy(snapDistance[0], snapDistance[1])
                    }
                }
            }
        }

        /**
         * The key depends only on adapter position, so a saved offset belongs to a list position,
         * not to a particular row's content. After setList reorders the rows, a row can receive
         * the offset saved for whatever row held that position before.
         */
        override fun getScrollStateKey(): String = "${adapterPosition}_unique_key"

        private fun getHorizontalPadding(): Int {
            val padding =
                binding.constraintItemView.context.resources.getDimension(R.dimen.horizontal_card_padding)
            return padding.toInt()
        }

        /**
         * Type 0 passes true to HorizontalItemDecoration and every other type passes false. This
         * is called only from onCreated, so binds never stack extra decorations.
         */
        private fun setItemDecoration(viewType: Int) {
            when (viewType) {
                0 -> {
                    val decoration = HorizontalItemDecoration(getHorizontalPadding(), true)
                    recyclerView.addItemDecoration(decoration)
                }
                else -> {
                    val decoration = HorizontalItemDecoration(getHorizontalPadding(), false)
                    recyclerView.addItemDecoration(decoration)
                }
            }
        }
    }
}
