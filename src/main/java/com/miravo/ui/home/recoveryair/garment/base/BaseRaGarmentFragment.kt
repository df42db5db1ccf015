/*
 * Base fragment for the recovery garment screens, keeping the garment list, the save call and the
 * primary garment choice in one place. At construction it reads the stored user detail from
 * preferences. setAdapter then fills the list, marking each recovery attachment enabled when its
 * ID is in the saved garment preference. isAnyUnsavedChanges compares the adapter's enabled items
 * against that saved preference, and saveAttachmentsPreference uses the result to decide whether
 * to call the API. On success it stores the chosen primary garment locally. setAdapter must run
 * first, because the change check, button colouring and last-item alert all read the adapter.
 */
package com.miravo.ui.home.recoveryair.garment.base

import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miravo.R
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.MainActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.attachment.AttachmentVM
import com.miravo.ui.home.recoveryair.garment.base.adapter.RAGarmentSelectListAdapter
import com.miravo.ui.home.recoveryair.garment.base.model.GarmentItemListModel
import com.miravo.utils.debugLog
import com.miravo.utils.NoLastItemDividerDecoration
import com.miravo.widget.alerts.AlertView
import com.google.android.material.button.MaterialButton

open class BaseRaGarmentFragment : BaseFragment() {

    /**
     * Holds one of the companion flow constants; in the profile flow setContinueColor leaves the
     * button untouched.
     */
    var navigationFlow = NAVIGATION_FLOW_PROFILE

    /**
     * Starts as the "other" device until setArgsValues replaces it.
     */
    var selectedDevice: SupportedDevice = SupportedDevices.getDeviceDetailById("other")

    /**
     * Created only by setAdapter, so other members reach it through safe calls and get null or no
     * effect before then.
     */
    var attachmentListAdapter: RAGarmentSelectListAdapter? = null
        private set

    // Stored user detail, or an empty one if nothing valid is saved
    var userDetail: UserDetail = run {
        var detail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            // A missing key yields an empty string, which Gson parses to null, so the default
            // empty object is kept rather than replaced.
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { detail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        detail
    }

    /**
     * Only takes effect when the host is MainActivity; with any other activity nothing happens.
     */
    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        progressValue: Int = 5,
        setOnBackListener: (() -> Unit)? = null
    ) {
        (activity as? MainActivity)?.apply {
            this.setOnBoardingProgress(isVisibleProgress, isBackArrowVisible, progressValue, setOnBackListener)
        }
    }

    fun setArgsValues(_navigationFlow: Int, _selectedDeviceId: String) {
        this.navigationFlow = _navigationFlow
        this.selectedDevice = SupportedDevices.getDeviceDetailById(_selectedDeviceId)
    }

    fun setAdapter(rvAttachment: RecyclerView, isSelect: Boolean = false) {
        // Only the first call sets up the layout manager, divider and list; later calls do
        // nothing, so decorations are not stacked and toggled states are not reset.
        if (attachmentListAdapter == null) {
            rvAttachment.layoutManager = LinearLayoutManager(rvAttachment.context)
            attachmentListAdapter = RAGarmentSelectListAdapter(requireContext(), isSelect).also {
                rvAttachment.adapter = it
                NoLastItemDividerDecoration(rvAttachment.context, DividerItemDecoration.VERTICAL).apply {
                    ContextCompat.getDrawable(rvAttachment.context, R.drawable.item_divider_white_gray)?.let { drawable ->
                        setDrawable(drawable)
                    }
                    rvAttachment.addItemDecoration(this)
                }
            }
            attachmentListAdapter?.setList(prepareList())
        }
    }

    /**
     * Gives one model per recovery attachment, in the order DeviceAttachments returns them.
     */
    private fun prepareList(): List<GarmentItemListModel> {
        val list = mutableListOf<GarmentItemListModel>()
        DeviceAttachments.getAllRecoveryAttachmentList().forEach {
            list.add(GarmentItemListModel(it, isAttachmentEnabled(it)))
        }
        return list
    }

    private fun isAttachmentEnabled(item: DeviceAttachments.RecoveryAttachment) = userDetail.garmentPreference.contains(item.attachmentID)

    /**
     * Compares the lists as sets, with a null adapter counting as empty: current [A,B] vs saved
     * [B,A] gives false, [A] vs [A,B] gives true, and duplicates are ignored, so [A,A] vs [A]
     * gives false.
     */
    fun isAnyUnsavedChanges(): Boolean {
        val currentList = attachmentListAdapter?.getAllEnabledAttachments() ?: emptyList()
        val savedPreference = userDetail.garmentPreference

        // Check if both lists have the same elements (ignoring order)
        return !currentList.containsAll(savedPreference) || !savedPreference.containsAll(currentList)
    }

    fun saveAttachmentsPreference(viewModel: AttachmentVM, attachments: List<String>, onSuccess: (() -> Unit)? = null) {

        // With nothing changed the network is skipped and onSuccess runs at once.
        if (isAnyUnsavedChanges()) {
            showLoading()

            val primaryGarment = getPrimaryGarment(attachments)
            //Call API
            val attachmentRequest = AttachmentRequest(
                name = attachments,
                category = "recoveryair",
                primary = primaryGarment
            )

            // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
            viewModel.saveAttachmentsPreferences(attachmentRequest).observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResponse.Success -> {
                        hideLoading()
                        // A success with null data hides the loader but neither saves the primary
                        // garment nor calls onSuccess.
                        if (it.data != null) {
                            debugLog("Success...")
                            savePrimaryGarmentLocally(primaryGarment)
                            onSuccess?.invoke()
                        }
                    }

                    else -> {
                        hideLoading()
                        showSnackbarMessage(it.message, true)
                    }
                }
            }
        } else {
            onSuccess?.invoke()
        }
    }

    fun setContinueColor(btnContinue: MaterialButton) {
        if (navigationFlow == NAVIGATION_FLOW_PROFILE) return

        // Blue with white text when at least one garment is checked, otherwise cloudyBlue with
        // black text.
        if (attachmentListAdapter?.isAnyItemChecked() == true) {
            btnContinue.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_blue)
            btnContinue.setTextColor(requireActivity().getColor(R.color.white))
            btnContinue.requestLayout()
        } else {
            btnContinue.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.cloudyBlue)
            btnContinue.setTextColor(requireActivity().getColor(R.color.black))
            btnContinue.requestLayout()
        }
    }

    /**
     * Keeps the stored primary if it is still in the list. Otherwise it picks "Recovery Boots"
     * when present, or else the first name. For example, with stored "X", ["A","Recovery Boots"]
     * gives "Recovery Boots" and ["A","B"] gives "A". The list must then be non-empty, since
     * list[0] is read.
     */
    fun getPrimaryGarment(list: List<String>): String {

        val userPreferenceDetail = UserDetailRepo.userPreferenceDetail

        if (list.contains(userPreferenceDetail.primaryGarment).not()) {

            val primaryGarment = if (list.contains("Recovery Boots")) {
                "Recovery Boots"
            } else {
                // get first garment name
                if (!list.contains(userPreferenceDetail.primaryGarment)) {
                    list[0]
                } else
                    userPreferenceDetail.primaryGarment ?: "Recovery Boots"
            }
            return primaryGarment
        } else {
            return userPreferenceDetail.primaryGarment ?: "Recovery Boots"
        }
    }

    /**
     * Updates the shared repo object in place and writes the whole object to the "user_detail" key
     * with a synchronous commit. A serialization error is swallowed, but commit still runs.
     */
    fun savePrimaryGarmentLocally(primaryGarment: String) {

        val userPreferenceDetail = UserDetailRepo.userPreferenceDetail

        userPreferenceDetail.primaryGarment = primaryGarment

        val editor = PrefManager.preferences.edit()
        try {
            editor.putString("user_detail", PrefManager.obj_gson.toJson(userPreferenceDetail))
        } catch (e: Exception) {
        }
        editor.commit()
        UserDetailRepo.userPreferenceDetail = userPreferenceDetail
    }

    /**
     * Returns the builder rather than built options so callers can add more settings first.
     */
    fun getNavOptions(): NavOptions.Builder {
        return NavOptions.Builder()
            .setEnterAnim(R.anim.slide_left_enter)
            .setExitAnim(R.anim.slide_left_exit)
            .setPopEnterAnim(R.anim.slide_right_enter)
            .setPopExitAnim(R.anim.slide_right_exit)
    }

    fun showAlertLastAttachmentDisable(item: GarmentItemListModel) {
        // Called after a toggle; when this leaves nothing checked, the item is switched back on
        // and the whole list is redrawn.
        if (attachmentListAdapter?.isAnyItemChecked() == false){
            item.isEnabled = true
            attachmentListAdapter?.notifyDataSetChanged()
            // The last garment cannot be removed; re-enable it and tell the user
            AlertView(this.requireActivity()).showAlert(getString(R.string.garment_profile_one_garment_alert))
        }
    }

    /**
     * Values for navigationFlow; only the profile value is checked in this class.
     */
    companion object {
        const val NAVIGATION_FLOW_PROFILE = 0
        const val NAVIGATION_FLOW_DEVICE_MANAGEMENT = 1
        const val NAVIGATION_FLOW_FTUF = 2
        const val NAVIGATION_SELECT_GARMENT = 3
    }
}
