/*
 * Shows the onboarding intro pages, one item_onboarding view per OnboardingIntroItem.
 * onCreateViewHolder builds a holder through from, and onBindViewHolder fills its title, image,
 * subtitle and description from the item at that position. getItemCount returns the list size, so
 * positions run from 0 to size minus 1.
 */
package com.miravo.ui.onboarding.onboardingIntro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R

class OnboardingIntroAdapter(var onboardingItem: List<OnboardingIntroItem>) :
    RecyclerView.Adapter<OnboardingIntroAdapter.ViewPagerViewHolder>() {

    class ViewPagerViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        companion object {
            fun from(parent: ViewGroup): ViewPagerViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)

                // With false the inflated view is not attached to parent; RecyclerView attaches it
                // when the holder is shown.
                val viewHolder = layoutInflater.inflate(
                    R.layout.item_onboarding,
                    parent,
                    false
                )

                return ViewPagerViewHolder(viewHolder)
            }
        }

        fun bind(onboardingItem: OnboardingIntroItem) {
            itemView.findViewById<AppCompatTextView>(R.id.txtOnBoardTitle).text = onboardingItem.title

            val imgCard = itemView.findViewById<AppCompatImageView>(R.id.imgDescriptionOnboarding)
            // Here image is a drawable resource id, so it is set directly rather than loaded from
            // a string.
            imgCard.setImageResource(onboardingItem.image)

            itemView.findViewById<AppCompatTextView>(R.id.txtOnBoardSubTitle).text = onboardingItem.subTitle
            itemView.findViewById<AppCompatTextView>(R.id.txtDescriptions).text = onboardingItem.description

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
