/*
 * Shows the user's recovery garments and lets a tap make one the primary garment. The row tap
 * calls savePrimaryGarment, which sends a request through AttachmentVM. On success it moves the
 * adapter's selection and writes the updated user detail to shared preferences. The binding and
 * adapter are built once and kept when the view is recreated. The list itself is rebuilt from
 * DeviceAttachments on every onResume. It is filtered by the user's garment preference, and the
 * current primary garment's row is flagged.
 */
package com.miravo.ui.home.recoveryair.garment.select

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRaGarmentSelectBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.attachment.AttachmentVM
import com.miravo.ui.home.recoveryair.garment.base.adapter.RAGarmentSelectListAdapter
import com.miravo.ui.home.recoveryair.garment.base.model.GarmentItemListModel
import com.miravo.utils.debugLog

class RAGarmentSelectFragment : BaseFragment() {
    private lateinit var binding: FragmentRaGarmentSelectBinding
    private lateinit var viewModel: AttachmentVM
    private var rAGarmentSelectListAdapter: RAGarmentSelectListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // ViewModelProvider scoped to this fragment hands back the same AttachmentVM on each call
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[AttachmentVM::class.java]
        // Reuse the already inflated view when coming back to this fragment
        return if (::binding.isInitialized) {
            // A kept root may still be attached to its old parent during a removal transition, and
            // ending that transition lets the same view be returned again.
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        } else {
            binding = FragmentRaGarmentSelectBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setOnClickListeners()
    }

    private fun setAdapter() {
        // Because the binding is reused, this guard stops a second adapter or a duplicate divider
        // decoration being added when the view is created again.
        if (binding.rvRaGarmentSelect.adapter == null) {
            binding.rvRaGarmentSelect.layoutManager =
                LinearLayoutManager(binding.rvRaGarmentSelect.context)
            rAGarmentSelectListAdapter =
                RAGarmentSelectListAdapter(
                    requireContext(),
                    true
                )
            binding.rvRaGarmentSelect.setHasFixedSize(true)
            binding.rvRaGarmentSelect.adapter = rAGarmentSelectListAdapter

            val dividerItemDecoration =
                DividerItemDecoration(
                    binding.rvRaGarmentSelect.context,
                    DividerItemDecoration.VERTICAL
                )
            // If the drawable lookup returns null, the decoration keeps its default divider.
            ContextCompat.getDrawable(
                binding.rvRaGarmentSelect.context, R.drawable.item_divider_white_gray
            )?.let {
                dividerItemDecoration.setDrawable(
                    it
                )
            }
            binding.rvRaGarmentSelect.addItemDecoration(
                dividerItemDecoration
            )

            // The second callback argument is ignored, and the row's attachment is sent to the
            // server as the new primary.
            rAGarmentSelectListAdapter?.setOnClickListener { model, _ ->
                savePrimaryGarment(model.attachmentDetails)
            }
        }
    }

    /**
     * Keeps the order of getAllRecoveryAttachmentList and includes only attachments whose id is in
     * garmentPreference. For example, with preference ids A and C and primary C, the list is A
     * (not enabled) then C (enabled). An empty preference gives an empty list.
     */
    private fun prepareList(): List<GarmentItemListModel> {
        val userPref: UserDetail = UserDetailRepo.userPreferenceDetail
        val list = ArrayList<GarmentItemListModel>()
        for (item in DeviceAttachments.getAllRecoveryAttachmentList()) {
            if (userPref.garmentPreference.contains(item.attachmentID)) {
                list.add(
                    GarmentItemListModel(
                        item, isAttachmentEnabled(
                            item, userPref
                        )
                    )
                )
            }
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here reflects the stored preferences as they are whenever the screen returns
        // to the foreground.
        rAGarmentSelectListAdapter?.setList(prepareList())
    }

    private fun isAttachmentEnabled(
        item: DeviceAttachments.RecoveryAttachment,
        userDetail: UserDetail,
    ): Boolean {
        return userDetail.primaryGarment == item.attachmentID
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.btnAddNewGarment.setOnClickListener {
            navigateHandle(RAGarmentSelectFragmentDirections.actionToRAGarmentAddFragment("", 3))
        }
    }

    /**
     * The repo's userPreferenceDetail object is changed in place first, so memory holds the new
     * primary even if writing fails.
     */
    private fun savePrimaryGarmentLocally(primaryGarment: String) {
        val userDetail = UserDetailRepo.userPreferenceDetail
        userDetail.primaryGarment = primaryGarment
        val editor: SharedPreferences.Editor = PrefManager.preferences.edit()
        // If toJson throws, commit still runs with nothing put, and the previously stored
        // "user_detail" JSON stays as it was.
        try {
            editor.putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
        } catch (e: Exception) {
            // serialization failures leave the stored value untouched
        }
        editor.commit()
        UserDetailRepo.userPreferenceDetail = userDetail
    }

    fun savePrimaryGarment(itemData: DeviceAttachments.RecoveryAttachment) {
        showLoading()
        val request = AttachmentRequest(primary = itemData.attachmentID, category = "recoveryair")
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, and each tap
        // adds an observer on a new LiveData.
        viewModel.saveAttachmentsPreferences(request).observe(viewLifecycleOwner) { response ->
            if (response is ApiResponse.Success) {
                hideLoading()
                // A Success with null data hides the loader but changes nothing and shows no
                // message.
                if (response.data != null) {
                    debugLog("Success...")
                    rAGarmentSelectListAdapter?.selectModeType(itemData.name)
                    savePrimaryGarmentLocally(itemData.attachmentID)
                    showSnackbarMessage(
                        getString(R.string.garment_primary_updated),
                        isError = false
                    )
                }
            } else {
                // Any response other than Success is shown as an error snackbar with its message.
                hideLoading()
                showSnackbarMessage(response.message, isError = true)
            }
        }
    }
}
