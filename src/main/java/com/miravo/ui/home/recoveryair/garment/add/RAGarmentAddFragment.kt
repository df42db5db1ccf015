package com.miravo.ui.home.recoveryair.garment.add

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
import com.miravo.databinding.FragmentRaGarmentAddBinding
import com.miravo.manager.CrashReporter
import com.miravo.ui.home.profile.attachment.AttachmentVM
import com.miravo.ui.home.recoveryair.garment.base.BaseRaGarmentFragment
import com.miravo.widget.alerts.AlertView

class RAGarmentAddFragment : BaseRaGarmentFragment() {

    private val args: RAGarmentAddFragmentArgs by navArgs()

    private lateinit var binding: FragmentRaGarmentAddBinding
    private lateinit var viewModel:AttachmentVM

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater: The LayoutInflater object that can be used to inflate any views in the fragment.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[AttachmentVM::class.java]

        // This must run before initView and onResume, which both branch on navigationFlow.
        setArgsValues(args.navigationFlow, args.selectedDeviceId)
        // The binding outlives the view, so coming back to this screen reuses the same root and
        // keeps the list state. If the old parent still holds it in a removal transition, ending
        // that transition lets the root be attached again.
        return if (this::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        } else {
            binding = FragmentRaGarmentAddBinding.inflate(inflater)
            binding.root
        }
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before any saved state has been restored in to the view.
     * @param view: The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState: If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setAdapter(binding.rvRaGarmentAdd)
        setOnClickListeners()

        //set continue button color initially
        setContinueColor(binding.btnContinue)

    }

    /**
     * Method to init view according to flow like ftu and home navigation
     */
    private fun initView() {
        // Flow 2 hides the back icon with INVISIBLE rather than GONE, so it keeps its layout
        // space. It shows Continue instead of Save.
        if (navigationFlow == 2) {
            binding.ivBack.visibility = View.INVISIBLE
            binding.ivBack.isClickable = false
            binding.btnContinue.visibility = View.VISIBLE
            binding.txtSave.visibility = View.GONE

            //set progress
            setOnBoardingProgress(true,false,85,null)

        } else {
            binding.ivBack.visibility = View.VISIBLE
            binding.txtSave.visibility = View.VISIBLE
            binding.btnContinue.visibility = View.GONE
        }

        // This runs on every onViewCreated. The callback is tied to viewLifecycleOwner, so each
        // one is removed with its view.
        setOnBackPressHandler()

    }

    /**
     * Method to save selected attachments
     */
    private fun preferencesSave(isBackPress: Boolean = false) {

        // With no adapter, nothing is saved and the user does not navigate.
        attachmentListAdapter?.getAllEnabledAttachments()?.let { attachmentArray ->

            saveAttachmentsPreference(viewModel, attachmentArray) {
                navigateUserAfterPreferenceSaved(isBackPress)
            }

        }
    }

    /**
     * Method to navigate user after the attachment preferences are saved
     */
    private fun navigateUserAfterPreferenceSaved(isBackPress: Boolean = false) {

        // After saving, flows other than 0, 2 and 3 stay on this screen.
        when (navigationFlow) {
            2 -> {
                if (isBackPress) {
                    findNavController().navigateUp()
                } else {
                    // popUpTo with inclusive false clears the back stack down to
                    // deviceSelectionFragment but keeps that screen.
                    findNavController().navigate(
                        R.id.action_ftuGarmentFragment_to_getStartedFragment,
                        null,
                        getNavOptions().setPopUpTo(R.id.deviceSelectionFragment, false).build()
                    )
                }

            }
            0, 3 -> {
                showSnackbarMessage(getString(R.string.garment_save_update_success), false)
                findNavController().navigateUp()
            }
        }
    }

    /**
     * method for handling click events
     */
    private fun setOnClickListeners() {

        //handle listener for attachment
        attachmentListAdapter?.setOnClickListener { item, _ ->

            //show alert if only one attachment is enabled and user wants to disable that attachment
            showAlertLastAttachmentDisable(item)

            //set continue button color on item click
            setContinueColor(binding.btnContinue)

        }

        //handle listener for back handle
        binding.ivBack.setOnClickListener {
            askUserForUnsavedChanges()
        }

        //handle listener for save text
        binding.txtSave.setOnClickListener {
            preferencesSave()
        }

        //handle listener for constraint layout
        binding.constraintAttachment.setOnClickListener {
            when (navigationFlow) {
                2 -> {
                    //navigate to ftu attachment details
                    val bundle = bundleOf(
                        "navigationFlow" to 2
                    )

                    findNavController().navigate(
                        R.id.action_ftuGarmentDetailsFragment,
                        bundle, getNavOptions().build()
                    )
                }
                else -> {
                    //navigate to attachment details
                    val bundle = bundleOf(
                        "navigationFlow" to 0
                    )

                    findNavController().navigate(
                        R.id.garmentDetailsFragment,
                        bundle,
                        getNavOptions().build()
                    )
                }
            }
        }

        //handle listener for continue button
        binding.btnContinue.setOnClickListener {

            attachmentListAdapter?.let {
                // Continue does nothing until at least one attachment is checked.
                if (it.isAnyItemChecked()) {

                    preferencesSave()
                }
            }

        }


    }

    /**
     * Method to dialog user for unsaved changes and save or discard the changes accordingly
     */
    private fun askUserForUnsavedChanges() {
        // Discard navigates up without saving. Save navigates only after the save callback runs.
        if (isAnyUnsavedChanges()) {

            AlertView(activity).showAlert(
                    msg = getString(R.string.attachments_save_message),
                    title = getString(R.string.attachments_save_title),
                    positiveButton = getString(R.string.edit_profile_save),
                    negativeButton = activity?.getString(R.string.attachments_save_discard),
                    positiveButtonListener = {
                        preferencesSave(true)
                    },
                    negativeButtonListener = {
                        findNavController().navigateUp()
                    }
            )

        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Method to hide unnecessary items
     */
    override fun onResume() {
        super.onResume()
        // Only flow 0 hides the FAB and bottom navigation.
        if (navigationFlow == 0) {
            isShowFab(false)
            isShowBottomNavigation(false)
        }
    }

    /**
     * Method to handle back press
     */
    private fun setOnBackPressHandler() {

        // requireActivity throws when the fragment is not attached. The exception is reported
        // instead of crashing.
        try {

            // Get the dispatcher from the fragment's host Activity.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {

                        when (navigationFlow) {
                            2 -> {
                                // In flow 2, system back navigates up without prompting about
                                // unsaved changes.
                                navigateUserAfterPreferenceSaved(isBackPress = true)
                            }
                            else -> {
                                askUserForUnsavedChanges()
                            }
                        }

                    }
                }
            )
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }
}
