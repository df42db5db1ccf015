/*
 * Builds the option rows of an edit-device screen. setListItems rebuilds the rows from one
 * DeviceDetails and decides which of four row kinds appear, then onBindViewHolder styles each row
 * by its kind. The firmware row starts in a pending state with a progress indicator until
 * setFirmwareVersionStatus marks it checked and records whether an update is needed, so that call
 * has effect only after setListItems. A tap on any row passes that row's model to a single
 * replaceable listener, and rows slide in the first time their position is bound.
 */
package com.miravo.ui.home.devicemanagement.editdevice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemEditDeviceBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.SlaveDevicesEntity
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.ui.home.devicemanagement.editdevice.ListEditDeviceModel
import com.miravo.utils.toPx

class EditDeviceListAdapter(internal var context: Context) :
    RecyclerView.Adapter<EditDeviceListAdapter.MyViewHolder>() {

    /**
     * Rows in display order; setListItems replaces them all, while setFirmwareVersionStatus
     * changes the firmware row in place.
     */
    internal var deviceList = ArrayList<ListEditDeviceModel>()
    internal var onItemClickListener: ((ListEditDeviceModel) -> Unit) = {}
    /**
     * Highest position that has already played the slide-in animation; -1 means none, so position
     * 0 animates first. It is never reset, so rows rebuilt by setListItems at positions already
     * animated do not animate again.
     */
    var animLastPosition = -1

    class MyViewHolder(internal var binding: ItemEditDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemEditDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Rows are added in the order preset, rename, firmware update, delete, each only when its
     * condition holds. With isInFirmwareUpgradeFlow true, only the firmware row can appear, and
     * only for a Bluetooth device that passes isPrimeFirmwareUpdateEnabled, so the list may end up
     * empty. For example, a Bluetooth non-prime device with preset support outside the upgrade
     * flow gets four rows.
     */
    fun setListItems(device: DeviceDetails, isInFirmwareUpgradeFlow: Boolean = false) {
        deviceList.clear()
        if (!isInFirmwareUpgradeFlow && SupportedDevices.isDeviceHasPresetSupport(device)) {
            deviceList.add(
                ListEditDeviceModel(
                    deviceInfo = device,
                    itemType = VIEW_TYPE_PRESET
                )
            )
        }

        if (!isInFirmwareUpgradeFlow) {
            deviceList.add(
                ListEditDeviceModel(
                    deviceInfo = device,
                    itemType = VIEW_TYPE_RENAME_DEVICE
                )
            )
        }

        // The firmware row starts unchecked and not needing an update, so bind shows the progress
        // indicator until setFirmwareVersionStatus runs.
        if (device.details.hasBluetooth && isPrimeFirmwareUpdateEnabled(device)) {
            deviceList.add(
                ListEditDeviceModel(
                    deviceInfo = device,
                    itemType = VIEW_TYPE_FIRMWARE_UPDATE,
                    firmWareUpdateRequire = false,
                    firmWareCheckDone = false
                )
            )
        }

        if (!isInFirmwareUpgradeFlow) {
            deviceList.add(
                ListEditDeviceModel(
                    deviceInfo = device,
                    itemType = VIEW_TYPE_DELETE_DEVICE
                )
            )
        }

        notifyDataSetChanged()
    }

    /**
     * Does nothing when there are no rows or no firmware row, because the lookup then yields null.
     * Otherwise it stores the result, marks the check done and redraws every row.
     */
    fun setFirmwareVersionStatus(isUpdateRequire: Boolean) {
        if (deviceList.isNotEmpty()) {
            val editDeviceModel = getFirmwareUpgradeItem()?.apply {
                firmWareUpdateRequire = isUpdateRequire
            }
            editDeviceModel?.firmWareCheckDone = true
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the first firmware row or null; on an empty list the size check stops early, and
     * find would give null there anyway.
     */
    fun getFirmwareUpgradeItem() = deviceList.takeIf { it.size > 0 }?.find { it.itemType == VIEW_TYPE_FIRMWARE_UPDATE }

    fun setOnClickListener(onItemClicksListener: (ListEditDeviceModel) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount() = deviceList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = deviceList[holder.adapterPosition]
        holder.binding.apply {
            // Rows are recycled across kinds, so each bind first hides the firmware-only views and
            // restores the default margin of 25 passed through toPx; the branches below then
            // override these per kind.
            tvFirmwareIndicator.visibility = View.GONE
            firmwareProgress.visibility = View.GONE
            rvFWversionsList.visibility = View.GONE
            (lblTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = 25.toPx().toInt()
            (dividerView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 25.toPx().toInt()
        }

        // The firmware row uses a tighter margin of 18 and always shows an icon and subtext unless
        // it is a collection.
        if (model.itemType == VIEW_TYPE_FIRMWARE_UPDATE) {
            holder.binding.apply {
                (lblTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = 18.toPx().toInt()
                (dividerView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 18.toPx().toInt()
                lblTitle.text = context.getString(R.string.device_edit_firmware_update)
                lblSubText.visibility = View.VISIBLE
                ivIcon.setImageResource(R.drawable.ic_firmware_update)
                // For a device collection, the version list replaces the single subtext. The main
                // device is put in front as a new entity with an empty first argument, so a
                // collection with two slaves shows three versions.
                if (model.deviceInfo.isDeviceCollection()) {
                    rvFWversionsList.visibility = View.VISIBLE
                    lblSubText.visibility = View.GONE
                    // The main device is listed first, followed by its slave devices
                    val mutableSlaveDevices = (mutableListOf(
                        SlaveDevicesEntity(
                            "",
                            model.deviceInfo.details.id,
                            model.deviceInfo.details.uid,
                            model.deviceInfo.details.uuid,
                            model.deviceInfo.details.firmwareVersion
                        )
                    ) + model.deviceInfo.slaveDevice) as MutableList<SlaveDevicesEntity>
                    this.rvFWversionsList.adapter = DeviceCollectionFirmwareVersionAdapter(rvFWversionsList.context, mutableSlaveDevices)
                }
                // There are three outcomes: checked and needing an update shows the indicator and
                // the bare version; checked and current shows the up-to-date text; unchecked shows
                // progress with the up-to-date text in the meantime.
                if (model.firmWareCheckDone) {
                    if (model.firmWareUpdateRequire) {
                        tvFirmwareIndicator.visibility = View.VISIBLE
                        lblSubText.text = model.deviceInfo.details.firmwareVersion
                    } else {
                        tvFirmwareIndicator.visibility = View.INVISIBLE
                        lblSubText.text = context.getString(R.string.device_up_to_date, model.deviceInfo.details.firmwareVersion)
                    }
                    firmwareProgress.visibility = View.INVISIBLE
                } else {
                    tvFirmwareIndicator.visibility = View.INVISIBLE
                    firmwareProgress.visibility = View.VISIBLE
                    lblSubText.text = context.getString(R.string.device_up_to_date, model.deviceInfo.details.firmwareVersion)
                }
            }
        } else if (model.itemType == VIEW_TYPE_RENAME_DEVICE) {
            // Each non-firmware branch hides lblSubText itself, because the reset above leaves its
            // visibility as the previous bind set it.
            holder.binding.lblTitle.text = context.getString(R.string.device_edit_rename_device)
            holder.binding.lblSubText.visibility = View.GONE
            holder.binding.ivIcon.setImageResource(R.drawable.ic_rename)
        } else if (model.itemType == VIEW_TYPE_DELETE_DEVICE) {
            holder.binding.lblTitle.text = context.getString(R.string.device_edit_forget_device)
            holder.binding.lblSubText.visibility = View.GONE
            holder.binding.ivIcon.setImageResource(R.drawable.ic_delete)
        } else if (model.itemType == VIEW_TYPE_PRESET) {
            holder.binding.lblTitle.text = context.getString(R.string.device_edit_preset)
            holder.binding.lblSubText.visibility = View.GONE
            holder.binding.ivIcon.setImageResource(R.drawable.ic_preset)
        }
        // Keeps the nested version list from doing its own layout passes and scrolling inside the
        // row.
        holder.binding.rvFWversionsList.suppressLayout(true)

        // The listener is read when the click happens, so one set later by setOnClickListener
        // still applies to rows already bound; the model is the one captured by this bind.
        holder.binding.container.setOnClickListener {
            onItemClickListener.invoke(model)
        }

        playAnimation(position, holder.binding)
    }

    /**
     * Only positions beyond animLastPosition animate, so scrolling back or rebinding after
     * notifyDataSetChanged plays nothing. For example, after rows 0 to 3 have animated, rebinding
     * row 2 does nothing.
     */
    private fun playAnimation(position: Int, binding: ItemEditDeviceBinding) {
        if (position > animLastPosition) {
            val anim: Animation =
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.list_item_slide_in
                )
            binding.container.startAnimation(anim)
            animLastPosition = position
        }
    }

    /**
     * True when the flag is enabled or the model id is anything other than "prime", so the flag
     * only gates prime devices.
     */
    fun isPrimeFirmwareUpdateEnabled(device: DeviceDetails): Boolean =
        FeatureFlagManager.isFeatureEnabled("prime-firmware-update") ||
                device.details.deviceModelId != "prime"

    /**
     * Row kinds are stored in ListEditDeviceModel.itemType and compared in bind. getItemViewType
     * is not overridden here, so all kinds share one inflated layout.
     */
    companion object {
        const val VIEW_TYPE_FIRMWARE_UPDATE = 1
        const val VIEW_TYPE_RENAME_DEVICE = 2
        const val VIEW_TYPE_DELETE_DEVICE = 3
        const val VIEW_TYPE_PRESET = 4
    }
}
