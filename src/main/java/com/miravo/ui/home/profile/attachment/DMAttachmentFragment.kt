/*
 * Shows a device's attachment list in a view sized to a share of the screen height, and lets the
 * user continue once an item is checked. onCreateView reads the navigation arguments and hands
 * them to the base class. onViewCreated then builds the list, wires the listeners and colours the
 * continue button. Continuing saves the enabled attachments through the view model, and the save
 * callback either opens the device list or pops back. Tapping the attachment row opens the details
 * screen instead.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.miravo.R
import com.miravo.databinding.FragmentDmAttachmentBinding
import com.miravo.utils.isOnBackStack
import com.miravo.utils.setViewHeightPercentOfDevice

class DMAttachmentFragment : BaseAttachmentFragment() {

    private lateinit var binding: FragmentDmAttachmentBinding
    private val args: DMAttachmentFragmentArgs by navArgs()
    private lateinit var viewModel: AttachmentVM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment, so the same view model instance comes back each time the view
        // is recreated while the fragment lives.
        viewModel = ViewModelProvider(this)[AttachmentVM::class.java]
        setArgsValues(
            _navigationFlow = args.navigationFlow,
            _selectedDeviceId = args.selectedDeviceId
        )
        // The binding field outlives the view, so a recreated view reuses the earlier root instead
        // of inflating a second layout.
        return if (::binding.isInitialized) binding.root else {
            binding = FragmentDmAttachmentBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setAdapter(binding.rvAttachment)
        setOnClickListeners()
        // Called once here for the starting state and again from the adapter's click listener, so
        // the button is refreshed after every change to the list.
        setContinueColor(binding.btnContinue)
    }

    private fun setUpView() {
        // The percentage comes from an integer resource, so it can differ per resource
        // configuration without code changes.
        setViewHeightPercentOfDevice(requireActivity(),
            binding.viewHeight,
            resources.getInteger(R.integer.attachment_dialog_height_percentage)
        )
    }

    private fun setOnClickListeners() {
        attachmentListAdapter?.setOnClickListener {
            setContinueColor(binding.btnContinue)
        }
        binding.apply {
            constraintAttachment.setOnClickListener {
                // Passes the literal 1 as navigationFlow, not this fragment's own
                // args.navigationFlow.
                findNavController().navigate(
                    DMAttachmentFragmentDirections.actionToDmAttachmentDetailsFragment(
                        1
                    )
                )
            }
            btnContinue.setOnClickListener {
                // The == true check treats a null adapter like one with nothing checked, so the
                // click does nothing in either case.
                if (attachmentListAdapter?.isAnyItemChecked() == true)
                    attachmentListAdapter?.getAllEnabledAttachments()?.let { list ->
                        saveAttachmentsPreference(
                            viewModel = viewModel,
                            attachments = list
                        ) {
                            // Open the device list, or go back to it when it is already on the back stack
                            if (!findNavController().isOnBackStack(R.id.myDevicesListFragment))
                                // Passes hasBackStack as false. In the other branch the inclusive
                                // pop also removes addDevicesCategoryListFragment itself, not only
                                // the screens above it.
                                findNavController().navigate(
                                    DMAttachmentFragmentDirections.actionToMyDevicesListFragment(
                                        false
                                    )
                                )
                            else
                                findNavController().popBackStack(
                                    R.id.addDevicesCategoryListFragment, true
                                )
                        }
                    }
            }
        }
    }
}
