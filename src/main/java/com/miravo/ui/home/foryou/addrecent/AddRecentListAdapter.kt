/*
 * RecyclerView adapter that shows each AddRecentModel in an ItemAddRecentBinding row: a recent
 * activity or challenge, an info panel and a banner confirming an add, edit or remove. setList
 * supplies the rows. onBindViewHolder first picks the empty or filled layout through
 * setNoContentView, then fills text and images and routes both click targets to one callback. When
 * a model carries a pending add, edit or remove state, the bind shows the banner and resets that
 * state to DEFAULT. It then posts a delayed Runnable, kept on the holder, that fades the banner
 * out; each later bind of that holder cancels the Runnable first.
 */
package com.miravo.ui.home.foryou.addrecent

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.ItemAddRecentBinding
import com.miravo.datarepo.api.retrofit.model.foryou.AddRecentModel
import com.miravo.utils.setBackgroundColorRes
import com.miravo.utils.toPx

class AddRecentListAdapter(context: Context) :
    RecyclerView.Adapter<AddRecentListAdapter.MyViewHolder>() {

    internal var context: Context = context
    /**
     * Backing rows; setList stores the caller's list itself and allList hands back that same
     * reference.
     */
    private var addRecentList = ArrayList<AddRecentModel>()
    /**
     * No-op default, so clicks before setOnClickListener do nothing; the Boolean is true from
     * btnAddEdit and false from txtAction.
     */
    private var onItemClickListener =
        { _: AddRecentModel, _: Int, _: ItemAddRecentBinding, _: Boolean -> }
    /**
     * One flag for the whole adapter, not per row; each viewItemState branch sets it false before
     * hideNotificationView runs, and the hide Runnable sets it true when it fires.
     */
    private var isShowing = false

    /**
     * Created an MyViewHolder class for the RecyclerView
     */
    class MyViewHolder(b: ItemAddRecentBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemAddRecentBinding = b
        /**
         * Pending banner auto-hide, kept so a later bind of this holder can cancel it.
         */
        internal var hideRunnable: Runnable? = null
    }

    /**
     * onCreateViewHolder() used to inflate view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemAddRecentBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * To set Responses
     */
    fun setList(_addRecentList: ArrayList<AddRecentModel>) {
        // Every row is redrawn through notifyDataSetChanged.
        addRecentList = _addRecentList
        notifyDataSetChanged()
    }

    val allList: ArrayList<AddRecentModel> get() {
        return addRecentList
    }

    /**
     * Sets the listener for item clicks
     */
    fun setOnClickListener(
        onItemClicksListener: (AddRecentModel, Int, ItemAddRecentBinding, Boolean) -> Unit
    ) {
        onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return addRecentList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Cancels a hide posted for the item this holder showed before, so it cannot fade out the
        // banner of the item bound now.
        holder.hideRunnable?.let { holder.binding.clAddRemove.removeCallbacks(it) }
        holder.hideRunnable = null
        val model = addRecentList[holder.adapterPosition]
        // Runs before the other view setup, so the description check further down has the final
        // say on txtRecentActivityDesc.
        setNoContentView(holder, position, model)

        /** OnClick for Add Recent Activity & Challenge Button*/
        holder.binding.txtAction.setOnClickListener {
            onItemClickListener.invoke(model, position, holder.binding, false)
        }

        /** OnClick for Edit/Add Button*/
        holder.binding.btnAddEdit.setOnClickListener {
            onItemClickListener.invoke(model, position, holder.binding, true)
        }

        when {
            // Third-party icons get a transparent tint and no padding; others get a white tint
            // with 4 dp of padding, converted by toPx, on each side.
            model.isThirdPartyIcon -> {
                setBackgroundTint(holder.binding.imgRecentActivity, R.color.transparent)
                holder.binding.imgRecentActivity.setPadding(0, 0, 0, 0)
            }
            else -> {
                setBackgroundTint(holder.binding.imgRecentActivity, R.color.white)
                holder.binding.imgRecentActivity.setPadding(
                    4.toPx().toInt(),
                    4.toPx().toInt(),
                    4.toPx().toInt(),
                    4.toPx().toInt()
                )
            }
        }

        holder.binding.imgRecentActivity.setImageResource(model.recentActivityImg)
        holder.binding.txtTitle.text = model.title
        holder.binding.txtAction.text = model.actionText
        holder.binding.txtRecentActivity.text = model.recent
        holder.binding.txtInfoTitle.text = model.infoTitle
        holder.binding.txtInfoDesc.text = model.infoDesc
        // Lets the description scroll inside its own TextView.
        holder.binding.txtInfoDesc.movementMethod = ScrollingMovementMethod()

        // Keep the parent from stealing touches so the description can scroll
        holder.binding.txtInfoDesc.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the touch to the TextView, which still does the scrolling.
            false
        }

        holder.binding.txtRecentActivityTitle.text = model.recentActivityType
        // Hides the description when it is empty or the type is an empty string; otherwise shows
        // it, even on rows where setNoContentView hid it.
        if (TextUtils.isEmpty(model.recentActivityDesc) || model.recentActivityType == "") {
            holder.binding.txtRecentActivityDesc.visibility = View.GONE
        } else {
            holder.binding.txtRecentActivityDesc.text = model.recentActivityDesc
            holder.binding.txtRecentActivityDesc.visibility = View.VISIBLE
        }

        holder.binding.imgInfo.setOnClickListener {

            // Starting at alpha 0 makes the panel fade in, because the animator runs from the
            // current alpha up to 1.
            holder.binding.clInfo.visibility = View.VISIBLE
            holder.binding.clInfo.alpha = 0f
            ObjectAnimator.ofFloat(
                holder.binding.clInfo,
                "alpha",
                holder.binding.clInfo.alpha,
                1f
            ).setDuration(300).start()
        }

        holder.binding.imgClose.setOnClickListener {
            holder.binding.clInfo.animate()
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(0)
                .withEndAction {
                    // After the 300 ms fade the panel goes GONE and its alpha returns to 1.
                    holder.binding.clInfo.alpha = 1f
                    holder.binding.clInfo.visibility = View.GONE
                }.start()
        }


        // For ADD_ACTIVITY the banner gets the bluetooth background and the added text. It appears
        // at once, starts fading after 2300 ms and is gone after a further 300 ms. REMOVE_ACTIVITY
        // does the same with a black background.
        when (model.viewItemState) {
            AddRecentFragment.AddRecentState.ADD_ACTIVITY,
            AddRecentFragment.AddRecentState.EDIT_ACTIVITY -> {
                isShowing = false
                holder.binding.imgActivityIcon.setImageResource(model.infoIconAddRemove)
                holder.binding.txtInfoTitleAddRemove.text = model.infoTitleAddRemove
                holder.binding.txtInfoSubTitleAddRemove.text =
                    if (AddRecentFragment.AddRecentState.ADD_ACTIVITY == model.viewItemState)
                        context.getString(R.string.for_you_tab_msg_added_successfully)
                    else context.getString(R.string.for_you_tab_msg_edited_successfully)

                setBackgroundColorRes(holder.binding.clAddRemove, R.color.bluetooth)

                // Resetting to DEFAULT means a later bind of this row, for example after
                // scrolling, takes the else branch and hides the banner instead of showing it
                // again.
                model.viewItemState = AddRecentFragment.AddRecentState.DEFAULT
                hideNotificationView(holder)


            }
            AddRecentFragment.AddRecentState.REMOVE_ACTIVITY -> {
                isShowing = false
                holder.binding.imgActivityIcon.setImageResource(model.infoIconAddRemove)
                holder.binding.txtInfoTitleAddRemove.text = model.infoTitleAddRemove
                holder.binding.txtInfoSubTitleAddRemove.text =
                    context.getString(R.string.for_you_tab_msg_removed_successfully)
                setBackgroundColorRes(holder.binding.clAddRemove, R.color.black)

                model.viewItemState = AddRecentFragment.AddRecentState.DEFAULT
                hideNotificationView(holder)
            }
            else -> {
                isShowing = false
                // DEFAULT rows hide the banner at once and keep the main content visible.
                holder.binding.clAddRemove.visibility = View.GONE
                holder.binding.clMain.visibility = View.VISIBLE
            }
        }
    }

    private fun setThirdPartyProviderView(holder: MyViewHolder, item: AddRecentModel) {
        // Only these two exact strings show a source label; any other value hides it.
        when (item.healthProvider) {
            "Google Fit" -> {
                holder.binding.txtFromThirdParty.text =
                    context.getString(R.string.add_recent_from_google_fit)
                holder.binding.txtFromThirdParty.visibility = View.VISIBLE
            }
            "Apple Health" -> {
                holder.binding.txtFromThirdParty.text =
                    context.getString(R.string.add_recent_from_apple_health)
                holder.binding.txtFromThirdParty.visibility = View.VISIBLE
            }
            else -> {
                holder.binding.txtFromThirdParty.visibility = View.GONE
            }
        }
    }

    private fun setNoContentView(holder: MyViewHolder, position: Int, item: AddRecentModel) {
        // An empty type string means the row has no recent entry and gets the empty-state layout.
        if (item.recentActivityType != "") {

            holder.binding.txtNoRecentActivity.visibility = View.GONE
            holder.binding.groupActivity.visibility = View.VISIBLE

            // The edit button is visible only when the model asks for it.
            if (item.isEditShown) holder.binding.btnAddEdit.visibility = View.VISIBLE
            else holder.binding.btnAddEdit.visibility = View.GONE

            // Only the first row shows the description and the third-party source label; later
            // rows hide both here.
            if (position == 0) {
                holder.binding.txtRecentActivityDesc.visibility = View.VISIBLE
                setThirdPartyProviderView(holder, item)
            } else {
                holder.binding.txtRecentActivityDesc.visibility = View.GONE
                holder.binding.txtFromThirdParty.visibility = View.GONE
            }
        } else {
            // The empty-state text uses the activities message for the first row and the challenge
            // message for every other row.
            if (position == 0) holder.binding.txtNoRecentActivity.text =
                context.getString(R.string.for_you_tab_no_recent_activities) else {
                holder.binding.txtNoRecentActivity.text =
                    context.getString(R.string.for_you_tab_no_recent_challenge)
            }
            holder.binding.txtNoRecentActivity.visibility = View.VISIBLE
            holder.binding.groupActivity.visibility = View.GONE
            holder.binding.btnAddEdit.visibility = View.GONE
            holder.binding.txtRecentActivityDesc.visibility = View.GONE
            holder.binding.txtFromThirdParty.visibility = View.GONE
        }
    }

    /**
     * Shows the banner over the main content and wires its close button; both the button and the
     * timer use the same fade.
     */
    private fun hideNotificationView(holder: MyViewHolder) {
        holder.binding.clAddRemove.visibility = View.VISIBLE
        holder.binding.clMain.visibility = View.VISIBLE

        holder.binding.imgCloseAddRemove.setOnClickListener {
            closeAnimation(holder)
        }


        // Every caller sets isShowing false just before this, so a hide is scheduled on each call
        // from bind.
        if (!isShowing) {
            val hide = Runnable {
                isShowing = true
                closeAnimation(holder)

            }
            holder.hideRunnable = hide
            // Posted on clAddRemove so that removeCallbacks on the same view in onBindViewHolder
            // can cancel it.
            holder.binding.clAddRemove.postDelayed(hide, 2300)
        }
    }

    private fun closeAnimation(holder: MyViewHolder) {
        // Fades over 300 ms, then restores alpha to 1 and sets GONE so the next banner starts
        // fully opaque.
        holder.binding.clAddRemove.animate()
            .alpha(0f)
            .setDuration(300)
            .setStartDelay(0)
            .withEndAction {
                holder.binding.clAddRemove.alpha = 1f
                holder.binding.clAddRemove.visibility = View.GONE
            }.start()
    }

    /**
     * The color argument is a color resource ID, resolved through the application context into a
     * single-color tint list.
     */
    private fun setBackgroundTint(imgRecentActivity: AppCompatImageView, color: Int) {
        ViewCompat.setBackgroundTintList(
            imgRecentActivity,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.applicationContext(),
                    color
                )
            )
        )
    }
}
