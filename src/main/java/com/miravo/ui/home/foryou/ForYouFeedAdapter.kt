/*
 * Shows LibraryCard items as feed rows in a RecyclerView, each with a title, a Glide-loaded image,
 * an activity-type icon and label, and an optional provider logo. The owner passes cards in
 * through setList, which replaces the backing list and redraws every row, and sets one click
 * callback through setOnClickListener. onBindViewHolder reads the card for a row and maps its
 * activityType and activityProvider to resources through two private lookups. It also wires the
 * click callback and gives each card image its own transition name.
 */
package com.miravo.ui.home.foryou

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.ItemForyouFeedBinding
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.utils.setGlideUrlImage

class ForYouFeedAdapter(context: Context) :
    RecyclerView.Adapter<ForYouFeedAdapter.MyViewHolder>() {

    internal var context: Context = context
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private var syncList: MutableList<LibraryCard> = mutableListOf()

    /**
     * The default callback does nothing, so clicks before setOnClickListener is called are
     * ignored.
     */
    private var onItemClickListener: (cardData: LibraryCard, position: Int, binding: ItemForyouFeedBinding) -> Unit =
        { cardData: LibraryCard, position: Int, binding: ItemForyouFeedBinding -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemForyouFeedBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setList(cardList: List<LibraryCard>) {
        // Keeps the caller's list object rather than a copy, then redraws all rows because
        // notifyDataSetChanged carries no per-item detail.
        syncList = cardList as MutableList<LibraryCard>
        notifyDataSetChanged()
    }

    fun setOnClickListener(
        onItemClicksListener: (cardData: LibraryCard, position: Int, binding: ItemForyouFeedBinding) -> Unit
    ) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return syncList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = syncList[holder.adapterPosition]
        holder.binding.txtCardTitle.text = itemData.title

        holder.binding.imgCardView.setGlideUrlImage(itemData.cardImage)
        val iconTitle = getIconTitleActivityType(itemData.activityType)
        holder.binding.imgTitleLogo.setImageResource(iconTitle.first)
        holder.binding.txtTitle.text = iconTitle.second

        holder.itemView.setOnClickListener {
            // The position passed to the callback is the one captured at bind time.
            onItemClickListener.invoke(itemData, position, holder.binding)
        }
        // Includes both position and title so names differ across rows; position 2 with title
        // "Walk" gives "imgUniqueKey_2_Walk".
        ViewCompat.setTransitionName(
            holder.binding.imgCardView,
            "imgUniqueKey_${position}_${itemData.title}"
        )

        val provLogo = getAppLogoBaseOnActivityProvider(itemData.activityProvider)
        // 0 means the provider is unknown, so the view is hidden. Setting visibility both ways
        // stops a recycled row from keeping a logo from an earlier card.
        if (provLogo != 0) {
            holder.binding.imgAppLogo.isVisible = true
            holder.binding.imgAppLogo.setImageResource(provLogo)
        } else {
            holder.binding.imgAppLogo.isVisible = false
        }
    }

    /**
     * Any type other than "card-time" or "card-body", including an empty string, gets the
     * activities icon and label.
     */
    private fun getIconTitleActivityType(activityType: String): Pair<Int, String> {
        return when (activityType) {
            "card-time" -> Pair(
                R.drawable.ic_feed_time,
                App.applicationContext()
                    .getString(R.string.feed_routine_card_time)
            )
            "card-body" -> Pair(
                R.drawable.ic_feed_body,
                App.applicationContext()
                    .getString(R.string.feed_routine_card_body)
            )
            else -> Pair(
                R.drawable.ic_feed_activites,
                App.applicationContext()
                    .getString(R.string.feed_routine_card_activities)
            )
        }
    }

    /**
     * Returns 0 for an unmatched provider, which onBindViewHolder treats as having no logo.
     */
    private fun getAppLogoBaseOnActivityProvider(activityProvider: String): Int {
        return when (activityProvider) {
            "Google Fit" -> R.drawable.ic_google_fit
            "Apple Health" -> R.drawable.ic_feed_apple_health
            "Strava" -> R.drawable.ic_strava
            else -> 0
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach row views without looking them up.
     */
    class MyViewHolder(b: ItemForyouFeedBinding) :
        RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemForyouFeedBinding = b
    }
}
