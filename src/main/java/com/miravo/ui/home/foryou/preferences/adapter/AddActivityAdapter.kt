/*
 * Shows AAPWModel rows as selectable tiles, and each row's own isSelected flag is the selection
 * state. Binding reads that flag, and isCheckedAnyItem, allSelectedItems and selectedItemPosition
 * report it back to callers. A caller supplies rows with setList and then changes the selection
 * through the single, multiple, match or clear helpers, often from the OnClickListener callbacks
 * it registered. Rows are changed in place, so the objects the caller passed in also carry the new
 * selection. An edit icon appears only on a selected row whose isEditActivity is set, and only
 * while isEdit is true.
 */
package com.miravo.ui.home.foryou.preferences.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemAddActivityBinding
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.ui.home.foryou.preferences.activities.ActivitiesListFragment
import com.miravo.ui.home.foryou.preferences.chronicpain.ChronicListFragment
import com.miravo.utils.setTintColor

/**
 * Add Activity, Manage Pain and Diseases Adapter
 */
class AddActivityAdapter(
    internal var context: Context,
    var isEdit: Boolean
) : RecyclerView.Adapter<AddActivityAdapter.MyViewHolder>() {
    /**
     * setList replaces the whole list and keeps the caller's list object rather than a copy.
     */
    private var list: MutableList<AAPWModel> = ArrayList()
    private var onClickListener: OnClickListener? = null

    fun setList(_list: List<AAPWModel>) {
        this.list = _list as MutableList<AAPWModel>
        notifyDataSetChanged()
    }

    fun getList(): List<AAPWModel> {
        return list
    }

    fun setOnClickListener(clickListener: OnClickListener) {
        this.onClickListener = clickListener
    }

    interface OnClickListener {
        fun onItemClickListener(item: AAPWModel, position: Int)
        fun onEditClickListener(item: AAPWModel, position: Int)
    }

    class MyViewHolder(b: ItemAddActivityBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemAddActivityBinding
        init {
            this.binding = b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemAddActivityBinding.inflate(
            LayoutInflater.from(context)
        )
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]

        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows, with the position it had at bind time.
        holder.itemView.setOnClickListener {
            onClickListener?.onItemClickListener(item, position)
        }
        holder.binding.imgEditActivity.setOnClickListener {
            onClickListener?.onEditClickListener(item, position)
            // All rows are redrawn after the edit callback, so the display picks up any item state
            // the listener changed.
            notifyDataSetChanged()
        }

        holder.binding.txtName.setText(item.displayName)
        holder.binding.imgActivity.setImageResource(item.image)
        // A selected tile gets the checked background and white icon and text. An unselected tile
        // gets the plain background, black text and no edit icon.
        if (item.isSelected) {
            holder.binding.constraintView.setBackgroundResource(R.drawable.bg_activity_checked)
            holder.binding.imgActivity.setTintColor(R.color.white)
            holder.binding.txtName.setTextColor(ContextCompat.getColor(context, R.color.white))
            //edit mode check
            if (isEdit && item.isEditActivity) {
                holder.binding.imgEditActivity.visibility = View.VISIBLE
            } else {
                holder.binding.imgEditActivity.visibility = View.GONE
            }

        } else {
            holder.binding.constraintView.setBackgroundResource(R.drawable.bg_activity_check)
            holder.binding.txtName.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.binding.imgEditActivity.visibility = View.GONE
            // When one of these rows is unselected, a row whose idType equals any of these three
            // fragment constants gets the grey tint, and every other row gets black.
            if (item.idType == ActivitiesListFragment.NO_ACTIVITY_REGULAR_ACTIVITIES
                || item.idType == ChronicListFragment.NO_PAIN
                || item.idType == ChronicListFragment.NO_AILMENTS) {
                holder.binding.imgActivity.setTintColor(R.color.brown_grey_two)
            } else {
                holder.binding.imgActivity.setTintColor(R.color.black)
            }
        }
    }

    // single item selection
    // when item is selected then other all data changes to un-selected
    // at other time to make a item un-selected when item is already selected
    @SuppressLint("NotifyDataSetChanged")
    fun setSingleItemSelected(selectedPos: Int) {
        // Example: with three rows and row 0 selected, a call with 2 clears row 0 and flips row 2
        // on. A second call with 2 clears nothing else and flips row 2 off, so no row is selected.
        list.forEachIndexed { index, addActivityModel ->
            run {
                if (selectedPos != index) {
                    addActivityModel.isSelected = false
                }
            }
        }
        list[selectedPos].isSelected = !list[selectedPos].isSelected
        notifyDataSetChanged()
    }

    // Multiple item selection
    // data change to that record only
    fun setMultipleItemSelected(selectedPos: Int) {
        // The other rows keep their state, so any number of rows can be selected at once, and only
        // this row is redrawn.
        list[selectedPos].isSelected = !list[selectedPos].isSelected
        notifyItemChanged(selectedPos)
    }

    // true when any item is selected
    val isCheckedAnyItem: Boolean
        get() = list.any { it.isSelected }

    /**
     * Builds a new list of the selected rows in adapter order, which is empty when nothing is
     * selected.
     */
    val allSelectedItems: List<AAPWModel>
        get() {
            val data = ArrayList<AAPWModel>()
            for (item in list) {
                if (item.isSelected) {
                    data.add(item)
                }
            }
            return data
        }

    // select the items whose idType is in names; with no names the first item is selected unless tabPosition is 2
    @SuppressLint("NotifyDataSetChanged")
    @JvmOverloads
    fun setMatchItemSelected(names: List<String?>?, tabPosition: Int = 0) {
        // A null or empty names list counts as no names. Example: names ["a", "c"] over rows with
        // idType a, b and c selects a and c and unselects b. Matching uses equality, so the order
        // of names and any repeats in it make no difference. With no names, existing selections
        // stay as they are and only row 0 is turned on.
        if ((names?.size ?: 0) > 0) {
            this.list.forEach {
                it.isSelected = names?.any { listItem ->
                    listItem == it.idType
                } == true
            }
        } else if (tabPosition != 2) {
            this.list[0].isSelected = true
        }
        notifyDataSetChanged()
    }

    val selectedItemPosition: Int get() {
        // Returns -1 when nothing is selected. When several rows are selected, only the first
        // index is returned.
        return list.indexOfFirst { it.isSelected }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearCheck() {
        list.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}
