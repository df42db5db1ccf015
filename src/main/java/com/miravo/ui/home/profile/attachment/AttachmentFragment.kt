package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentAttachmentBinding
import com.miravo.manager.CrashReporter
import com.miravo.ui.home.profile.attachment.adapter.model.AttachmentItemListModel
import com.miravo.widget.alerts.AlertView

class AttachmentFragment : BaseAttachmentFragment() {

    private lateinit var binding: FragmentAttachmentBinding
    private lateinit var viewModel: AttachmentVM

    // Navigation args
    private val args: AttachmentFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[AttachmentVM::class.java]
        // Must run before onViewCreated, because initView and every click handler branch on
        // navigationFlow.
        setArgsValues(args.navigationFlow, args.selectedDeviceId)
        // The binding is kept across view recreation, so returning from the back stack reuses the
        // same views and their state instead of inflating new ones.
        if (!::binding.isInitialized) {
            binding = FragmentAttachmentBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setAdapter(binding.rvAttachment)
        setOnClickListeners()
        setContinueColor(binding.btnContinue)
    }

    /**
     * Initialize view based on navigation flow argument
     * FTU OR Profile flow
     */
    private fun initView() {
        // Adjust UI for  FTU flow
        if (navigationFlow == 2) {
            binding.imgBack.visibility = View.INVISIBLE
            binding.imgBack.isClickable = false
            binding.btnContinue.visibility = View.VISIBLE
            binding.txtSave.visibility = View.GONE
            binding.tvSubTitle.text =
                requireActivity().getString(R.string.attachments_subtitle_ftuf)
            setOnBoardingProgress(true, false, 85, null)
        } else {
            // Adjust UI for profile flow
            binding.imgBack.visibility = View.VISIBLE
            binding.txtSave.visibility = View.VISIBLE
            binding.btnContinue.visibility = View.GONE
        }
        // Handle back press for system back
        setOnBackPressHandler()
    }

    /**
     * In the profile flow the last checked attachment cannot be disabled:
     * it is re-enabled and the user is alerted
     */
    private fun showAlertLastAttachmentDisable(item: AttachmentItemListModel) {
        // Only the profile flow (0) enforces keeping at least one attachment; the FTU flow (2)
        // relies on the continue button check instead.
        if (navigationFlow == 0) {
            attachmentListAdapter?.apply {
                // No attachment left checked, so re-enable the tapped one
                if (!isAnyItemChecked()) {
                    item.isEnabled = true
                    // The whole list is redrawn because the re-enabled item's position is not
                    // known here.
                    notifyDataSetChanged()
                    val alertVieW = AlertView(requireActivity())
                    val message = getString(R.string.attachments_profile_one_attachment_alert)
                    alertVieW.showAlert(message)
                }
            }
        }
    }

    /**
     * Save preferences
     */
    private fun preferencesSave(isBackPress: Boolean = false) {
        attachmentListAdapter?.also {
            // GET all enabled attachments
            // SAVE PREFERENCE
            it.getAllEnabledAttachments()?.let { attachmentEnabledList ->
                saveAttachmentsPreference(
                    viewModel,
                    attachmentEnabledList
                ) {
                    // Navigation waits for the save callback, so leaving the screen never races
                    // the save.
                    navigateUserAfterPreferenceSaved(isBackPress)
                }
            }
        }
    }

    /**
     * After preferences update decide user navigation
     * FTU -> previous screen on back press, otherwise get started screen
     * Profile -> success message and previous screen
     */
    private fun navigateUserAfterPreferenceSaved(isBackPress: Boolean = false) {
        if (navigationFlow == 2) {
            // If back pressed then goto to previous screen
            if (isBackPress) {
                findNavController().navigateUp()
            } else {
                // GO TO GET STARTED FRAGMENT (FTU)
                findNavController().navigate(
                    R.id.action_ftuAttachmentFragment_to_getStartedFragment, null,
                    navOptions.setPopUpTo(R.id.deviceSelectionFragment, false).build()
                )
            }
        } else if (navigationFlow == 0) {
            // SHOW SUCCESS MESSAGE TO USER AND NAV BACK
            showSnackbarMessage(
                getString(R.string.attachments_save_update_success),
                false
            )
            // Any navigationFlow other than 0 or 2 saves without navigating.
            findNavController().navigateUp()
        }
    }

    /**
     * On Click listeners
     */
    private fun setOnClickListeners() {
        // Attachments list clicks
        attachmentListAdapter?.setOnClickListener { item ->
            // If last selection selected then disallow till we select another
            showAlertLastAttachmentDisable(item)
            // Update continue button enable/disable
            setContinueColor(binding.btnContinue)
        }
        // Back press
        binding.imgBack.setOnClickListener {
            // Ask user for changes if not saved
            askUserForUnsavedChanges()
        }
        // Save preferences
        binding.txtSave.setOnClickListener {
            preferencesSave()
        }

        // If user taps the sub view
        binding.constraintAttachment.setOnClickListener {
            // Open attachment details
            if (navigationFlow == 2) {
                // The key must match the argument name read by the details screen; 2 keeps it in
                // FTU mode.
                val bundle =
                    bundleOf("navigationFlow" to 2)
                findNavController().navigate(
                    R.id.action_ftuAttachmentFragment_to_ftuAttachmentDetailsFragment, bundle,
                    navOptions.build()
                )
            } else {
                val bundle = bundleOf("navigationFlow" to 0)
                findNavController().navigate(
                    R.id.attachmentDetailsFragment, bundle,
                    navOptions.build()
                )
            }
        }

        // SAVE PREFERENCES AND NAVIGATE USER
        binding.btnContinue.setOnClickListener {
            // With nothing checked, continue is ignored without feedback.
            if (attachmentListAdapter?.isAnyItemChecked() == true) {
                preferencesSave()
            }
        }
    }

    /**
     * Ask user for unsaved changes
     */
    private fun askUserForUnsavedChanges() {
        // If changes done to selection then ask user to save it
        if (isAnyUnsavedChanges()) {
            val alertView = AlertView(activity)
            val message = getString(R.string.attachments_save_message)
            val title = getString(R.string.attachments_save_title)
            val positive = getString(R.string.edit_profile_save)
            // IF TAP ON SAVE THEN SAVE PREFERENCE AND NAV USER
            val positiveAction: () -> Unit = {
                preferencesSave(isBackPress = true)
            }
            // IF TAP ON DONT SAVE/CANCEL THEN NAV USER BACK WITHOUT DOING CHANGES
            val cancelAction: () -> Unit = {
                findNavController().navigateUp()
            }
            alertView.showAlert(
                message,
                title,
                positive,
                positiveAction,
                activity?.getString(R.string.attachments_save_discard),
                cancelAction
            )
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        if (navigationFlow == 0) {
            // Profile flow hides the FAB and bottom navigation while this screen is visible;
            // onDetach brings back only the bottom navigation.
            isShowFab(false)
            isShowBottomNavigation(false)
        }
    }

    override fun onDetach() {
        if (navigationFlow == 0) {
            isShowBottomNavigation(true)
            isShowFab(false)
        }
        super.onDetach()
    }

    private fun setOnBackPressHandler() {
        try {
            // Tied to viewLifecycleOwner, so the callback is dropped with the view and re-added on
            // each onViewCreated without stacking duplicates.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (navigationFlow == 2) {
                            // In the FTU flow system back leaves without saving or asking, since
                            // no save or discard prompt is shown there.
                            navigateUserAfterPreferenceSaved(isBackPress = true)
                        } else {
                            askUserForUnsavedChanges()
                        }
                    }
                })
        } catch (e: Exception) {
            // If registration fails, system back falls through to the default behaviour instead of
            // crashing.
            CrashReporter.notify(e)
        }
    }
}
