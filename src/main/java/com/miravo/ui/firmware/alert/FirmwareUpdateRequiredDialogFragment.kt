/*
 * Shows a full-screen dialog that asks the user to update a device's firmware, and reports the
 * outcome through onCompleteListener. The device comes from the arguments that newInstance sets.
 * setUpView picks an info image for the device's model; for any other model it reports an Error
 * result and closes at once. The update button, and the confirm choice of the close prompt, both
 * run DeviceFWversionUpdater. An Error result keeps the dialog open with a snackbar, while any
 * other result is passed on and dismisses it. The companion holds one pending device shared by all
 * instances; callers set it and test it with shouldShowFWUpdateDialog, and every dismiss clears
 * it.
 */
package com.miravo.ui.firmware.alert

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.miravo.R
import com.miravo.databinding.FragmentFirmwareUpdateRequiredBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.firmware.FirmwareUpgradeVM
import com.miravo.utils.DeviceFWversionUpdater
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.utils.setGlideUrlImage
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView

class FirmwareUpdateRequiredDialogFragment : DialogFragment() {
    /**
     * Built when the fragment is constructed, with this fragment as its owner, so it exists before
     * any view does.
     */
    private val deviceUpdater = DeviceFWversionUpdater(this)
    private lateinit var binding: FragmentFirmwareUpdateRequiredBinding

    /**
     * Receives Error("") when the model is unknown or the user declines the prompt, and otherwise
     * the updater's non-error result.
     */
    var onCompleteListener: ((result: LiveDataResult<FirmwareVersionCheckResponse?>) -> Unit)? = null

    /**
     * Read from the arguments in setUpView. After a failed update of a collection device, it may
     * be replaced by a fresher record from the view model.
     */
    private var deviceToUpdate: DeviceDetails? = null
    fun getDeviceToUpdate(): DeviceDetails? {
        return deviceToUpdate
    }
    fun setDeviceToUpdate(deviceDetails: DeviceDetails?) {
        this.deviceToUpdate = deviceDetails
    }

    interface OnClickListener {
        fun onUpdateFirmware()
    }

    fun setFWUpdateCompleteListener(onCompleteListener: (result: LiveDataResult<FirmwareVersionCheckResponse?>) -> Unit) {
        this.onCompleteListener = onCompleteListener
    }

    lateinit var viewModel: FirmwareUpgradeVM

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Obtained with this dialog as owner, so the view model is scoped to this fragment rather
        // than to the activity.
        viewModel = ViewModelProvider(this)[FirmwareUpgradeVM::class.java]
        binding = FragmentFirmwareUpdateRequiredBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setListeners()
    }

    private fun setUpView() {
        arguments?.let {
            deviceToUpdate = it.getParcelable(DEVICE_TO_UPDATE)
        }
        // A null device or null details also falls to the else branch, so for example a missing
        // device yields Error("") followed by dismiss.
        when (deviceToUpdate?.details?.deviceModelId) {
            "ra-pro" -> binding.ivUpdate.setGlideUrlImage("https://assets.devicemaker.example/public/v2/images/app/firmware_update_ra_3_pro_info.png")
            "ra-prime" -> binding.ivUpdate.setGlideUrlImage("https://assets.devicemaker.example/public/v2/images/app/firmware_update_ra_3_prime_info.png")
            "jetboot" -> binding.ivUpdate.setGlideUrlImage("https://assets.devicemaker.example/public/v2/images/app/firmware_update_ra_3_jetboot_info.png")
            else -> {
                // Unknown model: report failure and close
                onCompleteListener?.invoke(LiveDataResult.Error(""))
                dismiss()
            }
        }
    }

    private fun setListeners() {
        binding.btnUpdateFirmware.setOnClickListener{
            onUpdateClick()
        }
        binding.imgClose.setOnClickListener {
            closeAlert()
        }

        // Only the key-up of Back is consumed, so Back opens the confirmation prompt instead of
        // closing the dialog directly; all other keys return false and keep their default
        // handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                closeAlert()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

    }


    private fun onUpdateClick() {
        // The callback receives the updater's result. The activity is cast as nullable, so a
        // detached fragment passes null to the updater.
        deviceUpdater.updateDeviceToLatestVersion(activity as BaseActivity?, device = deviceToUpdate) {
            if (it is LiveDataResult.Error){
                showMessage(it.message, true)
                // For collection devices only, a failure re-reads the device by id and keeps
                // replacing deviceToUpdate with each non-null emission, so a retry uses current
                // details.
                deviceToUpdate?.takeIf { it2 ->
                    it2.isDeviceCollection()
                }?.let {
                    viewModel.getDeviceById(it.details!!.id).observeWithFragmentViewLifecycle(this@FirmwareUpdateRequiredDialogFragment) { updated ->
                        updated?.let {
                            setDeviceToUpdate(updated)
                        }
                    }
                }
            }else{
                onCompleteListener?.invoke(it)
                dismiss()
            }
        }
    }

    private fun showMessage(msg: String?, isError: Boolean) {
        // Empty messages, such as the Error("") results used in this class, show nothing.
        if (msg.isNullOrEmpty()) return
        // The snackbar is anchored to this dialog's view so it appears above the full-screen
        // dialog.
        CustomSnackBar.showSnackBar(msg, isError, requireActivity(), 5000, view).show(requireActivity())
    }

    /**
     * Proceeding retries the same update path as the button. Declining reports Error("") and
     * dismisses.
     */
    private fun closeAlert() {
        val cancelText = getString(R.string.device_permission_not_now)
        val msg = getString(R.string.ra_firmware_update_are_you_sure_alert_subtitle)
        val title = getString(R.string.ra_firmware_update_are_you_sure_alert_title)
        val proceedText = getString(R.string.force_update)

        val alert = AlertView(requireActivity())
        alert.showAlert(msg = msg, title = title, positiveButton = proceedText, positiveButtonListener = {
            onUpdateClick()
        }, negativeButton = cancelText, negativeButtonListener = {
            onCompleteListener?.invoke(LiveDataResult.Error(""))
            dismiss()
        })
    }

    /**
     * Clears the shared pending device, so shouldShowFWUpdateDialog returns false until a new
     * device is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetDeviceDetails()
    }


    companion object {
        const val TAG = "FirmwareUpdateRequiredFragment"
        private const val DEVICE_TO_UPDATE = "device-to-update"

        /**
         * Shared by every instance. It is set only through setFWupgradeRequireDeviceDetails and
         * only with RA3 models.
         */
        private var pandingFWupdateDialogDeviceDetail: DeviceDetails? = null
        fun getPendingFWDialogDeviceDetails(): DeviceDetails? {
            // Returns copy() of the pending device, or null when none is set.
            return pandingFWupdateDialogDeviceDetail?.copy()
        }

        fun newInstance(deviceToUpdate: DeviceDetails?): FirmwareUpdateRequiredDialogFragment {
            return FirmwareUpdateRequiredDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(DEVICE_TO_UPDATE, deviceToUpdate)
                }
            }
        }

        /**
         * Returns true only when the pending device is an RA3 model that is not on supported
         * firmware. Otherwise it clears the pending device, so a false result always leaves it
         * empty.
         */
        fun shouldShowFWUpdateDialog(): Boolean{
            if (SupportedDevices.isRA3Device(pandingFWupdateDialogDeviceDetail?.details?.deviceModelId) &&
                !SupportedDevices.isDeviceOnSupportedFirmware(pandingFWupdateDialogDeviceDetail!!)
                ) {
                return true
            } else {
                resetDeviceDetails()
                return false
            }
        }

        fun resetDeviceDetails() {
            pandingFWupdateDialogDeviceDetail = null
        }

        fun setFWupgradeRequireDeviceDetails(device: DeviceDetails?) {
            // A null device or a non-RA3 model leaves the current pending device as it was; it is
            // not cleared.
            if (device != null && SupportedDevices.isRA3Device(device.details!!.deviceModelId)) {
                pandingFWupdateDialogDeviceDetail = device
            }
        }
    }

}
