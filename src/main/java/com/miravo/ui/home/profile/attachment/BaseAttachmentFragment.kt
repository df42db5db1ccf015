/*
 * Shared base for the attachment screens. It holds the navigation flow and the selected device,
 * builds the attachment list from the stored user details, and checks whether the ticked
 * attachments differ from what is saved. setArgsValues has to run before setAdapter for the
 * adapter to get the right flow, because the adapter reads navigationFlow only once, when it is
 * created. When saving, an unchanged selection skips the request and calls the success callback at
 * once. Otherwise the request goes through AttachmentVM, and its LiveData result is observed
 * against the view lifecycle.
 */
package com.miravo.ui.home.profile.attachment

import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.MainActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.attachment.adapter.AttachmentListAdapter
import com.miravo.ui.home.profile.attachment.adapter.model.AttachmentItemListModel
import com.miravo.utils.debugLog
import com.google.android.material.button.MaterialButton

open class BaseAttachmentFragment : BaseFragment() {
    /**
     * Created only by setAdapter and null until then, so callers that read it before that get
     * empty or unchecked results.
     */
    var attachmentListAdapter: AttachmentListAdapter? = null
        private set
    var navigationFlow: Int = NAVIGATION_FLOW_PROFILE
    var selectedDevice: SupportedDevice = SupportedDevices.getDeviceDetailById(modelId = "other")

    // stored user details, falling back to an empty UserDetail when missing or unreadable
    var userDetail: UserDetail = try {
        PrefManager.obj_gson.fromJson(
            PrefManager.preferences.getString("user_detail", "") ?: "",
            UserDetail::class.java
        ) ?: UserDetail()
    } catch (e: Exception) {
        e.printStackTrace()
        UserDetail()
    }

    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false, isBackArrowVisible: Boolean = true,
        progressValue: Int = 5, setOnBackListener: (() -> Unit)? = null
    ) {
        // Does nothing when the fragment is hosted by any activity other than MainActivity.
        if (activity is MainActivity)
            (activity as MainActivity).setOnBoardingProgress(
                isVisibleProgress = isVisibleProgress, isBackArrowVisible = isBackArrowVisible,
                progressValue = progressValue, onBackListener = setOnBackListener
            )
    }

    fun setArgsValues(_navigationFlow: Int, _selectedDeviceId: String) {
        this.navigationFlow = _navigationFlow
        this.selectedDevice = SupportedDevices.getDeviceDetailById(modelId = _selectedDeviceId)
    }

    fun setAdapter(rvAttachment: RecyclerView) {
        // Only the first call sets up a RecyclerView. Later calls change nothing, even when they
        // pass a different RecyclerView.
        if (attachmentListAdapter == null) {
            rvAttachment.layoutManager = LinearLayoutManager(rvAttachment.context)
            attachmentListAdapter = AttachmentListAdapter(requireContext(), navigationFlow)
            rvAttachment.adapter = attachmentListAdapter
            val dividerItemDecoration = DividerItemDecoration(
                rvAttachment.context, DividerItemDecoration.VERTICAL)
            val mDivider = ContextCompat.getDrawable(rvAttachment.context, R.drawable.item_divider_white_gray)
            // If the drawable is missing, the decoration keeps its default divider.
            if (mDivider != null) {
                dividerItemDecoration.setDrawable(mDivider)
            }
            rvAttachment.addItemDecoration(dividerItemDecoration)
            attachmentListAdapter?.setList(prepareList())
        }
    }

    /**
     * Makes one row per attachment from DeviceAttachments, ticked when its attachmentID is in the
     * saved preferences.
     */
    private fun prepareList(): MutableList<AttachmentItemListModel> {
        val items = mutableListOf<AttachmentItemListModel>()
        DeviceAttachments.getAllAttachments().forEach {
            items.add(AttachmentItemListModel(attachmentDetails = it, isAttachmentEnabled(it)))
        }
        return items
    }

    fun isAnyUnsavedChanges(): Boolean {
        val selectedItems = attachmentListAdapter?.
        getAllEnabledAttachments()?: listOf<String>()
        val existingItems = userDetail.attachmentPreference
        // Compares the two lists as sets in both directions, so order and duplicates are ignored.
        // For example, selected [a, b] against saved [b, a] gives false, and selected [a] against
        // saved [a, b] gives true. With no adapter yet, the selected list is empty, so any
        // non-empty saved list counts as unsaved.
        return !(selectedItems.containsAll(existingItems) &&
                existingItems.containsAll(selectedItems))
    }

    private fun isAttachmentEnabled(item: DeviceAttachments.Attachment): Boolean {
        return userDetail.attachmentPreference.contains(item.attachmentID)
    }

    fun setContinueColor(btnContinue: MaterialButton) {
        // In the profile flow the button styling is left alone. In other flows the button is blue
        // with white text when at least one attachment is checked, and cloudyBlue with black text
        // otherwise, including when there is no adapter yet.
        if (navigationFlow != NAVIGATION_FLOW_PROFILE) {
            if (attachmentListAdapter?.isAnyItemChecked() == true) {
                btnContinue.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(), R.color.button_blue)
                btnContinue.setTextColor(requireActivity().getColor(R.color.white))
                btnContinue.requestLayout()
            } else {
                btnContinue.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(), R.color.cloudyBlue)
                btnContinue.setTextColor(requireActivity().getColor(R.color.black))
                btnContinue.requestLayout()
            }
        }
    }

    fun saveAttachmentsPreference(
        viewModel: AttachmentVM, attachments: List<String>,
        onSuccess: (() -> Unit)? = null
    ) {
        // When the selection is unchanged, no request is sent and onSuccess runs right away.
        if (isAnyUnsavedChanges()) {
            showLoading()
            val request = AttachmentRequest()
            request.name = attachments
            // The category is fixed, and only the attachment names change from call to call.
            request.category = "theragun"
            viewModel.saveAttachmentsPreferences(attachments = request)
                .observe(viewLifecycleOwner) {
                    when (it) {
                        is ApiResponse.Success -> {
                            hideLoading()
                            // A success with null data only hides the loader. onSuccess runs only
                            // when data is present.
                            if (it.data != null) {
                                debugLog("Success...")
                                onSuccess?.invoke()
                            }
                        }
                        else -> {
                            hideLoading()
                            showSnackbarMessage(it.message, true)
                        }
                    }
                }
        }else onSuccess?.invoke()
    }

    /**
     * Returns a new builder with the slide animations on each access. Callers can add more options
     * and must call build() themselves.
     */
    val navOptions: NavOptions.Builder get() {
        return NavOptions.Builder()
            .setEnterAnim(R.anim.slide_left_enter)
            .setExitAnim(R.anim.slide_left_exit)
            .setPopEnterAnim(R.anim.slide_right_enter)
            .setPopExitAnim(R.anim.slide_right_exit)
    }

    companion object {
        /**
         * Profile is the default flow, and the only one in which setContinueColor leaves the
         * button unchanged.
         */
        const val NAVIGATION_FLOW_PROFILE = 0
        const val NAVIGATION_FLOW_DEVICE_MANAGEMENT = 1
        const val NAVIGATION_FLOW_FTUF = 2
    }
}
