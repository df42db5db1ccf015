/*
 * Shows a read-only list of AAPWModel rows, each with its image and display name. setList swaps in
 * a new list and redraws every row. No selection or click state is kept here. A private helper can
 * run a function once on a view just before that view's next draw.
 */
package com.miravo.ui.home.foryou.preferences.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemPreferencesBinding
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel

class PreferencesListAdapter(internal var context: Context) : RecyclerView.Adapter<PreferencesListAdapter.MyViewHolder>() {

    private var activitiesList: List<AAPWModel> = ArrayList()

    class MyViewHolder(b: ItemPreferencesBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemPreferencesBinding
        init {
            this.binding = b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemPreferencesBinding.inflate(
            LayoutInflater.from(context)
        )
        return MyViewHolder(binding)
    }

    fun setList(activities: List<AAPWModel>) {
        activitiesList = activities
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return activitiesList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Get the data model based on position
        val addActivity = activitiesList[holder.adapterPosition]
        // An image id of 0 is not a resource, so the pain placeholder icon is shown in its place.
        if (addActivity.image == 0) {
            holder.binding.imgPreference.setImageResource(R.drawable.ic_pain_empty)
        } else {
            holder.binding.imgPreference.setImageResource(addActivity.image)
        }
        holder.binding.txtActivityName.setText(addActivity.displayName)
    }

  private fun runJustBeforeBeingDrawn(view: View, functionToExecute: (View) -> Unit) {
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself before calling the function, so the function runs
                // only once. Returning true lets that draw go ahead.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                functionToExecute(view)
                return true
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }
}
