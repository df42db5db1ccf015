/*
 * Shows a list of cycle preference rows, each with a title, a subtitle and either a radio button
 * or a seconds value. When the enabled row is the isolation or flow row, a block of child option
 * rows is built by hand into a LinearLayout under it. Callers supply the data with setList,
 * register the two click callbacks, and call selectModeType to choose which row is enabled; each
 * of these data changes rebinds every row. Clicks never change state here: they only report the
 * model, its adapter position and, for child rows, the child index. Rows slide in the first time
 * each position appears, staggered by position.
 */
package com.miravo.ui.home.recoveryair.preferences.cycle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRaCycleChildPreferencesBinding
import com.miravo.databinding.ItemRaCyclePreferencesBinding
import com.miravo.ui.home.recoveryair.preferences.cycle.model.RARPCycleListModel
import com.miravo.utils.setDrawableTint

class RARPCycleListAdapter(internal var context: Context) : RecyclerView.Adapter<RARPCycleListAdapter.MyViewHolder>() {

    private var list: List<RARPCycleListModel> = ArrayList()
    /**
     * Highest position already animated. Starting at -1 lets position 0 animate; since the value
     * only grows and setList never resets it, scrolling back or loading a new list does not replay
     * the animation for positions already reached.
     */
    private var animLastPosition = -1
    private var onItemClickListener: ((RARPCycleListModel, Int) -> Unit) = { _, _ -> }
    private var onChildItemClickListener: ((RARPCycleListModel, Int, Int) -> Unit) = { _, _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val binding = ItemRaCyclePreferencesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding,context,parent)
    }

    fun setList(_list: List<RARPCycleListModel>){
        list = _list
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClicksListener: ((RARPCycleListModel, Int) -> Unit)){
        onItemClickListener = onItemClicksListener
    }

    fun setOnChildClickListener(onItemChildClicksListener: ((RARPCycleListModel, Int, Int) -> Unit)){
        onChildItemClickListener = onItemChildClicksListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row data is taken by holder.adapterPosition, while the animation uses the position
        // passed in.
        holder.bind(list[holder.adapterPosition],context,onItemClickListener,onChildItemClickListener)
        playAnimation(position,holder.binding)
    }

    private fun playAnimation(position: Int,binding : ItemRaCyclePreferencesBinding){
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            // The delay grows with position, so position 3 waits 3 * 70 = 210 ms and rows cascade
            // in one after another.
            animation.startOffset = position * 70L
            binding.root.startAnimation(animation)
            animLastPosition = position
        }
    }

    fun selectModeType(rpMode: String) {

        list.forEach {
            // Matching is done on the resolved string, so rpMode must be the text of a row title.
            // Every row whose title equals it becomes enabled; if none match, all rows end up
            // disabled.
            it.isEnabled = context.getString(it.title) == rpMode
        }
        notifyDataSetChanged()
    }

    /**
     * The RecyclerView parent is kept so child rows can be inflated against it.
     */
    class MyViewHolder(b: ItemRaCyclePreferencesBinding,var context: Context,var parent: ViewGroup) : RecyclerView.ViewHolder(b.root) {

        internal var binding: ItemRaCyclePreferencesBinding = b

        fun bind(itemData: RARPCycleListModel, context: Context,onItemClickListener: (RARPCycleListModel, Int) -> Unit,onItemChildClickListener: (RARPCycleListModel, Int, Int) -> Unit) {

            val parentView = binding.parentView
            val title = context.getString(itemData.title)
            val subTitle = context.getString(itemData.subTitle)
            setUpViews(parentView,title,subTitle,itemData.isEnabled,itemData.seconds)

            // Holders are recycled, so each branch below sets or clears the divider, the child
            // block and both click listeners. Otherwise state left by an earlier row would carry
            // over.
            if(itemData.isEnabled) {
                when(context.getString(itemData.title)) {
                    context.getString(R.string.ra_rp_cycle_isolation_title) -> {
                        binding.viewLine.visibility = View.GONE
                        getChildListViews(itemData,onItemChildClickListener)
                        binding.parentView.container.setOnClickListener {
                            // Reports the row click only while the child block is not shown.
                            if(binding.childContainer.visibility != View.VISIBLE) {
                                onItemClickListener.invoke(itemData, adapterPosition)
                            }
                        }
                    }
                    context.getString(R.string.ra_rp_cycle_flow_title) -> {

                        binding.viewLine.visibility = View.GONE
                        // The flow row gives no row-level click at all, so listeners left by a
                        // previous bind are removed.
                        itemView.setOnClickListener(null)
                        binding.parentView.container.setOnClickListener(null)
                        getChildListViews(itemData,onItemChildClickListener)
                    }
                    else -> {

                        binding.viewLine.visibility = View.VISIBLE
                        // Hides any child block left from a recycled row that was expanded before.
                        binding.childContainer.visibility = View.GONE
                        itemView.setOnClickListener{
                            onItemClickListener.invoke(itemData, adapterPosition)
                        }
                        binding.parentView.container.setOnClickListener {
                            onItemClickListener.invoke(itemData, adapterPosition)
                        }
                    }
                }
            }
            else{

                binding.viewLine.visibility = View.VISIBLE
                binding.childContainer.visibility = View.GONE
                itemView.setOnClickListener{
                    onItemClickListener.invoke(itemData, adapterPosition)
                }
                binding.parentView.container.setOnClickListener {
                    onItemClickListener.invoke(itemData, adapterPosition)
                }
            }
        }

        // To set child views & its action
        private fun getChildListViews(item: RARPCycleListModel,onItemChildClickListener: (RARPCycleListModel, Int, Int) -> Unit) {

            binding.childContainer.visibility = View.VISIBLE
            // Clears child views from an earlier bind of this holder; without this, repeated binds
            // would stack child blocks.
            binding.rvRaChildCyclePreferences.removeAllViews()
            val linearLayout = getLinearLayout()
            item.childPreference.forEachIndexed { index, itemChild ->

                val binding = ItemRaCycleChildPreferencesBinding.inflate(LayoutInflater.from(context), parent, false)
                val title = context.getString(itemChild.title)
                val subTitle = context.getString(itemChild.subTitle)
                setUpViews(binding,title,subTitle,itemChild.isEnabled,itemChild.seconds)
                binding.container.setOnClickListener {
                    // adapterPosition is read when the tap happens, so it follows the row's
                    // position at that moment rather than at bind time.
                    onItemChildClickListener(item,adapterPosition,index)
                }
                linearLayout.addView(binding.root)
                // Dividers go only between children: with 3 children, lines follow indexes 0 and
                // 1, giving 2 dividers.
                if (index != item.childPreference.size - 1 && item.childPreference.size>1) {
                    linearLayout.addView(drawLine())
                }
            }
            binding.rvRaChildCyclePreferences.addView(linearLayout)

        }

        /**
         * Fills one row layout. The row titled with the flow frequency text shows the seconds
         * value instead of a radio button. Every other row shows a radio button that is checked
         * and tinted blue when enabled, and unchecked and grey otherwise.
         */
        private fun setUpViews(parentView : ItemRaCycleChildPreferencesBinding,title :String,subTitle:String,enabled:Boolean,seconds:Int) {

            if (title==context.getString(R.string.ra_rp_cycle_flow_frequency_title)) {
                parentView.lblTimeValue.setText(seconds.toString())
                parentView.lblTimeValue.visibility = View.VISIBLE
                parentView.radioDefault.visibility = View.GONE
            }
            else {
                parentView.radioDefault.visibility = View.VISIBLE
                parentView.lblTimeValue.visibility = View.GONE
                // The radio button takes no taps itself, so its checked state comes only from the
                // model and taps reach the container's listener.
                parentView.radioDefault.isClickable = false
                if(enabled) {
                    parentView.radioDefault.isChecked = true
                    parentView.radioDefault.buttonDrawable?.let {
                        it.setDrawableTint(
                            context,
                            R.color.bluetooth
                        )
                    }
                }
                else {
                    parentView.radioDefault.isChecked = false
                    parentView.radioDefault.buttonDrawable?.let {
                        it.setDrawableTint(
                            context,
                            R.color.battleship_grey
                        )
                    }
                }
            }

            parentView.lblTitle.text = title
            parentView.lblSubText.text = subTitle
        }

        /**
         * The divider's height comes from its background drawable, since the layout params use
         * wrap content.
         */
        private fun drawLine(): View {
            val view = View(context)
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            view.background = ContextCompat.getDrawable(context, R.drawable.item_divider_white_gray)
            return view
        }

        /**
         * Holds all child rows and dividers of one item in a vertical stack with a bordered
         * background.
         */
        private fun getLinearLayout(): LinearLayout {

            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.background = ContextCompat.getDrawable(layout.context, R.drawable.bg_ra_mode_item_border_white_6dp)
            return layout
        }

    }
}
