/*
 * Lets the user choose which garment attachments stay enabled, then returns to the device list.
 * onCreateView creates the AttachmentVM and passes the navigation args to the base class before
 * any view exists. onViewCreated sizes the dialog area, attaches the base adapter, wires the
 * clicks and colors the continue button. Continue saves the enabled attachments and navigates only
 * from the save callback. While this screen is resumed, the enclosing host's back press leads to
 * the device list; on pause, it is replaced by a handler that returns false.
 */
package com.miravo.ui.home.recoveryair.garment.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentDmGarmentBinding
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.home.profile.attachment.AttachmentVM
import com.miravo.ui.home.recoveryair.garment.base.BaseRaGarmentFragment
import com.miravo.utils.isOnBackStack
import com.miravo.utils.setViewHeightPercentOfDevice

class DMGarmentAddFragment : BaseRaGarmentFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(this)[AttachmentVM::class.java]
        setArgsValues(args.navigationFlow, args.selectedDeviceId)

        // The binding outlives the view, so a re-created view reuses the layout that was already
        // inflated, along with its state.
        if (binding != null)
            return binding!!.root

        binding = FragmentDmGarmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpView()
        //---- set Adapter---//
        setAdapter(binding!!.rvAttachment)
        //-- Click listeners
        setOnClickListeners()

        setContinueColor(binding!!.btnContinue)
    }

    private fun setUpView() {
        setViewHeightPercentOfDevice(requireActivity(),
            binding!!.viewHeight,
            resources.getInteger(R.integer.attachment_dialog_height_percentage)
        )
    }

    private fun setOnClickListeners() {
        attachmentListAdapter?.setOnClickListener { item, _ ->
            showAlertLastAttachmentDisable(item)
            // The button color is refreshed after every toggle, because the set of checked
            // attachments may have changed.
            setContinueColor(binding!!.btnContinue)
        }

        binding!!.constraintAttachment.setOnClickListener {
            //--- nav Action
           findNavController().navigate(
               DMGarmentAddFragmentDirections.actionToDmGarmentDetailsFragment(
                    1
            ) )
        }

        binding!!.btnContinue.setOnClickListener {
            // Nothing happens unless at least one attachment is checked.
            if (attachmentListAdapter?.isAnyItemChecked() == true) {
                attachmentListAdapter?.getAllEnabledAttachments()?.let { attachments ->
                    saveAttachmentsPreference(viewModel, attachments) {
                        navigateToDeviceListScreen()
                    }
                }
            }
        }
    }

    private fun navigateToDeviceListScreen() {
        // If the device list is already on the back stack, the stack is popped back to it and it
        // is kept, so a second copy is never pushed.
        if (!findNavController().isOnBackStack(R.id.myDevicesListFragment))
            findNavController().navigate(
                DMGarmentAddFragmentDirections.actionToMyDevicesListFragment(
                    false
                )
            )
        else {
            findNavController().popBackStack(R.id.myDevicesListFragment, false)
        }
    }

    /**
     * Both this handler and the one set in onResume require the parent to be a NavHostFragment
     * whose own parent is a DeviceManageDialogHostFragment; any other host throws
     * ClassCastException.
     */
    override fun onPause() {
        super.onPause()
        (((parentFragment as NavHostFragment).parentFragment) as DeviceManageDialogHostFragment).setOnBackPressedListener {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        (((parentFragment as NavHostFragment).parentFragment) as DeviceManageDialogHostFragment).setOnBackPressedListener {
            navigateToDeviceListScreen()
            true
        }
    }

    private lateinit var viewModel: AttachmentVM
    private var binding: FragmentDmGarmentBinding? = null
    private val args: DMGarmentAddFragmentArgs by navArgs()

}
