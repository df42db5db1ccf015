/*
 * Binds each NotificationListModel to a row with a header, subtitle, action title and checkbox.
 * The owner passes the list in through setList and a callback through setOnCheckedChangeListener.
 * When the user changes a checkbox, the row's model is updated in place and then handed to that
 * callback, so the caller reads the new state from the model itself.
 */
package com.miravo.ui.home.profile.notification.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravo.databinding.ItemNotificationBinding
import com.miravo.ui.home.profile.notification.model.NotificationListModel

/**
 * This class is used to inflate the notification settings list
 *
 * @property context used to inflate the item views
 *
 */
class NotificationListAdapter(internal var context: Context) : RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>() {

    /**
     * setList replaces this with the caller's list object rather than a copy, and getList returns
     * that same object.
     */
    private var notificationListModel = mutableListOf<NotificationListModel>()
    /**
     * A no-op until a callback is set, so checkbox changes before then only update the model.
     */
    private var onItemCheckedChangeListener: (NotificationListModel) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val cardHomeDataBinding = ItemNotificationBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        return MyViewHolder(cardHomeDataBinding)
    }

    fun setList(_notificationListModel: MutableList<NotificationListModel>) {
        this.notificationListModel = _notificationListModel
        notifyDataSetChanged()
    }

    fun getList() = this.notificationListModel

    fun setOnCheckedChangeListener(onItemClicksListener: (NotificationListModel) -> Unit) {
        this.onItemCheckedChangeListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return notificationListModel.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        /* Data items */
        val item = notificationListModel[holder.adapterPosition]

        holder.binding.txtHeaderTitle.text = item.headerTitle
        holder.binding.txtHeaderSubTitle.text = item.headerSubTitle
        holder.binding.txtActionTitle.text = item.actionTitle
        // The listener is removed before isChecked is set, so rebinding a recycled row or
        // reverting a model does not fire the callback.
        holder.binding.chkNotification.setOnCheckedChangeListener(null)
        holder.binding.chkNotification.isChecked = item.isEnabled
        holder.binding.chkNotification.setOnCheckedChangeListener { _, isChecked ->
            item.isEnabled = isChecked
            onItemCheckedChangeListener(item)
        }
    }

    class MyViewHolder(b: ItemNotificationBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding: ItemNotificationBinding = b
    }
}
