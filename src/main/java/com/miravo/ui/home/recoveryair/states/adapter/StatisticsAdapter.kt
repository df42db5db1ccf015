/*
 * Binds RAStateModel items into rows that show a value text and a label loaded from a string
 * resource id. Assigning list swaps the backing list and redraws every row. Each bind may play a
 * staggered slide-in, and animLastPosition keeps each position from animating more than once until
 * it is reset.
 */
package com.miravo.ui.home.recoveryair.states.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemStatisticsBinding
import com.miravo.ui.home.recoveryair.states.model.RAStateModel

class StatisticsAdapter(internal var context: Context) :
  RecyclerView.Adapter<StatisticsAdapter.MyViewHolder>() {
  /**
   * Holds the highest position animated so far; starting at -1 lets position 0 animate on its
   * first bind.
   */
  var animLastPosition = -1
  private var statisticsList: MutableList<RAStateModel> = mutableListOf()
  private var onItemClickListener: (model: RAStateModel) -> Unit = {}

  var list: MutableList<RAStateModel>
    get() = statisticsList
    set(_statisticsList) {
      // Keeps the caller's list object itself, so later changes to it appear only after another
      // notify call.
      statisticsList = _statisticsList
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    val statisticsBinding: ItemStatisticsBinding =
      ItemStatisticsBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    return MyViewHolder(statisticsBinding)
  }

  override fun getItemCount(): Int {
    return statisticsList.size
  }

  fun setOnClickListener(onItemClicksListener: (model: RAStateModel) -> Unit) {
    onItemClickListener = onItemClicksListener
  }

  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    val model: RAStateModel = statisticsList[holder.adapterPosition]
    holder.binding.lblFieldValue.text = model.fieldValue
    // fieldTitleId must be a valid string resource, or getString throws.
    holder.binding.lblFieldLabel.text = context.getString(model.fieldTitleId)

    playAnimation(position, holder.binding)
  }

  // Slides in items only the first time they appear, staggered by position
  private fun playAnimation(position: Int, binding: ItemStatisticsBinding) {
    if (position > animLastPosition) {
      val animation = AnimationUtils.loadAnimation(
        context,
        R.anim.list_item_slide_in
      )
      // Each row is delayed by 100 ms per position, so position 3 waits 300 ms and position 20
      // waits 2000 ms.
      animation.startOffset = (position * 100).toLong()
      binding.container.startAnimation(animation)
      // This value only grows, so rows bound again at lower positions while scrolling back skip
      // the animation.
      animLastPosition = position
    }
  }

  class MyViewHolder(b: ItemStatisticsBinding) :
    RecyclerView.ViewHolder(b.root) {
    internal var binding: ItemStatisticsBinding

    init {
      binding = b
    }
  }


}
