/*
 * Shows a list of GetStartItem entries as pages, one inflated item_getstart view each.
 * RecyclerView asks onCreateViewHolder for a holder, built through from, then calls
 * onBindViewHolder to copy the item at that position into the holder's title, image and subtitle
 * views. getItemCount bounds those positions to the list size.
 */
package com.miravo.ui.onboarding.getstart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.ui.onboarding.getstart.model.GetStartItem
import com.miravo.utils.setGlideUrlImage

class GetStartAdapter(var onboardingItem: List<GetStartItem>) :
    RecyclerView.Adapter<GetStartAdapter.ViewPagerViewHolder>() {

    /**
     * The constructor is private, so holders are only built by from, which inflates the matching
     * layout.
     */
    class ViewPagerViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        companion object {
            fun from(parent: ViewGroup): ViewPagerViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)

                // Passing false leaves the view unattached so RecyclerView can add it itself,
                // while parent still supplies the layout params.
                val viewHolder = layoutInflater.inflate(
                    R.layout.item_getstart,
                    parent,
                    false
                )

                return ViewPagerViewHolder(viewHolder)
            }
        }

        fun bind(getstartItem: GetStartItem) {
            itemView.findViewById<AppCompatTextView>(R.id.txtPairDeviceTitle).text = getstartItem.title

            val imgCard = itemView.findViewById<AppCompatImageView>(R.id.imgPairDevice)
            // The image field is a string handed to setGlideUrlImage, not a resource id.
            imgCard.setGlideUrlImage(getstartItem.image)

            itemView.findViewById<AppCompatTextView>(R.id.txtPairDeviceSubTitle).text = getstartItem.subTitle
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        return ViewPagerViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return onboardingItem.size
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        holder.bind(onboardingItem[position])
    }

}
